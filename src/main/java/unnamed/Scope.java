/*
 * The scope a coroutine runs in.
 */
package unnamed;

public interface Scope {
}
