/*
 * Offers twelve alternative launcher icons in a four-column grid and lets a VIP user replace the
 * app icon with one of them. loadAds reads the stored "is_disguise" value and builds the adapter.
 * initListener then hooks the adapter's selection callback into onIconSelected, so it needs the
 * adapter to exist already. onIconSelected checks the VIP flag refreshed in onResume and the
 * stored value before the confirm dialog applies the icon through IconDisguise and records the
 * choice. The tv_default button calls IconDisguise.resetDisguise.
 */
package com.ralvania.note.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.ToastUtils;
import app.util2.IconDisguise;

import com.ralvania.note.R;
import com.ralvania.note.adapter.DisguiseAdapter;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.http.response.IconEntry;
import com.ralvania.note.ui.vip.VipActivity;

import app.ui.dialog.DialogFactory;

import java.util.ArrayList;

public class DisguiseActivity extends BasePwdActivity {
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
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.tv_notify)
    public TextView tvNotify;
    @BindView(R.id.tv_default)
    public TextView tvDefault;

    public DisguiseAdapter adapter;

    /**
     * Set in loadAds to true when the stored disguise value is non-zero.
     */
    public boolean isDisguised = false;
    /**
     * Holds the grid position last tapped, counted from 0, and is read again when the change is
     * confirmed.
     */
    public int selectedIndex = 0;
    public boolean isDisguiseEnabled = false; // 根据VIP状态，没开通VIP时置为false，否则置为true
    public ArrayList<IconEntry> iconList;
    public static final String TAG = DisguiseActivity.class.getSimpleName();
    public Context context;
    /**
     * Mirrors the "is_disguise" preference, where 0 means no disguise and n means the icon at
     * position n - 1 was applied.
     */
    public int disguiseMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_disguise;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        context = this;
        initStatusBar();
        tvTitle.setText("隐身模式");
        // Four columns, so the twelve icons fill three rows.
        rvData.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void loadAds() {
        // The default of 0 is returned when no disguise has ever been stored.
        disguiseMode = (int) AppPrefs.getPreference(context, "is_disguise", 0);
        selectedIndex = disguiseMode;

        iconList = new ArrayList<>();
        // The order of this array fixes each icon's position, which becomes its IconEntry id and
        // the index passed to IconDisguise.
        int[] imgs = {R.mipmap.tubiao_img_im1,
                R.mipmap.tubiao_img_im2,
                R.mipmap.tubiao_img_im3,
                R.mipmap.tubiao_img_im4,
                R.mipmap.tubiao_img_im5,
                R.mipmap.tubiao_img_im6,
                R.mipmap.tubiao_img_im7,
                R.mipmap.tubiao_img_im8,
                R.mipmap.tubiao_img_im9,
                R.mipmap.tubiao_img_im10,
                R.mipmap.tubiao_img_im11,
                R.mipmap.tubiao_img_im12,};
        for (int i = 0; i < imgs.length; i++) {
            iconList.add(new IconEntry(i, imgs[i]));
        }

        adapter = new DisguiseAdapter(iconList, context);
        rvData.setAdapter(adapter);

        // 检查是否开通隐身模式
        isDisguised = disguiseMode != 0;

    }

    @Override
    public void initListener() {
        // The adapter reports the tapped position, which is kept in selectedIndex for the confirm
        // callback to use.
        adapter.setActionListener(index -> {
            Log.d(TAG, "index =" + index);
            selectedIndex = index;
            onIconSelected();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 根据VIP状态，没开通VIP时置为false，否则置为true
        refreshDisguiseState();
    }

    private void refreshDisguiseState() {
        // Read on every resume, so returning from VipActivity after paying enables selection
        // without rebuilding the screen.
        isDisguiseEnabled = AppPrefs.isVip();
    }

    private void onIconSelected() {
        if (!isDisguiseEnabled) {
            // 弹窗提示需要先开通会员
            showVipDialog();
            return;
        }

        // 弹窗提示是否确认切换图标
        disguiseMode = (int) AppPrefs.getPreference(context, "is_disguise", 0);
        Log.d(TAG,"mode ="+disguiseMode+", index = "+selectedIndex);
        // Stored values are offset by one. For example, a stored 3 means position 2 is active, so
        // tapping position 2 gives 2 + 1 == 3 and only shows the toast.
        if (selectedIndex + 1 == disguiseMode) {
            ToastUtils.showShortToast("已处于当前选择图标状态，请选择其他图标");
            return;
        }
        showChangeIconDialog(selectedIndex);
    }

    private void showChangeIconDialog(int index) {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("提示");
        options.setContent("确定更换此图标为应用图标？\n确定更换后6秒左右生效！\n注：隐身模式后，在计算器界面输入密码后按%确认即可进入应用");
        options.setShowContent(true);
        options.setPositiveText("确定更换");
        // 使用工厂方法创建弹窗
        AlertDialog dialog = DialogFactory.getInstance().createDisguiseDialog(context, new DialogFactory.DisguiseListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                // Applies the icon for selectedIndex as it stands when the user confirms.
                IconDisguise.setDisguise(context, selectedIndex);
                // Stores the position plus one, so position 0 is saved as 1 and a stored 0 still
                // means no disguise.
                AppPrefs.putPreference(context, "is_disguise", selectedIndex+1);

                dialog.dismiss();
            }

            @Override
            public void onClose(AlertDialog dialog) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // 设置弹窗宽度
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }


    @OnClick({R.id.iv_back, R.id.tv_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_default:
                IconDisguise.resetDisguise(context);
                break;
        }
    }

    private void showVipDialog() {
        // 使用工厂方法创建弹窗
        AlertDialog dialog = DialogFactory.getInstance().createVipDialog(context, new DialogFactory.VipListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                openVipActivity();
                dialog.dismiss();
            }

            @Override
            public void onClose(AlertDialog dialog) {
                dialog.dismiss();
                // Closing the VIP prompt also finishes this screen, so a non-VIP user who declines
                // leaves the icon picker.
                finish();
            }
        });

        dialog.show();
        // 设置弹窗宽度
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    private void openVipActivity() {
        Bundle b = new Bundle();
        b.putInt("out_side_pay", 9527);
        navigateTo(VipActivity.class,b);
    }
}
