/*
 * The state a suspended getKeys call keeps in its frame.
 */
package unnamed;

public final class KeysState {
}
