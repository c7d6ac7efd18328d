/*
 * getInstance is synchronized so only one thread builds at a time. It reads the address on every
 * call, so a changed server.url takes effect at the next call. The token is read inside the
 * interceptor for each request, so signing in or out needs no rebuild.
 */
package app.http;

import android.text.TextUtils;

import app.constant.AppConstants;
import app.util.AppPrefs;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's own API. The server is the system property server.url, else
 * AppConstants.PRIVATE_SERVER_URL; the instance is rebuilt when that address changes. Every call
 * carries the saved token in the "token" header.
 */
public class RetrofitClient {
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static String baseUrl() {
        return System.getProperty("server.url", AppConstants.PRIVATE_SERVER_URL);
    }

    public static synchronized Retrofit getInstance() {
        String url = baseUrl();
        if (retrofit == null || !url.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // A token that is empty, or the text "null" as LoginBean writes an unset
                        // token, is not sent; the request then goes out without the header.
                        String token = AppPrefs.getUser().getToken();
                        if (!TextUtils.isEmpty(token) && !"null".equals(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // Retrofit requires a base URL that ends in a slash, hence the appended "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(url + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // The check above compares against this address to detect a change.
            retrofitUrl = url;
        }
        return retrofit;
    }
}
