/*
 * Setup runs in order: initView builds the 4-column grid, then initData reads the options from
 * "key_open_media", registers with SelectionManager and starts loadMedia; onDestroy unregisters.
 * mediaList holds the grid rows and checkedList the checked files in check order, and toggle and
 * onSelectionPosted keep each file's isCheck in step with checkedList. The preview gets both lists
 * and reports changes back through SelectionManager rather than as an activity result. Every exit
 * that returns files goes through finishWithResult.
 */
package com.alretix.android.yuri.utils.image;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.vein.model.common.CommonConstant;
import com.bumptech.glide.Glide;
import com.example.item.weight.TitleView;
import com.example.media.MediaSelector;
import com.example.media.R;
import com.example.media.activity.BaseActivity;
import com.example.media.activity.PreviewActivity;
import com.example.media.bean.MediaSelectorFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.ImageCaptureHelper;
import unnamed.ScreenUtils;
import unnamed.SelectionManager;
import unnamed.ToastUtil;

/**
 * The media picker: a grid of the images (and videos when the options allow) of the device's
 * media store, newest first, after a camera tile when showCamera is set. The check mark of a cell
 * selects it, the cell opens the preview. Confirming returns the checked files, in the order they
 * were checked, under result code 1012 (see MediaSelector.getResult). A photo taken from the
 * camera tile is returned alone.
 */
public class MediaActivity extends BaseActivity implements SelectionManager.Observer {
    private TitleView titleView;
    private RecyclerView recyclerView;
    /**
     * Null until initData runs; getStatusColor, updateCountText, toggle and openPreview all read
     * it.
     */
    private MediaSelector.MediaOptions options;
    /**
     * Grid rows: the camera placeholder at index 0 when enabled, then media newest first.
     * loadMedia replaces the whole list.
     */
    private final ArrayList<MediaSelectorFile> mediaList = new ArrayList<>();
    /**
     * Checked files in the order they were checked; the grid's toggle adds and removes the same
     * instances that sit in mediaList.
     */
    private final ArrayList<MediaSelectorFile> checkedList = new ArrayList<>();
    private final MediaAdapter adapter = new MediaAdapter();
    /**
     * Set when the camera tile starts a capture; onActivityResult reads it to find the photo.
     */
    private String cameraImagePath;

    @Override
    protected int getStatusColor() {
        return options.themeColor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.ctv_media_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_media_grid);
        // Four columns, matching the quarter-width cell height set in onCreateViewHolder.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Same key openPreview uses to pass the options on to the preview.
        options = getIntent().getParcelableExtra("key_open_media");
        titleView.titleLayout.setBackgroundColor(ContextCompat.getColor(this, options.themeColor));
        titleView.titleText.setText(options.showVideo ? R.string.media_title_all : R.string.media_title_image);
        updateCountText();
        // Registered before loading so updates from the preview are received; onDestroy undoes it.
        SelectionManager.getInstance().register(this);
        loadMedia();
    }

    @Override
    protected void setTitleListeners() {
        titleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureViewClick(@NonNull View view) {
                // Confirming with nothing checked does nothing.
                if (checkedList.size() > 0) {
                    finishWithResult(checkedList);
                }
            }
        });
        titleView.setOnBackViewClickListener(new TitleView.OnBackViewClickListener() {
            @Override
            public void onBackViewClick(@NonNull View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        SelectionManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * From the preview: a file whose check state changed, or the confirmed list.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onSelectionPosted(Object selection) {
        if (selection instanceof MediaSelectorFile) {
            MediaSelectorFile posted = (MediaSelectorFile) selection;
            // The posted object may be a different instance from the grid's, so it is matched
            // through equals and mapped back to the grid's entry; when no entry matches, the
            // posted object itself is used.
            int index = mediaList.indexOf(posted);
            MediaSelectorFile file = index >= 0 ? mediaList.get(index) : posted;
            file.isCheck = posted.isCheck;
            // Removing first and then re-adding a checked file keeps it from appearing twice and
            // puts it at the end of the check order.
            checkedList.remove(file);
            if (file.isCheck) {
                checkedList.add(file);
            }
            adapter.notifyDataSetChanged();
            updateCountText();
        } else if (selection instanceof List) {
            finishWithResult((List<MediaSelectorFile>) selection);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1014 is the request code the camera tile uses. The file is checked on disk because the
        // result code alone does not show that a photo was written.
        if (requestCode == 1014 && resultCode == RESULT_OK && cameraImagePath != null
                && new File(cameraImagePath).exists()) {
            // Any files already checked are left out; the photo is returned alone.
            finishWithResult(Collections.singletonList(MediaSelectorFile.fromFile(new File(cameraImagePath))));
        }
    }

    private void finishWithResult(List<MediaSelectorFile> files) {
        // Copied into an ArrayList because the extra needs one, and the argument may be a
        // singleton or the preview's list. The result code is 1012, not RESULT_OK.
        setResult(1012, new Intent().putParcelableArrayListExtra("key_select_media", new ArrayList<>(files)));
        finish();
    }

    private void updateCountText() {
        if (checkedList.size() > 0) {
            // For example, with 2 checked and a maximum of 9, the button text is complete_count
            // filled with "2" and "9".
            titleView.sureView.setText(getString(R.string.complete_count, String.valueOf(checkedList.size()),
                    String.valueOf(options.maxChooseMedia)));
        } else {
            titleView.sureView.setText(R.string.sure);
        }
    }

    private void toggle(MediaSelectorFile file) {
        // Only adding is capped, so unchecking always works. With a maximum of 9 and 9 checked,
        // tapping a tenth file shows the toast and changes nothing.
        if (!file.isCheck && checkedList.size() >= options.maxChooseMedia) {
            ToastUtil.show(this, R.string.max_choose_media, String.valueOf(options.maxChooseMedia));
            return;
        }
        file.isCheck = !file.isCheck;
        if (file.isCheck) {
            checkedList.add(file);
        } else {
            checkedList.remove(file);
        }
        // The whole grid is redrawn because the check marks are drawn from each file's isCheck.
        adapter.notifyDataSetChanged();
        updateCountText();
    }

    private void openPreview(int position) {
        Intent intent = new Intent(this, PreviewActivity.class);
        // The full list, camera placeholder included, is sent so that position points into the
        // same list the preview receives.
        intent.putParcelableArrayListExtra("key_preview_data_media", mediaList);
        intent.putParcelableArrayListExtra("key_preview_check_media", checkedList);
        intent.putExtra("key_preview_position", position);
        intent.putExtra("key_open_media", options);
        startActivity(intent);
    }

    /**
     * The media store is read on a worker thread; the grid fills on the main thread.
     */
    private void loadMedia() {
        // The resolver and the video flag are taken before the thread starts, so the worker reads
        // neither the activity nor options.
        final ContentResolver resolver = getContentResolver();
        final boolean withVideo = options.showVideo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaSelectorFile> files = new ArrayList<>();
                // Images first, then videos appended to the same list; the sort below merges them.
                query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, files);
                if (withVideo) {
                    query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, files);
                }
                // Newest first by file modification time; comparing b before a reverses the usual
                // ascending order.
                Collections.sort(files, new Comparator<MediaSelectorFile>() {
                    @Override
                    public int compare(MediaSelectorFile a, MediaSelectorFile b) {
                        return Long.compare(new File(b.filePath).lastModified(), new File(a.filePath).lastModified());
                    }
                });
                // mediaList is changed only on the main thread, where the adapter reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaList.clear();
                        // The camera tile is added after sorting, so it always stays at index 0.
                        if (options.showCamera) {
                            MediaSelectorFile camera = new MediaSelectorFile();
                            camera.isShowCamera = true;
                            mediaList.add(camera);
                        }
                        mediaList.addAll(files);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Adds the store's entries whose files exist and are not empty.
     */
    private static void query(ContentResolver resolver, Uri uri, boolean video, List<MediaSelectorFile> files) {
        // The loop reads columns by index, so the order here matters: 0 path, 1 width, 2 height
        // and, for video only, 3 duration.
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT};
        // No selection and no sort order: every row comes back, and ordering happens later in
        // loadMedia.
        Cursor cursor = resolver.query(uri, columns, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // length() is 0 for a path with no file, so both missing and empty files are
                // skipped.
                if (path == null || new File(path).length() <= 0) {
                    continue;
                }
                MediaSelectorFile file = new MediaSelectorFile();
                file.filePath = path;
                file.width = cursor.getInt(1);
                file.height = cursor.getInt(2);
                file.isVideo = video;
                // The store's video duration in milliseconds; images get 0.
                file.duration = video ? cursor.getLong(3) : 0;
                files.add(file);
            }
        } finally {
            cursor.close();
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_grid, parent, false);
            // A height of a quarter of the screen width, matching the 4 columns, makes the cells
            // roughly square.
            view.getLayoutParams().height = ScreenUtils.getScreenWidth(MediaActivity.this) / 4;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            MediaSelectorFile file = mediaList.get(position);
            if (file.isShowCamera) {
                // Clears any Glide load left from a recycled media cell so it cannot later draw
                // over the camera icon.
                Glide.with(holder.thumbView).clear(holder.thumbView);
                holder.thumbView.setScaleType(ImageView.ScaleType.CENTER);
                holder.thumbView.setImageResource(R.drawable.media_ic_camera);
                holder.checkView.setVisibility(View.GONE);
                // The camera cell's word goes where a video shows its length.
                holder.durationView.setText(R.string.media_take_photo);
                holder.durationView.setVisibility(View.VISIBLE);
            } else {
                holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(holder.thumbView).load(file.filePath).into(holder.thumbView);
                holder.checkView.setVisibility(View.VISIBLE);
                holder.checkView.setImageResource(file.isCheck ? R.mipmap.icon_preview_check : R.mipmap.icon_preview_uncheck);
                holder.durationView.setVisibility(file.isVideo ? View.VISIBLE : View.GONE);
                // For example, 125000 ms gives 125 s, shown as "2:05". The text is also set for
                // images, where the view is hidden.
                long seconds = file.duration / 1000;
                holder.durationView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows may have moved since
                    // binding; NO_POSITION means the holder is no longer in the list.
                    int p = holder.getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The returned path is kept for onActivityResult, which matches request code
                    // 1014.
                    if (mediaList.get(p).isShowCamera) {
                        cameraImagePath = ImageCaptureHelper.capturePhoto(MediaActivity.this, 1014,
                                CommonConstant.getFileProviderName(MediaActivity.this));
                    } else {
                        openPreview(p);
                    }
                }
            });
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Checking goes through toggle so the maximum and the check order are kept.
                    toggle(mediaList.get(p));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView thumbView;
            final ImageView checkView;
            final TextView durationView;

            ViewHolder(View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView.findViewById(R.id.iv_media_thumb);
                checkView = (ImageView) itemView.findViewById(R.id.iv_media_check);
                durationView = (TextView) itemView.findViewById(R.id.tv_media_duration);
            }
        }
    }
}
