/*
 * Adds overloads that take a withToken flag. Both pass only url and callback on to the inherited
 * two-argument request.
 */
package unnamed;

import android.content.Context;

public class TokenApiRequest extends ApiRequest {

    public TokenApiRequest(Context context) {
        super(context);
    }

    public void request(String url, DataCallback callback, boolean withToken) {
        request(url, callback);
    }

    public void fetch(String url, DataCallback callback, boolean withToken) {
        request(url, callback, withToken);
    }
}
