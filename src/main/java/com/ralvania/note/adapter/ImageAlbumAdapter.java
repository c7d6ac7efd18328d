/*
 * Shows a grid of ThumbnailBean images, with an optional camera cell at position 0 that shifts
 * every image index up by one. It tracks chosen images in selectedImages under two limits: single
 * mode allows one image, and a positive maxCount caps multi-selection. Tapping an image's mark
 * toggles its selection. Tapping the image itself either reports a click, when itemClickEnabled is
 * true, or toggles selection the same way. Each toggle reports the bean, its new state and the new
 * selected count to an optional listener, while selectByPaths pre-selects images silently and then
 * redraws the grid.
 */
package com.ralvania.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvania.note.R;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageAlbumAdapter extends RecyclerView.Adapter<ImageAlbumAdapter.ImageViewHolder> {
    /**
     * The camera type is used only at position 0, and only when showCamera is true.
     */
    public static final int VIEW_TYPE_CAMERA = 1;
    public static final int VIEW_TYPE_IMAGE = 2;

    public Context context;
    public LayoutInflater inflater;
    // 图片数据源
    public ArrayList<ThumbnailBean> images;
    // 选中的图片集合
    public ArrayList<ThumbnailBean> selectedImages = new ArrayList<>();
    // 是否显示相机
    public boolean showCamera;
    // 是否是单选模式
    public boolean singleMode;
    // 图片选中的最大数量
    public int maxCount;
    // 单击子项是否回调点击事件而非执行选择
    public boolean itemClickEnabled;

    public OnItemClickListener itemClickListener;
    public OnSelectChangedListener selectChangedListener;

    public interface OnItemClickListener {
        void onItemClick(ThumbnailBean bean, int position);

        void onCameraClick();
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(ThumbnailBean bean, boolean selected, int selectedCount);
    }


    /**
     * A maxCount of zero or less means there is no limit in multi mode; images starts empty so
     * counts work before setImages is called.
     */
    public ImageAlbumAdapter(Context context, int maxCount, boolean singleMode, boolean itemClickEnabled) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.maxCount = maxCount;
        this.singleMode = singleMode;
        this.itemClickEnabled = itemClickEnabled;
        images = new ArrayList<>();
    }

    private int getImageCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Full means one selection in single mode, or exactly maxCount selections otherwise; for
     * example, maxCount 5 with 5 selected returns true.
     */
    private boolean isSelectionFull() {
        if (singleMode && selectedImages.size() == 1) {
            return true;
        } else if (maxCount > 0 && selectedImages.size() == maxCount) {
            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        // For example, 10 images with the camera shown gives 11 rows.
        return showCamera ? getImageCount() + 1 : getImageCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return VIEW_TYPE_CAMERA;
        } else {
            return VIEW_TYPE_IMAGE;
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts use ImageViewHolder, and binding a camera cell touches only itemView.
        if (viewType == VIEW_TYPE_IMAGE) {
            View view = inflater.inflate(R.layout.adapter_images_item, parent, false);
            return new ImageViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_camera, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_IMAGE) {
            final ThumbnailBean imageBean = getImageAt(position);

            // Disk caching is turned off, so each bind decodes the image from its file.
            Glide.with(context)
                    .load(new File(imageBean.getPath()))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.imageView);

            //图片是否选中
            setItemChecked(holder, selectedImages.contains(imageBean));
            //标记是否是gif图
            holder.gifMark.setVisibility(imageBean.isGif() ? View.VISIBLE : View.GONE);

            //标记是否被选中
            holder.selectMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(holder, imageBean);
                }
            });

            //子项视图点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When itemClickEnabled is true, a tap on the row reports a click instead of
                    // changing the selection.
                    if (itemClickEnabled) {
                        if (itemClickListener != null) {
                            // The position is recomputed at tap time and shifted down when the
                            // camera cell is present; for example, adapter position 3 is reported
                            // as image index 2.
                            int position = holder.getAdapterPosition();
                            int newPosition = showCamera ? position - 1 : position;
                            itemClickListener.onItemClick(imageBean, newPosition);
                        }
                    } else {
                        toggleSelection(holder, imageBean);
                    }
                }
            });
        } else if (getItemViewType(position) == VIEW_TYPE_CAMERA) {
            //拍照图片点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera cell only forwards the tap and has no selection state.
                    if (itemClickListener != null) {
                        itemClickListener.onCameraClick();
                    }
                }
            });
        }

    }

    /**
     * Maps an adapter position to an image and clamps position 0 and negative positions to the
     * first image; for example, position 4 with the camera shown gives images[3]. Returns null
     * when the list is empty or null.
     */
    public ThumbnailBean getThumbnail(int position) {
        if (images != null && !images.isEmpty()) {
            return showCamera ? images.get(position > 0 ? position - 1 : 0) : images.get(position > 0 ? position : 0);
        } else {
            return null;
        }
    }

    /**
     * Returns the live list, so changes a caller makes to it alter the adapter's selection without
     * any notification.
     */
    public ArrayList<ThumbnailBean> getSelectedImages() {
        return selectedImages;
    }

    /**
     * set selected image by image path
     *
     * @param paths 图片的文件全路径数组
     */
    public void selectByPaths(ArrayList<String> paths) {
        // Does nothing unless both images and paths are non-null.
        if (images != null && paths != null) {
            for (String path : paths) {
                // Once the selection is full, a toast is shown and all remaining paths are
                // skipped.
                if (isSelectionFull()) {
                    ToastUtils.show("非Vip用户最多加密5个资源，当前已达到最大限制");
                    break;
                } else {
                    for (ThumbnailBean imageBean : images) {
                        // 选中该路径的图片并change 集合
                        if (path.equals(imageBean.getPath())) {
                            // A path that is already selected is not added twice, and no
                            // OnSelectChangedListener call is made here.
                            if (!selectedImages.contains(imageBean)) {
                                selectedImages.add(imageBean);
                            }
                            break;
                        }
                    }
                }
            }

            // 刷新界面
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    /**
     * 设置图片数据源
     *
     * @param images
     * @param showCamera
     */
    public void setImages(ArrayList<ThumbnailBean> images, boolean showCamera) {
        // The camera flag is replaced together with the list, because both affect row positions;
        // the existing selection is kept.
        this.images = images;
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public ArrayList<ThumbnailBean> getImages() {
        return images;
    }

    private ThumbnailBean getImageAt(int position) {
        // Only valid for image positions; with the camera shown, position 0 would give index -1.
        return showCamera ? images.get(position - 1) : images.get(position);
    }

    /**
     * 单选模式下选择新的元素之前先清空所有选择的元素
     */
    private void clearSingleSelection() {
        // Removes the single previous selection and redraws its row, adding one to the index when
        // the camera cell is shown. No listener call is made.
        if (images != null && selectedImages.size() == 1) {
            ThumbnailBean preSelectImage = selectedImages.get(0);
            int preSelectImageIndex = images.indexOf(preSelectImage);

            selectedImages.clear();

            // If the previous bean is no longer in images, the selection is still cleared but no
            // row is redrawn.
            if (preSelectImageIndex != -1) {
                notifyItemChanged(showCamera ? preSelectImageIndex + 1 : preSelectImageIndex);
            }
        }
    }

    /**
     * 改变元素的选择状态
     *
     * @param holder
     * @param imageBean
     */
    private void toggleSelection(ImageViewHolder holder, ThumbnailBean imageBean) {
        // ThumbnailBean equality decides membership, so a tap on a selected bean removes it and
        // unchecks its row.
        if (selectedImages.contains(imageBean)) {
            // 如果已选中，从集合中删除
            removeSelected(imageBean);
            setItemChecked(holder, false);
        } else {
            // set item as checked
            if (singleMode) {
                // 清空之前的所有选择
                clearSingleSelection();
                addSelected(imageBean);
                setItemChecked(holder, true);
            } else {
                // 添加之前判断是否已达到上限
                if (maxCount > 0 && selectedImages.size() >= maxCount) {
                    // In multi mode, an add at the limit shows a toast and changes nothing; a
                    // count already above the limit changes nothing silently.
                    if (maxCount > 0 && selectedImages.size() == maxCount) {
                        // The toast shown depends on whether maxCount is 9 or some other value.
                        if (maxCount == 9) {
                            ToastUtils.show("您一次最多可以选择9个资源");
                        } else {
                            ToastUtils.show("非Vip用户最多加密5个资源，当前已达到最大限制");
                        }
                        return;
                    }
                } else {
                    // addSelected checks the limit again, which passes here because the count is
                    // below maxCount.
                    addSelected(imageBean);
                    setItemChecked(holder, true);
                }
            }
        }
    }

    /**
     * 设置元素的选择状态
     *
     * @param holder
     * @param isChecked
     */
    private void setItemChecked(ImageViewHolder holder, boolean isChecked) {
        // Changes only the mark icon and the mask opacity; selectedImages is left untouched.
        if (isChecked) {
            holder.selectMark.setImageResource(R.mipmap.xuanze_img_xuanzhong);
            holder.maskView.setAlpha(0.5f);
        } else {
            holder.selectMark.setImageResource(R.mipmap.xuanze_img_weixuan);
            holder.maskView.setAlpha(0.2f);
        }
    }

    private void addSelected(ThumbnailBean imageBean) {
        // A full selection shows a toast and leaves both the list and the listener untouched.
        if (isSelectionFull()) {
            ToastUtils.show("非Vip用户最多加密5个资源，当前已达到最大限制");
        } else {
            selectedImages.add(imageBean);
            if (selectChangedListener != null) {
                selectChangedListener.onSelectChanged(imageBean, true, selectedImages.size());
            }
        }
    }

    private void removeSelected(ThumbnailBean imageBean) {
        // Removes the first equal bean, and the listener is told even if the bean was not in the
        // list.
        selectedImages.remove(imageBean);
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged(imageBean, false, selectedImages.size());
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectMark;
        public ImageView maskView;
        public ImageView gifMark;
        public ImageView cameraMark;

        /**
         * One holder type serves both cell layouts; for ids missing from a layout, findViewById
         * returns null.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            selectMark = itemView.findViewById(R.id.iv_select);
            maskView = itemView.findViewById(R.id.iv_masking);
            gifMark = itemView.findViewById(R.id.iv_gif);
            cameraMark = itemView.findViewById(R.id.iv_camera);
        }
    }


}
