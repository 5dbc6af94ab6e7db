/*
 * Sends each card-feed GET through a fresh AsyncHttpClient, so no client settings or state carry
 * over from one request to the next.
 */
package g.j.a.j;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The card feed's HTTP client.
 */
public class MaterialFeedClient {
    /** An HTTP GET of url; the handler hears the answer on the calling thread's looper. */
    public static void get(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        new AsyncHttpClient().get(context, url, params, handler);
    }
}
