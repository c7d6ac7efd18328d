/*
 * Screen for entering a new account and password record: the user types the account, password,
 * website and notes, picks one of three tags in a grid, and picks an account type on a separate
 * chooser screen. initData builds the fixed type and tag lists and shows the first type as the
 * default. The chooser answers through an EventBus PickTypeEvent that replaces selectedType.
 * submit validates the inputs, turns the chosen tag position and type into ids and hands them to
 * saveNote, which stores a NoteBean stamped with the user id and current time and closes the
 * screen.
 */
package com.ralvania.note.ui.note;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.AppPrefs;
import app.util.LogHelper;
import app.util.ToastUtils;

import com.ralvania.note.R;
import com.ralvania.note.base.RootActivity;
import com.ralvania.note.http.response.NoteBean;
import com.ralvania.note.http.response.NoteTypebean;
import com.ralvania.note.picker.event.PickTypeEvent;
import com.ralvania.note.widget.recyclerview.adapter.BijiHeaderAdapter;
import com.ralvania.note.widget.recyclerview.adpter.AbsRecycleAdapter;

import app.secret.model.CheckableItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBijiActivity extends RootActivity {
    public static final String TAG = AddBijiActivity.class.getSimpleName();
    /**
     * Request code sent to the chooser as "type"; incoming PickTypeEvents carrying any other code
     * are ignored here.
     */
    public static final int REQ_CHOOSE_ACCOUNT_TYPE = 9527;

    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.it_toolbar)
    public LinearLayout itToolbar;

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rl_header)
    public RelativeLayout rlHeader;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.et_web)
    public EditText etWeb;
    @BindView(R.id.et_other)
    public EditText etOther;
    @BindView(R.id.rv_header)
    public RecyclerView rvHeader;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.ns_root)
    public NestedScrollView nsRoot;
    @BindView(R.id.tv_add)
    public TextView tvAdd;

    @BindView(R.id.tv_type)
    public TextView tvType;

    /**
     * 选择 账号类型
     */
    public ArrayList<NoteTypebean> accountTypes;
    public NoteTypebean selectedType;
    /**
     * Index into accountTypes of the type shown before the user chooses; 0 picks the first entry.
     */
    public int selectedTypeIndex = 0;

    /**
     * 选择 分组头部
     */
    public BijiHeaderAdapter headerAdapter;
    /**
     * Position in headerItems, not the item id; submit converts it, so position 0 means id 1.
     */
    public int selectedHeaderPos = 0;
    public List<CheckableItem> headerItems;

    @Override
    public int getLayoutId() {
        return R.layout.biji_activity_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("添加密码记录");

        // Registered here and unregistered in onDestroy, so chooser events reach onNoteTypebeanMsg
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // initAccountTypes must run before showDefaultType, which reads accountTypes by index.
        initAccountTypes();
        initHeaderItems();
        showDefaultType();
    }

    @Override
    public void initListener() {
        // Needs headerAdapter from initHeaderItems; a click only records the tapped position for
        // submit.
        headerAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedHeaderPos = position;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // AddBijiActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteTypebeanMsg(PickTypeEvent event){
        // Events tagged with another request code, such as the detail screen's, leave this screen
        // unchanged.
        if (event.getType() == REQ_CHOOSE_ACCOUNT_TYPE){
            selectedType = event.getTypebean();
            LogHelper.log(TAG, "goChooseAccountType , bean = " + selectedType);
            ivIcon.setImageResource(selectedType.getResId());
            tvType.setText(selectedType.getType());
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_add, R.id.rl_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                submit();
                break;
            case R.id.rl_header:
                openTypeChooser();
                break;
        }
    }

    private void submit() {
        String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String web = etWeb.getText().toString().trim();
        String other = etOther.getText().toString().trim();
        String type = tvType.getText().toString().trim();

        // Position-to-id mapping: with the second tag selected, position 1 gives id 2.
        int headerId = headerItems.get(selectedHeaderPos).getId();
        int typeId = selectedType.getTypeId();
        String accountType = selectedType.getType();

        if (TextUtils.isEmpty(account)){
            ToastUtils.showShortToast("账号为空");
            return;
        }

        if (TextUtils.isEmpty(pwd)){
            ToastUtils.showShortToast("密码为空");
            return;
        }

        if (headerId == 0){
            ToastUtils.showShortToast("请选择账号标签");
            return;
        }

        // Rejects the record while the type label still holds this placeholder text instead of a
        // chosen type name.
        if ("选择账号类型".equalsIgnoreCase(type)){
            ToastUtils.showShortToast("请选择账号类型");
            return;
        }

        saveNote(accountType, account, pwd, web, other, headerId, typeId);
    }

    private void saveNote(String accountType, String account, String pwd, String web, String other, int headerId, int typeId) {
        // The record is tied to the stored user id and stamped with the current time in
        // milliseconds before it is saved.
        String uid = AppPrefs.getUidString();

        NoteBean nb = new NoteBean(uid, accountType, account, pwd, web, other, headerId, typeId);
        nb.setTime(System.currentTimeMillis());

        nb.save();

        ToastUtils.showShortToast("保存成功");
        finish();
    }


    /**
     * 打开 账号类型 选择
     */
    private void openTypeChooser() {
        LogHelper.log(TAG, "goChooseAccountType , bean = " + selectedType);

        Bundle bundle = new Bundle();
        // Passes the current type id so the chooser can start on it; with the default type this is
        // 0.
        bundle.putInt("pos", selectedType.getTypeId());
        bundle.putInt("type", REQ_CHOOSE_ACCOUNT_TYPE);
        openActivity(ChooseTypeActivity.class, bundle);
    }

    private void initHeaderItems() {
        headerItems = new ArrayList<>();
        headerItems.add(new CheckableItem(1, "APP"));
        headerItems.add(new CheckableItem(2, "邮箱"));
        headerItems.add(new CheckableItem(3, "其他"));

        headerAdapter = new BijiHeaderAdapter();
        headerAdapter.setItems(headerItems);
        headerAdapter.setChoiceMode(AbsRecycleAdapter.CHOICE_MODE_SINGLE);
        // Three columns hold the three tags in one row.
        rvHeader.setLayoutManager(new GridLayoutManager(context, 3/* span count*/));
        rvHeader.setHasFixedSize(true);
        rvHeader.setAdapter(headerAdapter);

        // Preselects the first tag so submit has a valid position even if the user taps nothing,
        // giving tag id 1.
        headerAdapter.setItemChecked(0,true);
        selectedHeaderPos = 0;
        headerAdapter.notifyDataSetChanged();
    }

    private void showDefaultType() {
        NoteTypebean first = accountTypes.get(selectedTypeIndex);

        selectedType = first;
        ivIcon.setImageResource(first.getResId());
        tvType.setText(selectedType.getType());
    }

    private void initAccountTypes() {
        accountTypes = new ArrayList<>();
        // Each type id equals its list index, 0 to 7, so an id can be used directly to index this
        // list.
        accountTypes.add(new NoteTypebean(0,R.mipmap.mima_img_app,"普通账号",false));
        accountTypes.add(new NoteTypebean(1,R.mipmap.img_qq,"QQ",false));
        accountTypes.add(new NoteTypebean(2,R.mipmap.img_wx,"微信",false));
        accountTypes.add(new NoteTypebean(3,R.mipmap.img_douyin,"抖音",false));
        accountTypes.add(new NoteTypebean(4,R.mipmap.img_hotmail,"Hotmail",false));
        accountTypes.add(new NoteTypebean(5,R.mipmap.img_yinhangka,"银行卡",false));
        accountTypes.add(new NoteTypebean(6,R.mipmap.img_baidu,"百度",false));
        accountTypes.add(new NoteTypebean(7,R.mipmap.img_qita,"其他邮箱",false));
    }
}
