// Stand-in for the Alipay pay wrapper (the Alipay SDK is not publicly served). It never takes
// money: every call answers unpaid (resultStatus "6001") unless a test's own call to
// allowNextPayment(true) came first; then that one order is reported to the server's POST /pay/notify
// and, if the server accepts it, answered "9000".
package lib.kit.share.alipay;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import apache.rio.kluas_third.alipay.event.AliPayEvent;
import app.http.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AlipayManager {
    private static volatile boolean nextPaymentAllowed = false;

    /** For tests only: lets the next onPayV2 call pay (true), or takes that back (false). */
    public static void allowNextPayment(boolean allowed) {
        nextPaymentAllowed = allowed;
    }

    /** Runs the payment of orderInfo off the main thread and posts the result as AliPayEvent. */
    public static void onPayV2(final String orderInfo, Activity activity) {
        new Thread(() -> {
            boolean paid = false;
            if (nextPaymentAllowed) {
                nextPaymentAllowed = false;
                paid = notifyPaid(orderId(orderInfo));
            }
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", paid ? "9000" : "6001");
            result.put("result", paid ? orderInfo : "");
            result.put("memo", paid ? "支付成功" : "支付未完成");
            EventBus.getDefault().post(new AliPayEvent(result));
        }).start();
    }

    static String orderId(String orderInfo) {
        for (String pair : String.valueOf(orderInfo).split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                return pair.substring("out_trade_no=".length());
            }
        }
        return "";
    }

    /** Tells the server the order is paid; true when it answers code 0. */
    public static boolean notifyPaid(String orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("order_id", orderId);
        Request request = new Request.Builder()
                .url(RetrofitClient.baseUrl() + "/pay/notify")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null
                    && JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsInt() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
