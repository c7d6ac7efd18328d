// Stand-in for com.thl.thl_advertlibrary.utils.AdvertUtils of the private ad library: finds cached adverts
// (LitePal table of AdvertModel) and draws a self-served advert as its title; clicks and shows are not
// reported anywhere (there is no ad server).
package com.thl.thl_advertlibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.litepal.LitePal;

public class AdvertUtils {
    public static AdvertModel searchFirstAdvertByLocation(String location) {
        return searchFirstAdvertByTitle(location, null);
    }

    public static AdvertModel searchFirstAdvertByTitle(String location, String title) {
        for (AdvertModel model : LitePal.findAll(AdvertModel.class)) {
            if (location.equals(model.getAdvert_location())
                    && (title == null || title.equals(model.getAdvert_title()))) {
                return model;
            }
        }
        return null;
    }

    public static void showAdvert(Activity activity, AdvertModel model, ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText(model.getAdvert_title());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#3F51B5"));
        view.setGravity(Gravity.CENTER);
        container.removeAllViews();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showAdvertRecord(activity, model);
    }

    public static void clickAdvert(Activity activity, AdvertModel model) {
    }

    public static void showAdvertRecord(Activity activity, AdvertModel model) {
    }
}
