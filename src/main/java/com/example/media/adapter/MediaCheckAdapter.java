/*
 * Binds each checked file to a thumbnail row. Glide loads the file path, a frame marks the file
 * equal to currentMedia, and a badge marks videos. The adapter keeps the caller's list rather than
 * a copy, so a change made straight on that list, not through addMedia or removeMedia, needs a
 * notify call from the caller to keep the RecyclerView in step. Taps reach the item listener with
 * the row's position at tap time.
 */
package com.example.media.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.media.R;
import com.example.media.bean.MediaSelectorFile;

import java.util.List;

import unnamed.OnRecyclerItemClickListener;

/**
 * 底部勾选适配器: thumbnails of the checked files; the one on the preview page is framed. It
 * works on the list it is given, so addMedia and removeMedia change the caller's list too.
 */
public class MediaCheckAdapter extends RecyclerView.Adapter<MediaCheckAdapter.ViewHolder> {
    private final Context context;
    private final List<MediaSelectorFile> data;
    private MediaSelectorFile currentMedia;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public MediaCheckAdapter(Context context, List<MediaSelectorFile> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Every row is rebound, because both the old and the new current file may need their frame
     * changed.
     */
    public void setCurrentMedia(MediaSelectorFile currentMedia) {
        this.currentMedia = currentMedia;
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.onRecyclerItemClickListener = listener;
    }

    public void addMedia(MediaSelectorFile media) {
        data.add(media);
        // The file is appended, so after the add its position is the last index, size minus one.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * position must lie between 0 and size minus one, or List.remove throws.
     */
    public void removeMedia(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MediaSelectorFile media = data.get(position);
        Glide.with(context).load(media.filePath).into(holder.imageView);
        // The match uses equals, and a null currentMedia frames no row, since equals is false for
        // null.
        holder.currentView.setVisibility(media.equals(currentMedia) ? View.VISIBLE : View.GONE);
        holder.videoView.setVisibility(media.isVideo ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickListener != null) {
                    // The listener field is read when the tap happens, so a listener set after
                    // binding still gets taps. getAdapterPosition gives the row's current index
                    // even after inserts or removals shift the rows, and returns -1 while the row
                    // is being removed.
                    onRecyclerItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View currentView;
        final View videoView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_check_media);
            currentView = itemView.findViewById(R.id.v_check_current);
            videoView = itemView.findViewById(R.id.iv_check_video);
        }
    }
}
