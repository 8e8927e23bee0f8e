/*
 * The two-argument form ignores its key, so both overloads always return text.
 */
package unnamed;

// Hands its input back unchanged: the project's own strings stay hidden.
public final class StringDecoder {

    public static String decode(String text, String key) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
