/*
 * Binds a list of ImageFolder objects into rows that show each folder's name, its photo and video
 * counts, and a cover image. Taps on a row or on its "more" icon go to one listener, along with
 * the adapter position. To pick the cover, the holder reads a cached value keyed by a hash of the
 * folder directory and turns it into a temp-path key. It then looks for a thumbnail with that temp
 * path and falls back to the first thumbnail if none matches. After a successful decode, it writes
 * a value from the decoded item back under the same directory key, so a later bind can find the
 * same cover.
 */
package com.ralvania.note.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvania.note.R;
import com.ralvania.note.picker.dbHelper.bean.EncryptBean;
import com.ralvania.note.picker.dbHelper.bean.ImageFolder;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;
import com.ralvania.note.widget.circle.CircleView;

import com.bumptech.glide.Glide;
import app.module.core.data.util.CacheUtils;
import app.note.core.media.util.PathEncoder;
import app.note.core.media.util.StoragePaths;
import picker.thumbnail.PathHasher;
import picker.thumbnail.ThumbnailCallbacks;
import picker.thumbnail.ThumbnailUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Must be set before the RecyclerView asks for rows, because getItemCount calls size() on it
     * directly.
     */
    public List<ImageFolder> folders;
    public List<String> folderNames;
    /**
     * Each holder copies this listener when it is created, so changing it later does not reach
     * holders that already exist.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without notifying the RecyclerView; rows already on screen are only
     * redrawn through updateFolders.
     */
    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FolderViewHolder instances.
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        viewHolder.bindName(folders.get(position));
        viewHolder.bindCount(context, folders.get(position));
        viewHolder.bindThumbnail(folders.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder stores the listener in a final field, so holders created before
        // setOnItemClickListener keep a null listener and ignore taps.
        return new FolderViewHolder(context, inflater.inflate(R.layout.adapter_item_folder, parent, false), itemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateFolders(List<ImageFolder> folders){
        this.folders = folders;
        // Does a full refresh because the new list can differ from the old one in size and order.
        super.notifyDataSetChanged();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Context context;
        public CircleView iconView;
        public TextView nameView;
        public TextView numView;
        public ImageView moreView;

        public final OnItemClickListener itemClickListener;

        public FolderViewHolder(Context context, View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.context = context;
            this.itemClickListener = itemClickListener;
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            numView = itemView.findViewById(R.id.tv_num);
            moreView = itemView.findViewById(R.id.iv_more);

            // The row and the "more" icon share one onClick, so the listener tells them apart by
            // the View argument it receives.
            moreView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an adapter
                // change is pending, and the listener receives that value unchanged.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        public void bindListeners() {
            moreView.setOnClickListener(this);
        }

        public void bindName(ImageFolder imageFolder) {
            nameView.setText(imageFolder.getName());
        }

        public void bindThumbnail(ImageFolder imageFolder) {
            ArrayList<ThumbnailBean> thumbnailList =  imageFolder.getData();

            // A folder with no thumbnails gets the default placeholder and skips the cache lookup
            // entirely.
            if(thumbnailList == null || thumbnailList.size() == 0){
                Glide.with(context).load(R.mipmap.xiangce_img_def).into(iconView);
                return;
            }

            String dir=imageFolder.getDir();
            // The default "" makes an uncached folder fall through to the else branch, which shows
            // the first thumbnail.
            String thumb= CacheUtils.readCache(PathHasher.hash(dir),"");

            // The cached value is encoded, hashed and placed under the temp directory so it can be
            // compared with each bean's temp path.
            String key = PathEncoder.encode(thumb);
            key = PathHasher.hash(key);
            key = StoragePaths.TEMP_DIR +key;


            Log.d(TAG,"dir :"+dir);
            Log.d(TAG,"thumb :"+thumb);

            if (!TextUtils.isEmpty(thumb)) {
                if(imageFolder.getData() == null || imageFolder.getData().size() == 0){
                    return;
                }

                boolean isShow=false;
                for (ThumbnailBean thumbnailBean : imageFolder.getData()) {
                    // The match ignores case, and the first matching bean wins.
                    if(key.equalsIgnoreCase(thumbnailBean.getTempPath())){
                        loadThumbnail(thumbnailBean,dir);
                        isShow=true;
                        break;
                    }
                }

                // The cached cover is no longer among this folder's thumbnails, so the first one
                // is shown instead.
                if(!isShow){
                    loadFirstThumbnail(thumbnailList,dir);
                }

            } else {
               loadFirstThumbnail(thumbnailList,dir);
            }

        }

        private void loadFirstThumbnail(ArrayList<ThumbnailBean> thumbnailList,String dir){
            if (thumbnailList != null && thumbnailList.size() > 0) {
                ThumbnailBean thumbnailBean = thumbnailList.get(0);

                // With a null first entry nothing is loaded, and the view keeps whatever image it
                // showed last.
                if(thumbnailBean == null){
                    return;
                }

                loadThumbnail(thumbnailBean,dir);
            }
        }

        private void loadThumbnail(ThumbnailBean bean,String dir){
            ThumbnailUtils.showThumbnailWithKey(context, bean, iconView, dir, new ThumbnailCallbacks.ThumbnailCallback() {
                @Override
                public void onDecodeStart() {
                    Log.d("FolderAdapter","onDecodeStart");
                }

                @Override
                public void onDecodeFailed(String path) {
                    Log.d("FolderAdapter","onDecodeFailed :"+path);
                    Glide.with(context).load(R.mipmap.xiangce_img_def).into(iconView);
                }

                @Override
                public void onDecodeSuccess(EncryptBean encryptBean) {
                    // The view is updated only when the context is an Activity; otherwise a
                    // successful decode leaves both the view and the cache unchanged.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> {
                            Glide.with(context).load(encryptBean.getTempPath()).into(iconView);
                            // Writes under the same directory-hash key that bindThumbnail reads,
                            // so the next bind can pick this item as the cover.
                            CacheUtils.writeCache(PathHasher.hash(dir),PathEncoder.encodeOriginal(encryptBean.getOriginalPath()));
                        });
                    }
                }
            });
        }

        public void bindCount(Context context, ImageFolder imageFolder) {
            int photoNum = imageFolder.getPhotoCount();
            int videoNum = imageFolder.getVideoCount();
            // Both counts are passed as strings; for example, 3 photos and 1 video fill the
            // format's two placeholders with "3" and "1".
            numView.setText(context.getApplicationContext().getResources().getString(R.string.image_folder_num, "" + photoNum, "" + videoNum));
        }

    }

    public static final String TAG = FolderAdapter.class
            .getSimpleName();

}
