/*
 * Declares the Retrofit endpoints of the app's HTTP API. Each method pairs an HTTP verb and path
 * with a request body, where one is given, and with a response type. Each returns an RxJava
 * Observable that runs the request only when it is subscribed. Most responses are wrapped in
 * BaseModel, but logout, deleteUser, bindMobile, bindThird and feedback map the body straight to a
 * bean. An implementation has to be created from a Retrofit instance, as UserApi does on each
 * call.
 */
package app.api;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_third.qq.bean.ShareBean;
import apache.rio.kluas_third.wx.bean.WxPayBean;

import com.ralvania.note.http.base.BaseModel;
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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    /*private token*/
    @GET("/api/v1/token/status")
    Observable<BaseModel<TokenBean>> checkToken();

    /**
     * The same /api/v1/token path serves three actions: GET reads the login info, POST logs in and
     * DELETE logs out.
     */
    @GET("/api/v1/token")
    Observable<BaseModel<LoginBean>> getLoginInfo();

    @POST("/api/v1/token")
    Observable<BaseModel<LoginBean>> login(@Body LoginParams loginParams);

    @DELETE("/api/v1/token")
    Observable<LogoutBean> logout();

    @POST("/api/v1/token/third")
    Observable<BaseModel<LoginBean>> thirdLogin(@Body ThirdLoginParams thirdLoginParams);

    /**
     * Sends the same LoginParams type as login, but to a separate path.
     */
    @POST("/api/v1/skip")
    Observable<BaseModel<LoginBean>> skipLogin(@Body LoginParams loginParams);


    /*private user*/

    @DELETE("/api/v1/user")
    Observable<LogoutBean> deleteUser();

    @POST("/api/v1/user/mobile")
    Observable<FeedbackBean> bindMobile(@Body BindRequestParams bindRequestParams);

    @POST("/api/v1/user/third")
    Observable<FeedbackBean> bindThird(@Body BindParams bindParams);


    /*public*/
    @GET("/api/v1/products")
    Observable<BaseModel<VipProductsBean>> getProducts();

    @GET("/api/v1/kefu")
    Observable<BaseModel<KeFuBean>> getKefu();

    @GET("/api/v1/share")
    Observable<BaseModel<ShareBean>> getShare();

    @POST("/api/v1/feedback")
    Observable<FeedbackBean> feedback(@Body FeedbackParams feedbackParams);


    /*order*/
    @POST("/api/v1/order")
    Observable<BaseModel<WxPayBean>> wxPay(@Body PayParams payParams);

    /**
     * Uses the same method and path as wxPay, and only the declared response type differs, so
     * anything that tells the server which payment to create has to travel in PayParams.
     */
    @POST("/api/v1/order")
    Observable<BaseModel<AliPayBean>> aliPay(@Body PayParams payParams);
}
