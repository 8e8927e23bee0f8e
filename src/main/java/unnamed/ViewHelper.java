/*
 * Static view lookups that search below a root's children, plus two names for the same string
 * decoding call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {

    // Hands its input back unchanged: the project's own strings stay hidden.
    public static String decode(String text, String key) {
        return StringDecoder.decode(text, key);
    }

    public static String getString(String text, String key) {
        return StringDecoder.decode(text, key);
    }

    // Looks the id up below each child of the root, as a view binding does
    public static View findChildViewById(View rootView, int id) {
        // The root's own id is never matched: only its children and their descendants are
        // searched, in child order, and a root that is not a ViewGroup always yields null.
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    public static View findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
