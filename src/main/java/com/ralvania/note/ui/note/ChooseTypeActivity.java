/*
 * Shows a fixed list of account types and reports the tapped one through EventBus. onCreate binds
 * the views with ButterKnife after super.onCreate. initData reads the starting position and type
 * from the intent, builds eight entries, checks the one at that position and hands the list to a
 * new adapter. initListener dereferences that adapter, so it only works after initData has run. A
 * tap posts a PickTypeEvent carrying the tapped entry and selectedType, then closes the screen.
 */
package com.ralvania.note.ui.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.LogHelper;

import com.ralvania.note.R;
import com.ralvania.note.adapter.BijiTypeAdapter;
import com.ralvania.note.base.RootActivity;
import com.ralvania.note.http.response.NoteTypebean;
import com.ralvania.note.picker.event.PickTypeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Lists the account types to choose from. A tap builds a PickTypeEvent from the tapped entry and
 * selectedType, posts it on EventBus, then closes the screen.
 */
public class ChooseTypeActivity extends RootActivity {

  public static final String TAG = ChooseTypeActivity.class.getSimpleName();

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
  @BindView(R.id.rv_header)
  public RecyclerView rvHeader;

  /**
   * Index into typeList of the entry shown as checked; starts at the first entry and is
   * overwritten from the "pos" extra.
   */
  public int selectedPos = 0;
  /**
   * Passed back unchanged in the PickTypeEvent; replaced by the "type" extra when any extras are
   * present, and that read yields 0 if the key is absent.
   */
  public int selectedType = 9527;

  public ArrayList<NoteTypebean> typeList;
  public BijiTypeAdapter adapter;
  public Context context;

  private void initTypeList() {
    typeList = new ArrayList<>();
    typeList.add(new NoteTypebean(0, R.mipmap.mima_img_app, "普通账号", false));
    typeList.add(new NoteTypebean(1, R.mipmap.img_qq, "QQ", false));
    typeList.add(new NoteTypebean(2, R.mipmap.img_wx, "微信", false));
    typeList.add(new NoteTypebean(3, R.mipmap.img_douyin, "抖音", false));
    typeList.add(new NoteTypebean(4, R.mipmap.img_hotmail, "Hotmail", false));
    typeList.add(new NoteTypebean(5, R.mipmap.img_yinhangka, "银行卡", false));
    typeList.add(new NoteTypebean(6, R.mipmap.img_baidu, "百度", false));
    typeList.add(new NoteTypebean(7, R.mipmap.img_qita, "其他邮箱", false));

    markSelectedType();
    rvHeader.setLayoutManager(new LinearLayoutManager(context));
    adapter = new BijiTypeAdapter(typeList, context);
    rvHeader.setAdapter(adapter);
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    if (intent == null || intent.getExtras() == null) {
      return;
    }
    // Only reached when extras exist; with no extras both fields keep their initial values.
    selectedPos = intent.getIntExtra("pos", 0);
    selectedType = intent.getIntExtra("type", 0);
  }

  /**
   * 标记选中状态
   */
  private void markSelectedType() {
    // selectedPos must lie between 0 and 7, or get throws IndexOutOfBoundsException; for example
    // "pos" = 2 checks the third entry.
    NoteTypebean typebean = typeList.get(selectedPos);
    typebean.setChecked(true);
    typeList.set(selectedPos, typebean);
  }

  @Override
  public void initView(final Bundle savedInstanceState) {
    ivRight.setVisibility(View.GONE);
    tvTitle.setText("选择账号类型");
  }

  @Override
  public void initData() {
    readIntentExtras();
    initTypeList();
  }

  @Override
  public void initListener() {
    // The event is posted before finish(), and the screen closes on every tap, even when the
    // tapped entry is the one already checked.
    adapter.setActionListener(bean -> {
      LogHelper.log(TAG, "initListener , bean = " + bean);
      EventBus.getDefault().post(new PickTypeEvent(bean, selectedType));
      finish();
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.biji_activity_choose_type;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }
}
