/*
 * Value holder for a list of display features, compared and hashed by that list. equals requires
 * exactly the same class. toString joins the features, so features a and b print as
 * "WindowLayoutInfo{ DisplayFeatures[a, b] }".
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WindowLayoutInfo {
    public final List displayFeatures;

    public WindowLayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && WindowLayoutInfo.class.equals(other.getClass())) {
            return displayFeatures.equals(((WindowLayoutInfo) other).displayFeatures);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return displayFeatures.hashCode();
    }

    @Override
    public final String toString() {
        return CollectionsKt.joinToString(displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", -1, "...", null);
    }
}
