/*
 * Shows a grid of thumbnails whose images are first decoded by ThumbnailUtils; when a decode
 * succeeds, the decoded temp file is loaded with Glide on the UI thread. The thumbnails list is
 * the only backing store. Its ThumbnailBean objects carry the checked flag: setItemChecked and
 * setAllChecked change it, and onBindViewHolder reads it while selectMode is on. setSelectMode and
 * setThumbnails call notifyDataSetChanged, but setItemChecked, setAllChecked and addThumbnails do
 * not, so the caller must notify the adapter after them. Row clicks go to the optional
 * ItemClickListener with the holder and the bound position.
 */
package com.ralvania.note.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvania.note.R;
import com.ralvania.note.picker.dbHelper.bean.EncryptBean;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import com.bumptech.glide.Glide;

import picker.thumbnail.ThumbnailCallbacks;
import picker.thumbnail.ThumbnailUtils;

import java.util.ArrayList;

public class AlbumDecoderAdapter extends RecyclerView.Adapter<AlbumDecoderAdapter.ViewHolder>{
    public static final String TAG = "AlbumDecoderAdapter";
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty in the constructor, and setThumbnails replaces it with the caller's list by
     * reference, so both sides see the same list; it is null after setThumbnails(null), which
     * getCount and setAllChecked handle.
     */
    public ArrayList<ThumbnailBean> thumbnails;
    public ItemClickListener itemClickListener;
    //是否处于选择模式，显示勾选状态
    public boolean selectMode = false;


    public AlbumDecoderAdapter(Context context) {
        this.context = context;
        thumbnails = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 rather than throwing when setThumbnails was given null.
     */
    private int getCount() {
        return thumbnails == null ? 0 : thumbnails.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    private ThumbnailBean getThumbnail(int position ) {
        return thumbnails.get(position);
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, and the row is not redrawn
     * until the caller notifies the adapter.
     */
    public void setItemChecked(int position, boolean checked) {
        thumbnails.get(position).setChecked(checked);
    }

    public void setAllChecked(boolean checked) {
        if (thumbnails == null) return;
        for (ThumbnailBean thumbnail : thumbnails) {
            thumbnail.setChecked(checked);
        }
    }

    /**
     * Appends in place to whichever list is current, which may be the caller's list passed to
     * setThumbnails.
     */
    public void addThumbnails(ArrayList<ThumbnailBean> thumbnails) {
        this.thumbnails.addAll(thumbnails);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.adapter_decode_item, parent,false);
        //选择默认图片
        ImageView iv_select = convertView.findViewById(R.id.iv_select);
        iv_select.setImageResource(R.mipmap.xuanze_img_weixuan);
        ViewHolder holder = new ViewHolder(convertView);
        // Stores the holder as the view's tag, so it can be read back from the item view alone.
        convertView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,final int position) {
        final ThumbnailBean thumbnail = getThumbnail(position);
        // The Glide load is posted with runOnUiThread, so it runs on the main thread whatever
        // thread calls onDecodeSuccess.
        ThumbnailUtils.showThumbnail(context,thumbnail, holder.image, new ThumbnailCallbacks.ThumbnailCallback() {
            @Override
            public void onDecodeStart() {
                Log.d(TAG,"onDecodeStart");
            }

            @Override
            public void onDecodeSuccess(final EncryptBean bean) {
                // If context is not an Activity, the decoded image is never put into the view.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //图片解密完成，用Glide加载解密后的临时文件
                            Glide.with(context).load(bean.getTempPath()).into(holder.image);
                        }
                    });

                }
            }

            @Override
            public void onDecodeFailed(String path) {
                Log.d(TAG,"onDecodeFailed : msg" + path);
            }
        });
        // Both branches set the select icon because holders are recycled; without the else, a row
        // reused after leaving select mode would keep the last checked image.
        if (selectMode) {
            holder.setSelectVisible(true);
            holder.setSelectChecked(thumbnail.isChecked());
        } else {
            holder.setSelectVisible(false);
            holder.setSelectImageResource(R.mipmap.xuanze_img_weixuan);
        }
        // The lambda keeps the position from this bind, so a click reports that index until the
        // row is bound again.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder, position);
            }
        });
    }

    public ThumbnailBean getThumbnailAt(int position) {
        if (thumbnails == null || thumbnails.isEmpty())
            return null;
        // Negative positions are clamped to 0, so getThumbnailAt(-3) returns the first item; a
        // position past the end still throws.
        int pos = position <= 0 ? 0 : position;
        return thumbnails.get(pos);
    }

    /**
     * Returns the live list, so changes made by the caller change what the adapter shows.
     */
    public ArrayList<ThumbnailBean> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(ArrayList<ThumbnailBean> thumbnails) {
        this.thumbnails = thumbnails;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(@NonNull ViewHolder holder,int position);
    }

    /**
     * setSelectVisible and setSelectChecked only touch selectIcon; image is filled by the
     * adapter's decode and Glide calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView selectIcon;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_image);
            selectIcon = v.findViewById(R.id.iv_select);

        }
        public void setSelectImageResource(int resId) {
            selectIcon.setImageResource(resId);
        }
        /**
         * GONE rather than INVISIBLE, so the hidden icon takes no layout space.
         */
        public void setSelectVisible(boolean visible) {
            if (visible) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.GONE);
            }

        }

        public void setSelectChecked(boolean checked) {
            if (checked) {
                selectIcon.setImageResource(R.mipmap.xuanze_img_xuanzhong);
            } else {
                selectIcon.setImageResource(R.mipmap.xuanze_img_weixuan);
            }
        }

    }




}
