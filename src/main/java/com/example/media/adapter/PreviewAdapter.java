/*
 * Backs a ViewPager with one inflated page per file. instantiateItem builds a page, loads its
 * image and wires its taps; destroyItem takes the page off the container. The page View itself is
 * the key object that isViewFromObject compares by identity. Taps on the image and on the play
 * button go to two optional listeners, and getItemPosition makes every page rebuild on
 * notifyDataSetChanged. PreviewPageTransformer is a separate page effect that the host sets on the
 * pager.
 */
package com.example.media.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.media.R;
import com.example.media.bean.MediaSelectorFile;

import java.util.List;

/**
 * 预览适配器: one page per file, the image fitted to the screen; videos show a play button.
 * videoCheckBox is the play button last tapped, so its state can be reset after playback.
 */
public class PreviewAdapter extends PagerAdapter {
    /**
     * This is the caller's list, not a copy. getCount reads its size, so the host must call
     * notifyDataSetChanged after changing it.
     */
    private final List<MediaSelectorFile> data;
    private OnPreviewViewClickListener onPreviewViewClickListener;
    private OnPreviewVideoClickListener onPreviewVideoClickListener;
    public CheckBox videoCheckBox;

    public interface OnPreviewViewClickListener {
        void onPreviewViewClick(View view);
    }

    public interface OnPreviewVideoClickListener {
        void onPreviewVideoClick(View view, int position);
    }

    public PreviewAdapter(List<MediaSelectorFile> data) {
        this.data = data;
    }

    public void setOnPreviewViewClickListener(OnPreviewViewClickListener listener) {
        this.onPreviewViewClickListener = listener;
    }

    public void setOnPreviewVideoClickListener(OnPreviewVideoClickListener listener) {
        this.onPreviewVideoClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page View as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_preview_media, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_preview);
        // The play button exists on every page but shows only for videos.
        final CheckBox playView = (CheckBox) view.findViewById(R.id.cb_preview_video);
        Glide.with(imageView).load(data.get(position).filePath).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPreviewViewClickListener != null) {
                    onPreviewViewClickListener.onPreviewViewClick(v);
                }
            }
        });
        playView.setVisibility(data.get(position).isVideo ? View.VISIBLE : View.GONE);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoCheckBox is set before the listener runs, so inside onPreviewVideoClick it
                // already points at the tapped button. position is the index captured when the
                // page was built.
                videoCheckBox = playView;
                if (onPreviewVideoClickListener != null) {
                    onPreviewVideoClickListener.onPreviewVideoClick(v, position);
                }
            }
        });
        // The page must be added to the container here, since the pager expects instantiateItem to
        // attach it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the View that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on notifyDataSetChanged, so a reset play button shows at once.
        return POSITION_NONE;
    }

    /**
     * Pages shrink to 85% and fade as they slide out.
     */
    public static class PreviewPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // position is 0 for the centred page and -1 or 1 for a page one step off, with its
            // absolute value capped at 1. At 0.4, scale is 1 - 0.15 * 0.4 = 0.94 and alpha is 1 -
            // 0.5 * 0.4 = 0.8. From one page off onward, scale stays at 0.85 and alpha at 0.5.
            float offset = Math.min(Math.abs(position), 1f);
            float scale = 1f - 0.15f * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.5f * offset);
        }
    }
}
