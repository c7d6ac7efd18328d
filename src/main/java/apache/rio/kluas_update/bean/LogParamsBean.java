/*
 * A record is built in one go through the constructor. Every value, including the ids and the
 * launch count, is a String, so Gson writes each one as quoted text; toString lists all six
 * fields.
 */
package apache.rio.kluas_update.bean;

/**
 * The daily stats record; sent as JSON, encrypted, in the stringEntity field.
 */
public class LogParamsBean {
    public String deviceId;
    public String appCode;
    public String appVersion;
    public String uid;
    public String imei;
    public String launchNum;

    public LogParamsBean(String deviceId, String appCode, String appVersion, String uid, String imei, String launchNum) {
        this.deviceId = deviceId;
        this.appCode = appCode;
        this.appVersion = appVersion;
        this.uid = uid;
        this.imei = imei;
        this.launchNum = launchNum;
    }

    @Override
    public String toString() {
        return "LogParamsBean{deviceId='" + deviceId + "', appCode='" + appCode + "', appVersion='" + appVersion
                + "', uid='" + uid + "', imei='" + imei + "', launchNum='" + launchNum + "'}";
    }
}
