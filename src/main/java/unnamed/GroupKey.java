/*
 * A key compared by identity.
 */
package unnamed;

public final class GroupKey {
}
