/*
 * System-property reads.
 */
package unnamed;

public final class SystemProps {
    /**
     * The system property as an int, or defaultValue when it is unset or not a number. flags is
     * the compiled call's word of defaulted arguments and changes nothing here.
     */
    public static int readIntProperty(String name, int defaultValue, int flags) {
        return Integer.getInteger(name, defaultValue);
    }
}
