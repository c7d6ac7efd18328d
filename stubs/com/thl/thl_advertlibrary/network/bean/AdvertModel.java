// Stand-in for com.thl.thl_advertlibrary.network.bean.AdvertModel of the private ad library: one advert
// slot as the ad server describes it, cached in the local database (LitePal).
package com.thl.thl_advertlibrary.network.bean;

import org.litepal.crud.LitePalSupport;

public class AdvertModel extends LitePalSupport {
    public String advert_location;
    public String advert_title;
    public int advert_type;
    public String advert_param_0;
    public String advert_param_1;

    public AdvertModel() {
    }

    public AdvertModel(String location, String title, int type, String param0, String param1) {
        advert_location = location;
        advert_title = title;
        advert_type = type;
        advert_param_0 = param0;
        advert_param_1 = param1;
    }

    public String getAdvert_location() {
        return advert_location;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    @Override
    public String toString() {
        return "AdvertModel{" + advert_location + "," + advert_title + "," + advert_type + "}";
    }
}
