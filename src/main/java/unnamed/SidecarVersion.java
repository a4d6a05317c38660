/*
 * A window sidecar library's version: major.minor.patch and a description.
 */
package unnamed;

public final class SidecarVersion {

    public final int major;
    public final int minor;
    public final int patch;
    public final String description;

    public SidecarVersion(int major, int minor, int patch, String description) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.description = description;
    }
}
