/*
 * Holds one static helper that joins with plain +, so a null argument appears as the text null.
 */
package util.text;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * The two strings joined, e.g. "D" and "000000000255" give "D000000000255".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
