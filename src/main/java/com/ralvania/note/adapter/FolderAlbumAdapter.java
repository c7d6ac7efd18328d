/*
 * Lists image folders, each with a name, an image count and a circular cover, and marks exactly
 * one row as selected. A tap records the tapped row as selected, redraws every row so only that
 * row shows the mark, and then reports the folder to an optional listener. The folder list is
 * passed in through the constructor, and a null list yields zero rows.
 */
package com.ralvania.note.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvania.note.R;
import com.ralvania.note.picker.dbHelper.bean.ImageFolder;
import com.ralvania.note.picker.dbHelper.bean.ThumbnailBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class FolderAlbumAdapter extends RecyclerView.Adapter<FolderAlbumAdapter.AlbumViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ImageFolder> folders;
    /**
     * Starts at 0, so the first row shows the selection mark before any tap.
     */
    public int selectedPosition;
    public OnFolderClickListener listener;

    public FolderAlbumAdapter(Context context, ArrayList<ImageFolder> folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_folder, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, int position) {
        // Fails if the list is null, but getItemCount returns 0 in that case, so no bind happens.
        final ImageFolder folder = folders.get(position);

        Log.e(TAG,"path :"+folder.getDir());

        holder.folderName.setText(folder.getName());
        // 设置每个文件夹图片的张数
        holder.selectMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.sizeView.setText(folder.getCount() + "张");
        // 显示用作封面的图片
        ThumbnailBean cover = folder.getFirstThumbnailBean();
        // A folder with no first thumbnail shows a zero count and the launcher icon; otherwise the
        // cover file is loaded from its path.
        if (cover != null) {
            holder.sizeView.setText(folder.getCount() + "张");
            // Disk caching is turned off, so the cover is decoded from the file on every bind,
            // then cropped to a circle.
            Glide.with(context)
                    .load(new File(cover.getPath()))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.imageView);
        } else {
            holder.sizeView.setText("0张");
            Glide.with(context)
                    .load(R.mipmap.ic_launcher)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.imageView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at tap time rather than at bind time, and
                // the full refresh hides the mark on the previously selected row.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    // The folder passed here is the one captured when this row was last bound.
                    listener.onFolderClick(folder);
                }
            }
        });
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectMark;
        public TextView folderName;
        public TextView sizeView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            selectMark = itemView.findViewById(R.id.iv_select);
            folderName = itemView.findViewById(R.id.tv_folder_name);
            sizeView = itemView.findViewById(R.id.tv_folder_size);
        }
    }

    public interface OnFolderClickListener {
        void onFolderClick(ImageFolder folder);
    }

    /**
     * Used as the log tag for the directory path logged during each bind.
     */
    public static final String TAG = FolderAlbumAdapter.class
            .getSimpleName();
}
