/*
 * Gson fills the fields from the data part of a DataModel reply. isUpdate and isOut are Strings,
 * so a missing key gives null rather than a number, and the flag values are matched as text.
 */
package apache.rio.kluas_update.bean;

/**
 * Newest version the update server knows. isUpdate "1" = download at once, "0" = ask first,
 * "2" = open a market (marketPackages, comma separated); isOut "1" = say nothing.
 */
public class AppBean {
    public int versionCode;
    public String version;
    public String versionTime;
    public String description;
    public String appUrl;
    public String md5;
    public String isUpdate;
    public String isOut;
    public String marketPackages;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionTime() {
        return versionTime;
    }

    public String getDescription() {
        return description;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getIsOut() {
        return isOut;
    }

    public String getMarketPackages() {
        return marketPackages;
    }

    /**
     * Only the fields that decide the update path are shown; description, md5, versionTime and
     * marketPackages are left out.
     */
    @Override
    public String toString() {
        return "AppBean{versionCode=" + versionCode + ", version='" + version + "', appUrl='" + appUrl
                + "', isUpdate='" + isUpdate + "', isOut='" + isOut + "'}";
    }
}
