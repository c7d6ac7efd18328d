/*
 * Full-screen image preview for the picker. start parks the image list and the caller's selection
 * list in static fields and launches this screen for a result; initData reads them back along with
 * the limit, single-choice flag and start page from the intent extras. A ViewPager shows the
 * images, and swiping updates the counter, file name and check icon. Tapping the select text adds
 * or removes the current image in the shared selection list, and tapping a page toggles the top
 * and bottom bars together with the status bar. finish returns whether the user confirmed and
 * clears the static fields.
 */
package com.ralvania.note.ui.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvania.note.R;
import com.ralvania.note.adapter.AlbumPagerAdapter;
import com.ralvania.note.base.RootActivity;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.widget.others.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PickPreviewActivity extends RootActivity {

   public static final String TAG = PickPreviewActivity.class.getSimpleName();

	 /**
	  * Hand-off slots filled by start and emptied in finish, so a preview recreated meanwhile
	  * (rotation) reads them again.
	  */
	 public static ArrayList<ThumbnailBean> pendingImages;
    public static ArrayList<ThumbnailBean> pendingSelected;

    /**
     * Shared with the pager adapter; the positions passed to the page listeners index into this
     * list.
     */
    public ArrayList<ThumbnailBean> images; // 图片
    /**
     * True while the bars are shown; a page tap reads it to choose between hiding and showing, and
     * the hide animation's end callback checks it again.
     */
    public boolean barsVisible = true;
    /**
     * Set only by the confirm tap; finish sends it back under "is_confirm".
     */
    public boolean confirmed = false;
    public ArrayList<ThumbnailBean> selectedImages; // 选中的
    /**
     * Zero or negative means no limit.
     */
    public int maxSelectCount; // 最大数量
    public boolean isSingle; // 是否只能选择一个
    @BindView(R.id.tv_indicator)
    public TextView tvIndicator; // 进度文本
	 @BindView(R.id.tv_pic_name)
    public TextView tvPicName; // 图片名字
	 @BindView(R.id.tv_select)
	 public TextView tvSelect; // 选中按钮
    @BindView(R.id.btn_back)
    public FrameLayout btnBack; // 返回按钮
	 @BindView(R.id.tv_confirm)
	 public TextView tvConfirm; // 确认按钮文本
    @BindView(R.id.btn_confirm)
    public FrameLayout btnConfirm; // 确认按钮
    @BindView(R.id.rl_top_bar)
    public RelativeLayout rlTopBar; // 顶部
    @BindView(R.id.vp_image)
    public MyViewPager vpImage; // 图片轮播
    @BindView(R.id.rl_bottom_bar)
    public RelativeLayout rlBottomBar; // 底部

	/**
	 * Decoded once in initData with bounds set, because setCompoundDrawables expects drawables
	 * whose bounds are already set.
	 */
	public BitmapDrawable checkedIcon; // 选中icon
	public BitmapDrawable uncheckedIcon; // 未选中icon

    public PickPreviewActivity() {
    }

    /**
     * Pushes the top bar below the status bar, which the full-screen layout flags let content draw
     * under. Confirm is enabled only when something is already selected.
     */
    private void initView() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTopBar.getLayoutParams();
        params.topMargin = getStatusBarHeight(this);
        rlTopBar.setLayoutParams(params);
        if (isListEmpty(selectedImages)) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    /**
     * Adds or removes the image on the current page. Single mode replaces any earlier pick. Multi
     * mode adds only while under the limit: with maxSelectCount 9 and 9 picked, a tenth tap
     * changes nothing, though the icon and confirm text are still refreshed.
     */
    private void toggleSelection() {
		 int currentItem = vpImage.getCurrentItem();
        if (images != null && images.size() > currentItem) {
            ThumbnailBean thumbnailBean = images.get(currentItem);
            // selectedImages is the same list object passed to start, so these changes are seen
            // by the caller without being returned.
            if (selectedImages.contains(thumbnailBean)) {
		selectedImages.remove(thumbnailBean);
            } else {
                if (isSingle) {
					 selectedImages.clear();
					 selectedImages.add(thumbnailBean);
                } else {
                    if ((maxSelectCount <= 0 || selectedImages.size() < maxSelectCount)) {
						 selectedImages.add(thumbnailBean);
                    }
                }
            }
            refreshSelection(thumbnailBean);
        }
    }


	 /**
	  * Slides the top bar up and the bottom bar down by their own heights over 300 ms. Only when
	  * the top bar's slide ends is it set GONE and the status bar hidden.
	  */
	 private void hideBars() {
        barsVisible = false;
        ObjectAnimator anim = ObjectAnimator.ofFloat(rlTopBar, "translationY", 0.0F, -rlTopBar.getHeight()).setDuration(300L);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The bar field may already be unbound when the animation ends, and a tap during
                // the animation may already have brought the bars back.
                if (rlTopBar != null && !barsVisible) {
                    rlTopBar.setVisibility(View.GONE);
				  rlTopBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
							setSystemUi(false);
                        }
				  }, 5);
                }

            }
        });
		  anim.start();
        // The bottom bar has no end callback, so it stays VISIBLE, only moved off screen.
        ObjectAnimator.ofFloat(rlBottomBar, "translationY", 0F, rlBottomBar.getHeight()).setDuration(300).start();
    }



    /**
     * Wires page taps to toggling the bars, and page changes to updating the counter, name and
     * check icon.
     */
    private void setupViewPager() {

        AlbumPagerAdapter albumPagerAdapter = new AlbumPagerAdapter(this, images);
        vpImage.setAdapter(albumPagerAdapter);
        albumPagerAdapter.setListener(new AlbumPagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position, ThumbnailBean imageBean) {
				if (barsVisible) {
					hideBars();
                } else {
					showBars();
                }
            }
        });

		 vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// While scrolling, position is the leftmost visible page. The name is the text after the
				// last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no slash, or
				// one ending in a slash, leaves the old name.
				String path = images.get(position).getPath();
				Log.d(TAG, "onPageScrolled,path :" + path);
                if (!TextUtils.isEmpty(path)) {
                    int pos = path.lastIndexOf("/");
                    if (pos != -1 && pos != path.length() - 1) {
                        String name = path.substring(pos + 1);
						 tvPicName.setText(name);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
				// The counter is 1-based; for example, position 2 of 5 images shows "3/5".
				tvIndicator.setText((position + 1) + "/" + images.size());
				String path = images.get(position).getPath();
				Log.d(TAG, "onPageScrolled,path :" + path);
				refreshSelection(images.get(position));
            }
        });
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
		 View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Marks the bars visible and restores the status bar at once. After 100 ms it animates both
     * bars from their current offset back to 0, so a show that interrupts a hide starts from where
     * the bars are.
     */
    private void showBars() {
        barsVisible = true;
		 setSystemUi(true);
		 // rlTopBar is checked inside the task because the views may be unbound by the time the
		 // delayed task runs.
		 rlTopBar.postDelayed(new Runnable() {
			 @Override public void run() {
				 if (rlTopBar != null) {
					 ObjectAnimator anim = ObjectAnimator.ofFloat(rlTopBar, "translationY", rlTopBar.getTranslationY(), 0F).setDuration(300);
					 anim.addListener(new AnimatorListenerAdapter() {

						 @Override
						 public void onAnimationStart(Animator animation) {
							 super.onAnimationStart(animation);
							 if (rlTopBar != null) {
								 // A finished hide leaves the top bar GONE, so it is made visible
								 // as the slide-in begins.
								 rlTopBar.setVisibility(View.VISIBLE);
							 }
						 }
					 });
					 anim.start();
					 ObjectAnimator.ofFloat(rlBottomBar, "translationY", rlBottomBar.getTranslationY(), 0F).setDuration(300).start();
				 }
			 }
		 }, 100);

    }


	 /**
	  * Reads the platform's status_bar_height dimension in pixels. getIdentifier returns 0 when
	  * the name is not found, and then this returns 0.
	  */
	 public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * true keeps the status bar shown over the full-screen layout; false adds
     * SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar.
     */
    private void setSystemUi(boolean isShow) {
        if (isShow) {

            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
        } else {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
    }

	/**
	 * Shows the checked icon when contains finds the image in the selection, and refreshes the
	 * confirm text from the selection size.
	 */
	private void refreshSelection(ThumbnailBean imageBean) {
		tvSelect.setCompoundDrawables(
			selectedImages.contains(imageBean) ? checkedIcon : uncheckedIcon,
                null,
                null,
                null
        );
        // 更新确认按钮状态
        updateConfirmText(selectedImages.size());

    }

    /**
     * With count 0, confirm is disabled and shows a prompt; single mode shows the plain label.
     * With count 3 and limit 9 the text is "导入(3/9)", and with no limit it is "导入(3)".
     */
    private void updateConfirmText(int count) {
        if (count == 0) {
            tvConfirm.setText("请选择至少一张导入");
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
            if (isSingle) {
                tvConfirm.setText("导入");
            } else {
                if (maxSelectCount > 0) {
                    tvConfirm.setText("导入(" + count + "/" + maxSelectCount + ")");
                } else {
                    tvConfirm.setText("导入(" + count + ")");
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
	 // Order matters here: the lists must be taken from the static fields before initView reads
	 // selectedImages and setupViewPager hands images to the adapter.
	 setSystemUi(true);
        // 1. 通过静态变量获取上游传递的数据
		images = pendingImages;

		// 2. 初始化选中列表
		selectedImages = pendingSelected;

		// 3. 提取 Intent 中的参数
		Intent intent = getIntent();
		maxSelectCount = intent.getIntExtra("max_select_count", 0);
		isSingle = intent.getBooleanExtra("is_single", false);

	 Resources res = getResources();
		// 缓存选中时的 Drawable
		Bitmap checkedBitmap = BitmapFactory.decodeResource(res, R.mipmap.xuanze_img_xuanzhong);
		checkedIcon = new BitmapDrawable(res, checkedBitmap);
		checkedIcon.setBounds(0, 0, checkedBitmap.getWidth(), checkedBitmap.getHeight());

		// 缓存未选中时的 Drawable
		Bitmap uncheckedBitmap = BitmapFactory.decodeResource(res, R.mipmap.xuanze_img_weixuan);
		uncheckedIcon = new BitmapDrawable(res, uncheckedBitmap);
		uncheckedIcon.setBounds(0, 0, uncheckedBitmap.getWidth(), uncheckedBitmap.getHeight());

        setupStatusBar();

        initView();

        setupViewPager();

		if (images == null) {
			images = new ArrayList<>();
        }
	 // The counter and icon for the first page are set by hand here; later pages are updated by
	 // the page-change listener.
	 tvIndicator.setText("1/" + images.size());
		if (images.size() > 0) {
			refreshSelection(images.get(0));
        }
		// Jumps to the start page from the extras, or 0 if none was given.
		vpImage.setCurrentItem(intent.getIntExtra("position", 0));
    }



    @Override
    public void initWidget() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The result intent carries only the confirm flag, because selection changes were made
     * directly in the caller's list. Clearing the static fields drops this screen's hold on both
     * lists.
     */
    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra("is_confirm", confirmed);
	 setResult(18, result);
		pendingImages = null; // 释放引用
		pendingSelected = null; // 释放引用
        super.finish();
    }

    /**
	 * 判断集合是否为空
 	*/

	private boolean isListEmpty(List<ThumbnailBean> list) {
        return list == null || list.size() == 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_activity_preview;
    }


	 /**
	  * Back leaves without confirming. Confirm sets the flag before finish so the flag goes into
	  * the result.
	  */
	 @OnClick({R.id.btn_back, R.id.tv_confirm, R.id.tv_select})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_confirm) {
            confirmed = true; // 用户确认
            finish();
		  } else if (id == R.id.tv_select) {
			  toggleSelection();
        }
    }

	/**
	 * The lists travel in static fields rather than intent extras, so they need not be parcelable;
	 * only the limit, mode and start page go in as extras. The result comes back to the caller
	 * under MediaLoderActivity.REQUEST_PREVIEW.
	 */
	public static void start(Activity context, ArrayList<ThumbnailBean> sourceImages, ArrayList<ThumbnailBean> selected, boolean isSingle, int maxCount, int position) {
		// 内存缓存数据
		PickPreviewActivity.pendingImages = sourceImages;
		pendingSelected = selected;
		final Intent previewIntent = new Intent(context, PickPreviewActivity.class);
		previewIntent.putExtra("max_select_count", maxCount);
		previewIntent.putExtra("is_single", isSingle);
		previewIntent.putExtra("position", position);
		context.startActivityForResult(previewIntent, MediaLoderActivity.REQUEST_PREVIEW);
    }

}
