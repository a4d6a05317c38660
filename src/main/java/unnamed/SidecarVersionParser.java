/*
 * Parses "major.minor.patch" with an optional "-description"; anything else gives null.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SidecarVersionParser {
    /**
     * Groups 1 to 3 are the numbers, and group 4 is the text after the first '-'.
     */
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(?:-(.+))?");

    public static SidecarVersion parse(String text) {
        // matches needs the whole text to fit, so "1.2.3 x" gives null.
        Matcher m = VERSION.matcher(text);
        if (!m.matches()) {
            return null;
        }
        // "1.2.3" gives an empty description. A number part too large for int makes parseInt throw
        // NumberFormatException.
        String description = (m.group(4) != null) ? m.group(4) : "";
        return new SidecarVersion(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), description);
    }
}
