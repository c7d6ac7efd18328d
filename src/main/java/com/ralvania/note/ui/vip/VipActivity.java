/*
 * Shows the membership page: a single-choice list of VIP plans fetched from the server, the
 * current user's name, avatar and expiry, and a WeChat/Alipay toggle that decides which payment
 * path the pay button takes. loadAds builds the list and requests the plans. The pay button runs
 * confirmPay, then goPay, then payByWechat or payByAlipay, and each of these asks the server for
 * an order for products.get(selectedIndex). Payment results come back through the EventBus
 * subscribers or wxPayCallback and end in checkLoginInfo, which stores the refreshed user, redraws
 * the header and shows a closing dialog. The subscribers receive events only between the register
 * call in initData and the unregister call in onDestroy.
 */
package com.ralvania.note.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.LogHelper;
import app.util.ToastUtils;
import lib.kit.share.alipay.AlipayManager;
import lib.kit.share.alipay.PayResult;
import app.share.wx.WxListener;
import app.share.wx.api.WxAuthManager;
import app.share.wx.api.WxShareManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ralvania.note.R;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.http.base.BaseModel;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.request.PayParams;
import com.ralvania.note.http.response.AliPayBean;
import com.ralvania.note.http.response.VipBean;
import com.ralvania.note.http.response.VipProductsBean;
import com.ralvania.note.ui.login.LoginActivity;
import com.ralvania.note.widget.recyclerview.adapter.ZhifuBrandAdapter;
import com.ralvania.note.widget.recyclerview.adpter.AbsRecycleAdapter;
import com.ralvania.note.widget.recyclerview.itemdecoration.ItemDecoration;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import app.api.UserApi;
import app.ui.dialog.DialogFactory;
import app.secret.model.CheckableRecord;
import app.note.core.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own item-click listener, so a tap on a plan row updates selectedIndex.
 */
public class VipActivity extends BasePwdActivity implements AbsRecycleAdapter.OnItemClickListener {
    public static final String TAG = VipActivity.class.getSimpleName();

    /**
     * Payment type strings sent in PayParams; payByWechat and payByAlipay each use one of them.
     */
    public static final String WX_TYPE = "wexin";
    public static final String ALI_TYPE = "alipay";

    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.it_toolbar)
    public LinearLayout itToolbar;
    @BindView(R.id.iv_avstar)
    public ImageView ivAvstar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.vip_flag)
    public RelativeLayout vipFlag;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.tv_flag)
    public TextView tvFlag;
    @BindView(R.id.ll_funcs)
    public LinearLayout llFuncs;
    @BindView(R.id.cb_wx)
    public CheckBox cbWx;
    @BindView(R.id.iv_2)
    public ImageView iv2;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.wx_rela)
    public RelativeLayout wxRela;
    @BindView(R.id.cb_ali)
    public CheckBox cbAli;
    @BindView(R.id.iv_1)
    public ImageView iv1;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.ali_rela)
    public RelativeLayout aliRela;
    @BindView(R.id.it_lyt_pay)
    public LinearLayout itLytPay;
    @BindView(R.id.tv_pay)
    public TextView tvPay;
    @BindView(R.id.iv_vip_flag)
    public ImageView ivVipFlag;

    public ZhifuBrandAdapter adapter;
    /**
     * Plan rows shown by the adapter; applyProducts clears and refills this same list instance and
     * then hands it to adapter.setItems again.
     */
    public List<CheckableRecord> products;
    /**
     * Index into products of the plan to pay for, set by applyProducts to the last row and by
     * onItemClick on a tap; the pay methods read products.get(selectedIndex), so it must stay
     * below products.size().
     */
    public int selectedIndex = 0;

    /**
     * Both flags are captured in goPay before the order is placed and read in checkLoginInfo after
     * payment, so they describe the user as they were before paying.
     */
    public boolean isVip = false;
    public boolean visitorMode = false;
    /**
     * Read from the "out_side_pay" extra; finishAfterDelay closes the page after the success
     * dialog only for one specific value.
     */
    public int outSidePayType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity_main;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through VipActivity_ViewBinding;
        // every view field is null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void loadAds() {
        // activity is read later by goPay, refreshUserInfo and the dialog builders when they read
        // preferences and create dialogs.
        activity = this;
        products = new ArrayList<>();
        adapter = new ZhifuBrandAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvData.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off and the size is not fixed, since the row count changes
        // once the plans arrive.
        rvData.setNestedScrollingEnabled(false);
        rvData.setHasFixedSize(false);
        adapter.setChoiceMode(AbsRecycleAdapter.CHOICE_MODE_SINGLE);
        rvData.setAdapter(adapter);
        // Starts with the empty list; loadProducts fills it asynchronously.
        adapter.setItems(products);
        rvData.addItemDecoration(new ItemDecoration(16, 8));
        adapter.setOnItemClickListener(this);
        loadProducts();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The cast unboxes the raw extra, so whenever extras are present "out_side_pay" must
            // hold an Integer.
            outSidePayType = (int) intent.getExtras().get("out_side_pay");
            LogHelper.d("mType :" + outSidePayType);
        }
        tvTitle.setText("会员中心");
        ivRight.setVisibility(View.GONE);
        // Pairs with the unregister call in onDestroy; without this registration the Alipay and
        // WeChat result events would not reach this page.
        EventBus.getDefault().register(this);
    }

    private void loadProducts() {
        // A reply that is not successful, or that carries null data, leaves the current plan list
        // unchanged.
        UserApi.getProducts(new BaseObserver<BaseModel<VipProductsBean>>(this) {
            @Override
            public void onNext(BaseModel<VipProductsBean> data) {
                Log.d(TAG, "product data:" + data.toString());
                if (data.isSuccess()) {
                    //数据获取成功
                    VipProductsBean dataBean = data.getData();
                    if (dataBean != null) {
                        List<VipBean> list = dataBean.getList();
                        applyProducts(list);
                    }
                }
            }
        });
    }

    /**
     * Replaces the plans with one CheckableRecord per VipBean in server order, then checks the
     * last one as the default; with three plans, row 2 is checked and selectedIndex becomes 2. A
     * null or empty list leaves products empty, row 0 is still marked checked and selectedIndex is
     * reset to 0, and confirmPay refuses to pay while the list stays empty.
     */
    private void applyProducts(List<VipBean> list) {
        this.products.clear();
        if (list != null && list.size() > 0) {
            for (VipBean bean : list) {
                this.products.add(new CheckableRecord(bean.getId(), bean.getType(), bean.getTitle(), bean.getPrice(), bean.getOriPrice()));
                Log.d(TAG, bean.toString());
            }
        }

        adapter.setItems(products);
        if (products != null && products.size() > 0) {
            //选中最后一项
            adapter.setItemChecked(products.size() - 1, true);
            selectedIndex = products.size() - 1;
        } else {
            adapter.setItemChecked(0, true);
            selectedIndex = 0;
        }
        // Redraws every row so that both the new items and the checked state become visible.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_pay, R.id.wx_rela, R.id.ali_rela})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.wx_rela:
                selectWxPay();
                break;
            case R.id.ali_rela:
                selectAliPay();
                break;
            case R.id.tv_pay:
                confirmPay();
                break;
        }
    }

    /**
     * Makes WeChat the only checked method. If cbWx is already checked nothing changes; otherwise
     * isSelected is false, so cbWx becomes checked and cbAli is cleared. Tapping the row of an
     * option that is already checked never unchecks it.
     */
    private void selectWxPay() {
        boolean isSelected = cbWx.isChecked();
        if (isSelected) {
            return;
        }
        cbWx.setChecked(!isSelected);
        cbAli.setChecked(isSelected);
    }

    /**
     * Mirror of selectWxPay for Alipay: checks cbAli and clears cbWx unless cbAli is already
     * checked.
     */
    private void selectAliPay() {
        boolean isSelected = cbAli.isChecked();
        if (isSelected) {
            return;
        }
        cbAli.setChecked(!isSelected);
        cbWx.setChecked(isSelected);
    }

    /**
     * Stops before any network call when no plans are loaded, which also keeps the products.get
     * calls in the pay methods from running on an empty list.
     */
    private void confirmPay() {
        if (products == null || products.isEmpty()) {
            Log.d(TAG, "product list is empty!");
            ToastUtils.showShortToast("暂无可选套餐，请稍后再试！");
            return;
        }

        //防止快速重复点击
        if (!ClickUtils.isFastClick()) {
            ToastUtils.showShortToast("正在调整支付页面，请稍后...");
            this.goPay();
        }
    }

    /**
     * Records whether the user is a placeholder and whether they already hold VIP, taken from the
     * stored "login_info" JSON, then starts the order for whichever checkbox is checked. WeChat
     * wins if both are checked, and nothing happens if neither is. When no value is stored, the
     * string form of a new LoginBean is parsed instead.
     */
    private void goPay() {
        visitorMode = AppPrefs.isPlaceholderUser();

        String value = (String) AppPrefs.getPreference(activity, "login_info", new LoginBean().toString());
        LoginBean data = new Gson().fromJson(value, LoginBean.class);
        isVip = data.getIsVip();
        LogHelper.d(TAG, "goPay,isVip:" + isVip);

        boolean isWxpay = cbWx.isChecked();
        boolean isAliPay = cbAli.isChecked();
        LogHelper.d(TAG, "goPay,isWxpay:" + isWxpay);
        LogHelper.d(TAG, "goPay,isALiPay:" + isAliPay);
        if (isWxpay) {
            payByWechat();
        } else if (isAliPay) {
            payByAlipay();
        }
    }

    /**
     * 微信支付
     */
    private void payByWechat() {
        // selectedIndex is used as is, so it must point at an existing plan row.
        CheckableRecord item = products.get(selectedIndex);
        int product_id = item.getId();

        // Asks the server for a WeChat order and hands the returned WxPayBean to WxShareManager
        // together with wxPayCallback; the outcome arrives later through that callback or through
        // onReceiveWxEvent. An unauthorized reply is only logged.
        UserApi.wxPay(new PayParams(WX_TYPE, product_id), new BaseObserver<BaseModel<WxPayBean>>(this) {
            @Override
            public void onNext(BaseModel<WxPayBean> dataModel) {
                if (dataModel.isSuccess()) {
                    WxPayBean data = dataModel.getData();
                    Log.d(TAG, "WxPay bean:" + data.toString());
                    WxShareManager.getInstance().pay(activity, data, wxPayCallback);
                } else if (dataModel.isUnauthorized()) {
                    Log.d(TAG, "WxPay :" + dataModel.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs BaseObserver's own error handling first, then logs the message.
                super.onError(e);
                Log.d(TAG, "WxPay error :" + e.getMessage());
            }
        });
    }

    /**
     * 阿里支付
     */
    private void payByAlipay() {
        CheckableRecord checkableRecord = products.get(selectedIndex);
        int product_id = checkableRecord.getId();

        // Asks the server for an Alipay order link and opens it with AlipayManager.onPayV2.
        // checkToken then refreshes the stored user straight away, while the final outcome arrives
        // later as an AliPayEvent in onReceiveAliPayEvent. A reply that is not successful is
        // logged only when it is not unauthorized.
        UserApi.aliPay(new PayParams(ALI_TYPE, product_id), new BaseObserver<BaseModel<AliPayBean>>(this) {
            @Override
            public void onNext(BaseModel<AliPayBean> dataModel) {
                if (dataModel.isSuccess()) {
                    AliPayBean data = dataModel.getData();
                    Log.d(TAG, "ali pay bean:" + data.toString());
                    AlipayManager.onPayV2(data.getLink(), VipActivity.this);
                    checkToken();
                } else if (!dataModel.isUnauthorized()) {
                    Log.d(TAG, dataModel.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e(TAG, "error :" + e.getMessage());
            }
        });
    }

    /**
     * Fetches the current user from the server. On success it stores the user and redraws the
     * header; on an unauthorized reply it clears the saved login and asks the user to sign in
     * again. Any other failure changes nothing here.
     */
    private void checkToken() {
        UserApi.getLoginInfo(new BaseObserver<BaseModel<LoginBean>>(this) {
            @Override
            public void onNext(BaseModel<LoginBean> dataModel) {
                if (dataModel.isSuccess()) {
                    AppPrefs.saveUser(dataModel.getData());
                    refreshUserInfo();
                } else if (dataModel.isUnauthorized()) {
                    AppPrefs.clearLoginInfo();
                    ToastUtils.showShortToast("登录信息已过期，请重新登录");
                    Log.d(TAG, "CheckToken :" + dataModel.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header each time the page comes back to the foreground, so changes stored
        // while it was hidden become visible.
        refreshUserInfo();
    }

    /**
     * Fills the header from the stored "login_info" JSON. A placeholder user always gets the
     * visitor label and the default avatar. A signed-in user, meaning one with a non-empty token,
     * gets a masked phone number, or else the nickname, or else dashes. In both cases the VIP
     * badge and the expiry text appear only when getIsVip is true. A user who is neither a
     * placeholder nor holds a token leaves the header untouched.
     */
    private void refreshUserInfo() {
        boolean isVisitor = AppPrefs.isPlaceholderUser();
        String value = (String) AppPrefs.getPreference(activity, "login_info", new LoginBean().toString());
        Gson gson = new Gson();

        LoginBean data = gson.fromJson(value, LoginBean.class);
        if (isVisitor) {
            tvName.setText("游客模式");
            ivAvstar.setImageResource(R.mipmap.img_touxiang);
            if (data.getIsVip()) {
                tvDesc.setText(data.getVipExpireDate() + " 到期");
                ivVipFlag.setVisibility(View.VISIBLE);
            } else {
                ivVipFlag.setVisibility(View.GONE);
            }
        } else {
            //会员信息
            if (!TextUtils.isEmpty(data.getToken())) {
                //说明已经登录成功
                String mobile = data.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    // Keeps the first three and the last four digits of an 11-digit run, so
                    // 13812345678 becomes 138****5678; a number with no such run is shown
                    // unchanged.
                    String subPhone = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tvName.setText(subPhone);
                } else {
                    String nickName = data.getNickname();
                    if (TextUtils.isEmpty(nickName)) {
                        tvName.setText("------");
                    } else {
                        tvName.setText(nickName);
                    }
                }
                //头像
                String avatar = data.getAvatar();
                LogHelper.d("getUserInfo: " + avatar + " size:" + (avatar == null ? 0 : avatar.length()));
                // A null or whitespace-only avatar URL falls back to the bundled default image;
                // otherwise Glide loads the URL cropped to a circle.
                if (avatar == null || avatar.trim().length() == 0) {
                    ivAvstar.setImageResource(R.mipmap.img_touxiang);
                } else {
                    if (avatar.length() > 0) {
                        Glide
                                .with(this)
                                .load(avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(ivAvstar);
                    }
                }

                if (!data.getIsVip()) {
                    ivVipFlag.setVisibility(View.GONE);
                } else {
                    ivVipFlag.setVisibility(View.VISIBLE);
                    tvDesc.setText(data.getVipExpireDate() + " 到期");
                }
            }
        }
    }

    /**
     * Passed both to WxShareManager.pay and to WxAuthManager.handleResp. An error shows the
     * exception message as a toast, and a result runs checkLoginInfo to pick up the new VIP state.
     */
    public WxListener wxPayCallback = new WxListener() {
        @Override
        public void onError(Exception e) {
            Log.d(TAG, "wxpay,onFailed :" + e.getMessage());
            ToastUtils.showShortToast(e.getMessage());
        }

        @Override
        public void onResult(String result) {
            super.onResult(result);
            Log.d(TAG, "wxpay,onSuccess :" + result);
            checkLoginInfo();
        }
    };

    /**
     * Used after a payment by a placeholder user; confirming opens LoginActivity, and either
     * button dismisses the dialog.
     */
    private void showLoginDialog() {
        AlertDialog dialog = DialogFactory.getInstance()
                .createBindDialog(activity, new DialogFactory.BindListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        openActivity(LoginActivity.class);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClose(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * 阿里支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(AliPayEvent event) {
        Map<String, String> result = event.getResult();
        PayResult payResult = new PayResult(result);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        LogHelper.d(TAG, " payResult :" + payResult);
        if (TextUtils.equals(resultStatus, "9000")) {
            Log.d(TAG, " payResult :" + payResult);
            checkLoginInfo();
        } else {
            Log.d(TAG, " payResult :" + payResult);
        }
    }

    /**
     * 微信支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg event) {
        LogHelper.d(TAG, "onReceiveWxEvent data:" + event.getResp());
        BaseResp resp = event.getResp();
        if (resp instanceof PayResp) {
            //支付结果
            WxAuthManager.getInstance().handleResp(resp, wxPayCallback);
        }
    }

    /**
     * Final step of both payment paths. It reloads the user, saves it and redraws the header, then
     * shows either the login prompt when visitorMode is set or a thank-you dialog. The dialog text
     * depends on isVip as captured in goPay, so a user who was VIP before paying sees the renewal
     * text. Null data skips all of this, and an unauthorized reply clears the saved login.
     */
    private void checkLoginInfo() {
        Log.d(TAG, "check LoginInfo...");
        UserApi.getLoginInfo(new BaseObserver<BaseModel<LoginBean>>(this) {
            @Override
            public void onNext(BaseModel<LoginBean> dataModel) {
                if (dataModel.isSuccess()) {
                    LoginBean data = dataModel.getData();
                    LogHelper.d(TAG, "checkLoginInfo:" + data);
                    LogHelper.d(TAG, "mIsVisitorMode:" + visitorMode);
                    if (data != null) {
                        // The preference write, the header redraw and the dialogs are posted to
                        // the main thread through runOnUiThread.
                        runOnUiThread(() -> {
                            AppPrefs.saveUser(data);
                            refreshUserInfo();
                            if (visitorMode) {
                                showLoginDialog();
                            } else {
                                String title = isVip ? "尊敬的VIP会员，您已续费成功，谢谢您的支持！" : "恭喜您成为尊贵的VIP会员您,\n可以免费使用VIP会员的所有特有功能！";
                                showTipDialog(title);
                            }
                        });
                    }
                } else {
                    if (dataModel.isUnauthorized()) {
                        AppPrefs.clearLoginInfo();
                        ToastUtils.showShortToast("登录信息已过期，请重新登录");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering payment events to this finished activity
        // and no longer holds it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Only records the tapped row, which the next payment will use.
        selectedIndex = position;
    }

    /**
     * One-button confirmation dialog; pressing the button dismisses it and, through
     * finishAfterDelay, may also close the page.
     */
    private void showTipDialog(String tips) {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("温馨提示");
        options.setContent(tips);
        options.setShowContent(true);
        options.setPositiveText("我知道了");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmDialog(
                activity,
                options,
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        finishAfterDelay();
                        dialog.dismiss();
                    }
                });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    private void finishAfterDelay() {
        //由外部发起的支付(9527)，延时结束页面
        if (9527 == outSidePayType) {
            // With the matching outSidePayType the page finishes 400 ms later, posted on a Handler
            // tied to the calling thread's looper; any other value keeps the page open.
            new Handler().postDelayed(() -> finish(), 400);
        }
    }
}
