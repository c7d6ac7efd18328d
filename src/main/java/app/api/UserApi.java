/*
 * Turns each ApiService endpoint into a static fire-and-forget call: the caller passes any request
 * parameters and a BaseObserver, the method returns at once, and the result or error reaches that
 * observer. Every call except getProducts logs a label first, then builds the service and
 * subscribes. The class keeps no fields, so its calls share no state here, and each subscription
 * is handed to the observer rather than stored.
 */
package app.api;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_third.qq.bean.ShareBean;
import apache.rio.kluas_third.wx.bean.WxPayBean;

import app.http.RetrofitClient;
import app.util.LogHelper;

import com.ralvania.note.http.base.BaseModel;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.request.BindParams;
import com.ralvania.note.http.request.BindRequestParams;
import com.ralvania.note.http.request.FeedbackParams;
import com.ralvania.note.http.request.LoginParams;
import com.ralvania.note.http.request.PayParams;
import com.ralvania.note.http.request.ThirdLoginParams;
import com.ralvania.note.http.response.AliPayBean;
import com.ralvania.note.http.response.FeedbackBean;
import com.ralvania.note.http.response.KeFuBean;
import com.ralvania.note.http.response.LogoutBean;
import com.ralvania.note.http.response.TokenBean;
import com.ralvania.note.http.response.VipProductsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every call builds an ApiService from the RetrofitClient instance at call time; none is kept.
 * Most calls compose applySchedulers, so they get its retry and thread switching, and then
 * subscribe the observer.
 */
public class UserApi {
    /**
     * 用户登录
     */
    public static void login(LoginParams loginParams, BaseObserver<BaseModel<LoginBean>> observer) {
        // String concatenation uses the params' toString, so the log shows whatever that prints,
        // and a null params logs as the text null instead of failing here.
        LogHelper.log("Login-" + "LoginParams :" + loginParams);
        // A new service proxy is built on every call, so each request uses whichever client
        // getInstance returns at that moment.
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // The chain stays cold until subscribe, so the request is sent only at the last step;
        // compose adds the retry and moves the work onto Schedulers.io().
        apiService.login(loginParams)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 用户登录
     */
    public static void skipLogin(LoginParams loginParams, BaseObserver<BaseModel<LoginBean>> observer) {
        // Logs under its own label but otherwise matches login, up to the scheduler setup below.
        LogHelper.log("skipLogin-" + "LoginParams :" + loginParams);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // Unlike the other calls, this one does not compose applySchedulers. It
        // gets the same background subscribe and main-thread delivery, but no RetryHandler retry.
        apiService.skipLogin(loginParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void getShare(BaseObserver<BaseModel<ShareBean>> observer) {
        LogHelper.log("GetShare" + " :");
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.getShare()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * This is the only call here that writes no log line before the request.
     */
    public static void getProducts(BaseObserver<BaseModel<VipProductsBean>> observer) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.getProducts()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * LogoutBean is not wrapped in BaseModel, so the observer is typed on the bean itself.
     */
    public static void logout(BaseObserver<LogoutBean> observer) {
        LogHelper.log("Logout-" + " :");
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.logout()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Deleting the user returns the same LogoutBean type as logout, so one observer type can serve
     * both calls.
     */
    public static void deleteUser(BaseObserver<LogoutBean> observer) {
        LogHelper.log("LogoutUser" + " :");
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.deleteUser()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    public static void getKefu(BaseObserver<BaseModel<KeFuBean>> observer) {
        LogHelper.log("getKeFu-" + " :");
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.getKefu()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Returns the same BaseModel of LoginBean as login and skipLogin, so all three can share one
     * result handler.
     */
    public static void thirdLogin(ThirdLoginParams thirdLoginParams, BaseObserver<BaseModel<LoginBean>> observer) {
        LogHelper.log("ThirdLogin-" + "ThirdLoginParams :" + thirdLoginParams);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.thirdLogin(thirdLoginParams)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Takes no parameters, and the GET request carries no body.
     */
    public static void getLoginInfo(BaseObserver<BaseModel<LoginBean>> observer) {
        LogHelper.log("GetLoginInfo-" + " :");
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.getLoginInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Queries the token status; the answer arrives as a TokenBean inside BaseModel.
     */
    public static void checkToken(BaseObserver<BaseModel<TokenBean>> observer) {
        LogHelper.log("CheckToken" + " :");
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.checkToken()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 微信支付
     */
    public static void wxPay(PayParams payParams, BaseObserver<BaseModel<WxPayBean>> observer) {
        LogHelper.log("WxPay-" + "PayParams :" + payParams);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // The chain composes applySchedulers, so if RetryHandler resubscribes after an error, the
        // order POST is sent again.
        apiService.wxPay(payParams)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 发送feedback
     */
    public static void feedback(FeedbackParams feedbackParams, BaseObserver<FeedbackBean> observer) {
        // Feedback replies come as a bare FeedbackBean, the same type that bindMobile and
        // bindThird return.
        LogHelper.log("FeedBack-" + "FeedbackParams :" + feedbackParams);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.feedback(feedbackParams)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 支付宝支付
     */
    public static void aliPay(PayParams payParams, BaseObserver<BaseModel<AliPayBean>> observer) {
        LogHelper.log("AliPay-" + "PayParams :" + payParams);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // Uses the same endpoint as wxPay; only the response bean differs.
        apiService.aliPay(payParams)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }


    /**
     * 绑定手机
     *
     * @param bindRequestParams 绑定手机请求参数
     */
    public static void bindMobile(BindRequestParams bindRequestParams, BaseObserver<FeedbackBean> observer) {
        // The body is BindRequestParams, a different type from the BindParams that bindThird
        // sends.
        LogHelper.log("BindPhoneNumber-" + "BindRequestParams :" + bindRequestParams);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.bindMobile(bindRequestParams)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }


    /**
     * 绑定第三方登录
     *
     * @param bindParams 绑定第三方登录参数
     */
    public static void bindThird(BindParams bindParams, BaseObserver<FeedbackBean> observer) {
        LogHelper.log("BindThirdSoft" + "-BindParams :" + bindParams);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.bindThird(bindParams)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }
}
