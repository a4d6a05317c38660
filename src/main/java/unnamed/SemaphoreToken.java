/*
 * A named marker; it prints as its name.
 */
package unnamed;

public final class SemaphoreToken {
    public final String name;
    public final int flags;

    public SemaphoreToken(String name, int flags) {
        this.name = name;
        this.flags = flags;
    }

    @Override
    public final String toString() {
        return name;
    }
}
