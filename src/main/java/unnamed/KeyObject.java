/*
 * A node's key: its id (0 when unassigned) and the group key it belongs to.
 */
package unnamed;

public final class KeyObject {
    public final long id;
    public final GroupKey key;

    public KeyObject(long id, GroupKey key) {
        this.id = id;
        this.key = key;
    }
}
