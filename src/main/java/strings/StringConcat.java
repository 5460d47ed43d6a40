package strings;

/** The string concatenation the compiler moved out of the mappers' error messages. */
public final class StringConcat {
    public static String append(Object value, String prefix) {
        return prefix + value;
    }
}
