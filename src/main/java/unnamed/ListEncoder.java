/*
 * Encodes a string list for storage as one string: Base64, without line breaks, of the list as
 * ObjectOutputStream writes it.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.List;

public final class ListEncoder {
    public final String encode(List list) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
