/*
 * Singleton with static state: callers set input and then read output.toString(), which returns
 * input as it is at that moment.
 */
package unnamed;

import android.content.Context;

// Hands its input back unchanged: output always reads as the current input.
public final class Decoder {
    public static final Decoder instance = new Decoder();
    public static String input;
    public static final Object output = new Object() {
        @Override
        public String toString() {
            return input;
        }
    };

    /**
     * The context is ignored, and the same instance is always returned.
     */
    public static Decoder getInstance(Context context) {
        return instance;
    }
}
