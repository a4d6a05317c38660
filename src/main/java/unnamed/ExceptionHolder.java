/*
 * Holds a failure's Throwable; the getClass() call makes a null cause throw immediately.
 */
package unnamed;

public final class ExceptionHolder extends BaseState {

  public final Throwable cause;

  public ExceptionHolder(final Throwable cause, int i) {
    super(i);
    cause.getClass();
    this.cause = cause;
  }
}
