package apache.rio.kluas_third.qq.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * What the app shares (GET /api/v1/share), kept as JSON in pref share_info.
 */
public class ShareBean {
    public String title;
    public String description;
    public String url;
    public String icon;
    public String appName;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Nothing to share until the server has given a title and a link.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) || TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
