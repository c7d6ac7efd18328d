/*
 * Builds a Retrofit client on each call, sends the params as the query string of a GET and passes
 * the parsed DataModel<AppBean> to the observer on the main thread.
 */
package lib.core.update.net;

import java.util.HashMap;
import java.util.Map;

import apache.rio.kluas_update.bean.AppBean;
import apache.rio.kluas_update.bean.DataModel;
import app.http.RetrofitClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.update.rx.UpdateObserver;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Asks the update server for the newest version (params appname, channel).
 */
public class UpdateApi {

    public interface UpdateService {
        /**
         * Each map entry is appended to the URL as a URL-encoded name=value pair.
         */
        @GET("/api/v1/update")
        Observable<DataModel<AppBean>> getUpdateInfo(@QueryMap Map<String, String> params);
    }

    public static void getUpdateInfo(HashMap<String, String> params, UpdateObserver<DataModel<AppBean>> observer) {
        // The added slash keeps Retrofit from rejecting the base URL; the leading slash of the
        // path resolves it against the host root. Work runs on the io scheduler.
        new Retrofit.Builder()
                .baseUrl(RetrofitClient.baseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UpdateService.class)
                .getUpdateInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
