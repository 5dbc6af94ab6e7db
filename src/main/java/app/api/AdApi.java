/*
 * Builds a Retrofit client on each call, with a Gson converter for the AdResponse body. Results
 * are posted through a main-looper Handler, so callers may update views directly in the callback.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import app.model.AdResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the house-ad list from the ad server, whose base URL is the system property
 * ads.base.url. The callback runs on the main thread.
 */
public class AdApi {
    public interface Service {
        @GET
        Call<AdResponse> getAds(@Url String link);
    }

    public static void fetchAds(Callback<AdResponse> callback, String link) {
        String baseUrl = System.getProperty("ads.base.url");
        // Without the property, the failure is reported at once on the calling thread, with a null
        // Call.
        if (baseUrl == null) {
            callback.onFailure(null, new IOException("ads.base.url is not set"));
            return;
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        // link is passed as @Url, which Retrofit resolves against the base URL, so it can be a
        // relative path or a full URL.
        new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(Service.class).getAds(link).enqueue(callback);
    }
}
