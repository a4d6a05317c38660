/*
 * A node with its own id (0 when it has none) and its key object.
 */
package unnamed;

public final class Node {
    public final long id;
    public final KeyObject key;

    public Node(long id, KeyObject key) {
        this.id = id;
        this.key = key;
    }

    public final long getId() {
        return id;
    }
}
