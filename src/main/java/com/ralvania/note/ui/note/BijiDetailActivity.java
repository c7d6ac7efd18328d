/*
 * Shows one saved account record and lets the user edit and save it. The record arrives as JSON in
 * the intent extra "note_bean" and is parsed into note. bindNote then fills the fields, picks the
 * type icon by type id and picks the tag label by tag number. Changing the type opens the chooser
 * screen, whose PickTypeEvent reply sets selectedType and refreshes the icon and label. submit
 * validates the account and password, and updateNote writes the edited values back into the same
 * note, saves it and closes the screen.
 */
package com.ralvania.note.ui.note;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.LogHelper;
import app.util.ToastUtils;

import com.google.gson.Gson;
import com.ralvania.note.R;
import com.ralvania.note.base.RootActivity;
import com.ralvania.note.http.response.NoteBean;
import com.ralvania.note.http.response.NoteTypebean;
import com.ralvania.note.picker.event.PickTypeEvent;

import app.secret.model.CheckableItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BijiDetailActivity extends RootActivity {
    public static final String TAG = BijiDetailActivity.class.getSimpleName();
    /**
     * Request code sent to the chooser; only PickTypeEvents carrying it update this screen.
     */
    public static final int REQ_EDIT_ACCOUNT_TYPE = 10086;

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

    @BindView(R.id.rl_icon)
    public RelativeLayout rlIcon;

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
    @BindView(R.id.tv_tag)
    public TextView tvTag;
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
    /**
     * Null until the user picks a type; while it is null, the note's own type is kept on save.
     */
    public NoteTypebean selectedType;

    public NoteBean note;
    public int headerPos = 0;
    public List<CheckableItem> headerItems;

    @Override
    public int getLayoutId() {
        return R.layout.biji_activity_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("账号详情");

        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Both lists must exist before loadNoteFromIntent, since bindNote indexes into them.
        initAccountTypes();

        initHeaderItems();

        loadNoteFromIntent();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        if (event.getType() == REQ_EDIT_ACCOUNT_TYPE){
            // Logs the previous selection, since selectedType is replaced on the next line.
            LogHelper.log(TAG, "onNoteTypebeanMsg , bean = " + selectedType);

            selectedType = event.getTypebean();
            refreshSelectedType();

        }
    }

    @OnClick({R.id.iv_back, R.id.rl_icon,R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                submit();
                break;
            case R.id.rl_icon:
                openTypeChooser();
                break;
        }
    }

    private void submit() {
        String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String web = etWeb.getText().toString().trim();
        String other = etOther.getText().toString().trim();
        tvType.getText().toString().trim();

        // Starts from the note's stored type, and a chosen type overrides it. Its name is then
        // read from accountTypes using the id as the index, so id 1 yields the second entry.
        int typeId = note.getTypeId();
        String accountType = note.getAccountType();
        if (selectedType != null){
            typeId = selectedType.getTypeId();
            accountType = accountTypes.get(typeId).getType();
        }

        if (TextUtils.isEmpty(account)){
            ToastUtils.showShortToast("账号为空");
            return;
        }

        if (TextUtils.isEmpty(pwd)){
            ToastUtils.showShortToast("密码为空");
            return;
        }

        // No tag or time is passed, so the note keeps its original tag.
        updateNote(accountType, typeId, account, pwd, web, other);
    }

    /**
     *  打开 账号类型 选择
     */
    private void openTypeChooser() {
        Bundle bundle = new Bundle();
        // Start position for the chooser: the newly chosen type, else the note's stored type, else
        // 0 when neither exists.
        int pos = 0;
        if (selectedType == null){
            if (note != null) {
                pos = note.getTypeId();
            }
        }else{
            pos = selectedType.getTypeId();
        }
        bundle.putInt("pos", pos);
        bundle.putInt("type", REQ_EDIT_ACCOUNT_TYPE);
        openActivity(ChooseTypeActivity.class, bundle);
    }

    private void initHeaderItems() {
        headerItems = new ArrayList<>();
        headerItems.add(new CheckableItem(1, "APP"));
        headerItems.add(new CheckableItem(2, "邮箱"));
        headerItems.add(new CheckableItem(3, "其他"));
    }


    private void loadNoteFromIntent() {
        Intent intent = getIntent();
        // Without extras, note stays null and bindNote leaves every field as the layout defines
        // it.
        if (intent != null && intent.getExtras() != null){
            String json = intent.getStringExtra("note_bean");
            // Gson maps the JSON fields onto a new NoteBean, and the screen edits and saves this
            // object.
            note = new Gson().fromJson(json, NoteBean.class);
        }

        bindNote();
    }

    private void initAccountTypes() {
        accountTypes = new ArrayList<>();
        // Here too the type id equals the list index, so accountTypes.get(typeId) finds the
        // matching entry.
        accountTypes.add(new NoteTypebean(0, R.mipmap.mima_img_app,"普通账号",false));
        accountTypes.add(new NoteTypebean(1, R.mipmap.img_qq,"QQ",false));
        accountTypes.add(new NoteTypebean(2, R.mipmap.img_wx,"微信",false));
        accountTypes.add(new NoteTypebean(3, R.mipmap.img_douyin,"抖音",false));
        accountTypes.add(new NoteTypebean(4, R.mipmap.img_hotmail,"Hotmail",false));
        accountTypes.add(new NoteTypebean(5, R.mipmap.img_yinhangka,"银行卡",false));
        accountTypes.add(new NoteTypebean(6, R.mipmap.img_baidu,"百度",false));
        accountTypes.add(new NoteTypebean(7, R.mipmap.img_qita,"其他邮箱",false));
    }

    private void updateNote(String accountType, int typeId, String account, String pwd, String web, String other) {
        note.setAccountType(accountType);
        note.setTypeId(typeId);
        note.setAccount(account);
        note.setPwd(pwd);
        note.setWeb(web);
        note.setOthers(other);
        // Saves the note with its edited values before closing the screen.
        note.save();

        finish();
    }

    private void bindNote() {
        if (note != null){
            tvType.setText(note.getAccountType());
            etAccount.setText(note.getAccount());
            etPwd.setText(note.getPwd());
            // Empty values and the literal text "null" are both left out, so the field stays empty
            // instead of showing that word.
            if (!TextUtils.isEmpty(note.getWeb()) && !note.getWeb().equalsIgnoreCase("null")){
                etWeb.setText(note.getWeb());
            }
            if (!TextUtils.isEmpty(note.getOthers()) && !note.getOthers().equalsIgnoreCase("null")){
                etOther.setText(note.getOthers());
            }
            int typeId = note.getTypeId();
            // Requires a type id from 0 to 7 to index accountTypes.
            ivIcon.setImageResource(accountTypes.get(typeId).getResId());

            int type = note.getType();
            // The stored tag number starts at 1 while the list starts at 0, so tag 2 maps to index
            // 1, the second item.
            tvTag.setText(headerItems.get(type-1).getTitle());
        }
    }

    private void refreshSelectedType(){
        // Guards against a missing selection, so the icon and label change only for a real pick.
        if (selectedType != null){
            ivIcon.setImageResource(selectedType.getResId());
            tvType.setText(selectedType.getType());
        }
    }
}
