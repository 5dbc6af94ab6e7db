/*
 * Loads a JSON array feed over HTTP into MaterialList, or clears MaterialList when the request
 * fails. fetchDataOnMainThread posts fetchData to the main looper. fetchData returns early when
 * CardUtils reports no network; otherwise it sends a GET to the MaterialFeedUrl address through
 * MaterialFeedClient. Both callbacks use AppController's application context, not the one given to
 * the constructor.
 */
package app.brush.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarerix.face.app.home.AppController;

import com.loopj.android.http.JsonHttpResponseHandler;

import g.j.a.j.MaterialList;
import g.j.a.j.MaterialFeedUrl;
import g.j.a.j.MaterialFeedClient;

import app.eraser.ui.CardUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

public class CardDataLoader {
    public CardDataLoader(Context context) {}

    public final Context getAppContext() {
        return AppController.getInstance().getApplicationContext();
    }

    /**
     * fetchData runs later on the main thread, after this method returns, so any thread may call
     * this method.
     */
    public void fetchDataOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fetchData();
            }
        });
    }

    public void fetchData() {
        // Without network, MaterialList is neither filled nor cleared.
        if (!CardUtils.isNetworkAvailable(AppController.getInstance())) {
            return;
        }
        MaterialFeedClient.get(getAppContext(), MaterialFeedUrl.get(getAppContext()), null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                String packageName = AppController.getInstance().getPackageName();
                MaterialList.setFromFeed(contextOf(CardDataLoader.this), response, packageName, 14);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MaterialList.clear(contextOf(CardDataLoader.this));
            }
        });
    }

    public static Context contextOf(CardDataLoader loader) {
        return loader.getAppContext();
    }
}
