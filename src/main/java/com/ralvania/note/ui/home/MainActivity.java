/*
 * Runs the home screen: a pager of three fragments tied to a bottom tab indicator, plus a guide
 * overlay that stays on page 0 or page 1 until the user taps iv_ok there. Setup is split across
 * the overridden hooks. prepareData reads and stores the from_calculator flag. initView wires the
 * indicator, adapter and pager. initListeners keeps currentPage in step with the pager, so the
 * guide logic and the iv_ok handler know which page is shown. Guide state lives in two AppPrefs
 * flags. startUp counts launches in preferences and, when isVip() is true, gathers device
 * parameters and posts an encrypted daily-active record.
 */
package com.ralvania.note.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_update.bean.LogBean;
import apache.rio.kluas_update.bean.LogParamsBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kit.module.base.crypto.CryptoUtil;
import app.util2.AppUtils;
import kit.module.base.util.DeviceUtils;
import app.util.AppPrefs;
import app.util.LogHelper;
import kit.module.net.api.ApiService;
import kit.module.net.observer.LogObserver;

import cn.devices.get.common.DevicesTool;

import com.google.gson.Gson;
import com.ralvania.note.R;
import com.ralvania.note.base.RootSecretActivity;
import com.ralvania.note.ui.fragment.BijiFragment;
import com.ralvania.note.ui.fragment.MeFragment;
import com.ralvania.note.ui.fragment.MimiFragment;
import com.ralvania.note.widget.tab.view.indicator.FixedIndicatorView;
import com.ralvania.note.widget.tab.view.viewpager.SViewPager;

import app.note.main.ui.widget.tab.indicator.IndicatorHelper;
import app.note.main.ui.widget.tab.indicator.transition.IndicatorStyle;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends RootSecretActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.tab_viewPager)
    public SViewPager tabViewPager;
    @BindView(R.id.tab_indicator)
    public FixedIndicatorView tabIndicator;
    @BindView(R.id.iv_ok)
    public ImageView ivOk;
    @BindView(R.id.iv_biji_1)
    public ImageView ivBiji1;
    @BindView(R.id.iv_mimi_1)
    public ImageView ivMimi1;
    @BindView(R.id.iv_mimi_2)
    public ImageView ivMimi2;
    @BindView(R.id.rl_guide_root)
    public RelativeLayout rlGuideRoot;

    public Context context;
    public IndicatorHelper indicatorHelper;
    public boolean fromCalculator = false;    // 是否是从计算器模块进入
    /**
     * Mirrors the pager's selected index and is written only by onPageSelected. It starts at 0 to
     * match the pager's first page, because ViewPager does not report its initial item.
     */
    public int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates a MainActivity_ViewBinding, which fills every @BindView field and routes iv_ok
        // clicks to onViewClicked.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.iv_ok)
    public void onViewClicked() {
        // Relies on context having been set in initView. On page 0, the call setCurrentItem(1)
        // fires onPageSelected(1), and that shows the mimi guide if it is still unseen. Page 2 is
        // ignored.
        if (currentPage == 0) {
            tabViewPager.setCurrentItem(1);
            AppPrefs.setNoteShow(context.getApplicationContext(), true);
        } else if (currentPage == 1) {
            AppPrefs.setMimiShow(context.getApplicationContext(), true);
            rlGuideRoot.setVisibility(View.GONE);
            // The mimi flag is saved before the switch to page 0, and the note flag was already
            // saved on page 0. The guide check that this switch triggers therefore finds the note
            // guide seen and keeps the overlay hidden.
            tabViewPager.setCurrentItem(0);
        }
    }

    /**
     * The titles, icons and fragments arrays are parallel by index. getTabCount uses
     * titles.length, so a shorter icons or fragments array would throw
     * ArrayIndexOutOfBoundsException for the last tabs.
     */
    public class MainTabAdapter extends IndicatorHelper.TabAdapter {
        public String[] titles = {"密码本", "私密相册", "个人设置"};
        public int[] icons = {R.drawable.maintab_1_selector, R.drawable.maintab_2_selector,
                R.drawable.maintab_3_selector};
        /**
         * The fragments are created once per adapter, and getPageFragment returns the same
         * instance every time for a given position.
         */
        public Fragment[] fragments = {new BijiFragment(), new MimiFragment(), new MeFragment()};
        // 如果需要创建View的话，需要获得LayoutInflater对象
        public LayoutInflater inflater;

        public MainTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(MainActivity.this.getApplicationContext());
        }

        @Override
        public int getTabCount() {
            return titles.length;
        }

        /**
         * 创建Tab
         */
        @Override
        public View getTabView(int position, View convertView, ViewGroup container) {
            // Reuses convertView when one is passed in. The cast assumes the root of
            // base_tab_bottom_bar is a TextView, and any other root throws ClassCastException.
            TextView tabTextView  = null;
            if (convertView == null) {
                tabTextView =
                    (TextView) inflater.inflate(R.layout.base_tab_bottom_bar, container, false);
            } else {
                tabTextView = (TextView) convertView;
            }

            tabTextView.setText(titles[position]);
            // The icon goes in the top drawable slot, so it sits above the title.
            tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);

            return tabTextView;
        }

        /**
         * 创建fragment
         */
        @Override
        public Fragment getPageFragment(int position) {
            return fragments[position];
        }

    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.VIBRATE,
        };
    }

    @Override
    public void onPermissionsDenied(List<String> permissions) {
        super.onPermissionsDenied(permissions);
        // Any denied permission closes the screen instead of running without it.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        context = this;
        initWindow();
        // Both size arguments are equal, and the two parsed colors are handed to the indicator's
        // transition style.
        tabIndicator.setOnTransitionListener(new IndicatorStyle().setColor(
            Color.parseColor("#FFCC00"),
            Color.parseColor("#818183")
        ).setSize(12.5f,
            12.5f
        ));

        indicatorHelper = new IndicatorHelper(tabIndicator, tabViewPager);
        indicatorHelper.setAdapter(new MainTabAdapter(getSupportFragmentManager()));
        // 预加载3个界面
        tabViewPager.setCanScroll(false);
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // recreates one.
        tabViewPager.setOffscreenPageLimit(3);

        // Needed here because the listener added in initListeners only fires on later page
        // changes, not for the page shown at start.
        checkSecondGuide();
    }

    @Override
    public void onBackPressed() {
        // While the password view is up, the back key goes to the base class. Otherwise it first
        // tries in-app back navigation and exits the app only when there is nothing to go back to.
        if (isPwdViewShowing()) {
            super.onBackPressed();
            return;
        }
        if (canGoBack()) {
            goBack();
        } else {
            exitApp();
        }

    }

    @Override
    public void prepareData() {
        // The order matters: saveCalculatorFlag writes fromCalculator, so reading the extras first
        // keeps it from saving the default false.
        readIntentExtras();
        saveCalculatorFlag();
    }

    @Override
    public void initListeners() {
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                LogHelper.debugDefaultTag("onPageSelected, position = " + position);
                updateGuide(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void startUp() {
        super.startUp();

        // Counts the launch before the exit dialog is set up.
        recordLaunch();

        initExitDialog();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 把是否从计算器进入写入设置文件里。
     */
    private void saveCalculatorFlag() {
        LogHelper.debug(TAG, "isFromCalculator = " + fromCalculator);
        // Writes on every launch, so a launch without the extra clears a true value left by an
        // earlier calculator launch.
        if (fromCalculator) {
            AppPrefs.setJmxcYzm(App.appContext, true);
        } else {
            AppPrefs.setJmxcYzm(App.appContext, false);
        }
    }

    /**
     * 读取传入的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent or no extras, fromCalculator keeps its default of false.
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // getBoolean returns false when the key is missing.
        fromCalculator = extras.getBoolean("from_calculator");
    }

    /** 根据条件显示辅助 */
    private void updateGuide(int position) {
        // Page 0 checks the note guide, page 1 checks the mimi guide, and any other page hides the
        // overlay.
        if (position == 0) {
            checkSecondGuide();
        } else if (position == 1) {
            checkFirstGuide();
        } else {
            rlGuideRoot.setVisibility(View.GONE);
        }
    }

    private void checkFirstGuide() {
        boolean mimiShow = AppPrefs.isMimiShow(context.getApplicationContext());
        if (!mimiShow) {
            rlGuideRoot.setVisibility(View.VISIBLE);
            setGuideIcons(1);
        } else {
            rlGuideRoot.setVisibility(View.GONE);
        }
    }

    private void checkSecondGuide() {
        boolean noteShow = AppPrefs.isNoteShow(context.getApplicationContext());
        if (!noteShow) {
            rlGuideRoot.setVisibility(View.VISIBLE);
            setGuideIcons(0);
        } else {
            rlGuideRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Flag 0 shows ivBiji1 and ivMimi2 and hides ivMimi1. Any other value shows only ivMimi1.
     */
    private void setGuideIcons(int flag) {
        if (flag == 0) {
            ivMimi1.setVisibility(View.GONE);
            ivMimi2.setVisibility(View.VISIBLE);
            ivBiji1.setVisibility(View.VISIBLE);
        } else {
            ivMimi1.setVisibility(View.VISIBLE);
            ivMimi2.setVisibility(View.GONE);
            ivBiji1.setVisibility(View.GONE);
        }
    }

    /**
     * 记录当前是第几次启动
     */
    private void recordLaunch(){
        // The cast assumes the stored value is an Integer. A first launch reads 0 and stores 1.
        int launchNum = (int) AppPrefs.getPreference(this,"LAUNCH_NUM",0);
        launchNum++;
        AppPrefs.putPreference(this,"LAUNCH_NUM",launchNum);


        if (isVip()){
            gatherDeviceParams();
            uploadDaylive();
        }else {
            handleNonVip();
        }
    }


    private void gatherDeviceParams() {
        try {
            // Exceptions are caught and printed, so a failed gather does not stop the daily-active
            // upload that follows.
            DevicesTool.getInstance(activity).gather("YOUR_APP_ID");
            Log.d(TAG,"get params ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void uploadDaylive() {
        String deviceId = DeviceUtils.getDeviceId();
        String appCode = getResources().getString(R.string.channel);
        String appVersion = DeviceUtils.getVersionCode() + "";
        String uid = AppPrefs.getUidString();
        String imei = AppUtils.getChannelId(this);
        // Re-reads the count that recordLaunch has just stored, so the third launch sends "3".
        int launchNum = (int) AppPrefs.getPreference(this, "LAUNCH_NUM", 0);
        LogParamsBean bean = new LogParamsBean(deviceId, appCode, appVersion, uid, imei, launchNum + "");
        LogHelper.print(TAG, "bean:" + bean.toString());

        String jsonStr = new Gson().toJson(bean); // 转成json字符串
        // 加密
        String desStr = CryptoUtil.encrypt(jsonStr, "YOUR_SECRET_KEY_");

        HashMap<String, String> paramsMap = new HashMap<>();
        // The request carries two form fields: code "1" and the encrypted JSON under stringEntity.
        paramsMap.put("code", "1");
        paramsMap.put("stringEntity", desStr);  // 加密后的字符串
        ApiService.post(paramsMap, new LogObserver<LogBean<Object>>(){
            @Override
            public void onNext(LogBean<Object> logBean) {
                // A response whose isSuccess() is false is ignored without a log entry. Only
                // transport errors reach onError.
                if (logBean.isSuccess()) {
                    Log.d(MainActivity.TAG,"upload daylive ok!");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(MainActivity.TAG,"upload daylive error :" + e.getMessage());
            }

        });
    }
}
