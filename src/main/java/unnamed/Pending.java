/*
 * The state of a session that is not ready yet.
 */
package unnamed;

public final class Pending {
}
