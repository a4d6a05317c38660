/*
 * Base of the states a job can be in.
 */
package unnamed;

public class BaseState {
    public final int kind;

    public BaseState(int kind) {
        this.kind = kind;
    }
}
