/*
 * Builds a Retrofit client on each call, sends the given map as a form-encoded POST and passes the
 * parsed LogBean to the observer.
 */
package kit.module.net.api;

import java.util.HashMap;
import java.util.Map;

import apache.rio.kluas_update.bean.LogBean;
import app.http.RetrofitClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kit.module.net.observer.LogObserver;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Posts the daily stats (form fields code and stringEntity) to the log endpoint.
 */
public class ApiService {

    public interface LogService {
        @FormUrlEncoded
        @POST("/api/v1/log")
        Observable<LogBean<Object>> post(@FieldMap Map<String, String> params);
    }

    /**
     * Retrofit rejects a base URL without a trailing slash, hence the added one; the path starting
     * with a slash then resolves against the host root, dropping any path in the base URL. The
     * call runs on the io scheduler, and every observer callback arrives on the main thread.
     */
    public static void post(HashMap<String, String> params, LogObserver<LogBean<Object>> observer) {
        new Retrofit.Builder()
                .baseUrl(RetrofitClient.baseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LogService.class)
                .post(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
