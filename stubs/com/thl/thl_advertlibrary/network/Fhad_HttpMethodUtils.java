// Stand-in for com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils of the private ad library, which asks
// the ad server for the app's adverts. No network call: it answers on the main thread with the adverts a
// test put in `adverts` (none by default), or with `error` when a test set one.
package com.thl.thl_advertlibrary.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseModel;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class Fhad_HttpMethodUtils {
    public static List<AdvertModel> adverts = new ArrayList<>();
    public static Exception error;

    public static void updateAdvert(Context context, StringCallback callback) {
        Fhad_BaseModel<List<AdvertModel>> model = new Fhad_BaseModel<>(new ArrayList<>(adverts));
        String json = new Gson().toJson(model);
        Exception e = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e != null) {
                callback.onError(null, e, 0);
            } else {
                callback.onResponse(json, 0);
            }
        });
    }
}
