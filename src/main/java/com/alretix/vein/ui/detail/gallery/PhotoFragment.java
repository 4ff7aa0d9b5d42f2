/*
 * One gallery page that shows a photo or a video preview. loadImage picks its source from the
 * PhotoInfo and the isThumbnail mode: videoUrl or localPath when checkPlayable holds, and the
 * origin or thumb URL otherwise. The play button opens a local video or calls onOpenRemote.
 * saveImage stores the image and records the saved path, which later loads then use.
 */
package com.alretix.vein.ui.detail.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.model.common.CommonConstant;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.CommonUtils;
import unnamed.DateUtils2;
import unnamed.ImageCaptureHelper;
import unnamed.ImageRequest;
import unnamed.ToastUtil;

public class PhotoFragment<V extends PhotoInfo> extends Fragment {

    protected V photoInfo;
    protected ImageView imageView;
    /**
     * Set by markPendingShow; the next finished load, success or failure, calls playMedia once and
     * clears it.
     */
    protected boolean pendingShow;
    /**
     * Picks the source in loadImage and saveImage; switchToOrigin clears it, and bindInfo clears
     * it up front for an existing local file or a missing or duplicate thumb URL.
     */
    protected boolean isThumbnail = true;

    /**
     * Only the thumb and origin URLs are set here, with the default extension ".jpg", so
     * isThumbnail stays true.
     */
    protected static <T extends PhotoFragment> T bindInfo(T fragment, String thumbUrl, String originUrl) {
        fragment.photoInfo = new PhotoInfo(thumbUrl, null, originUrl, null).setExtension(".jpg");
        return fragment;
    }

    protected static <T extends PhotoFragment> T bindInfo(T fragment, PhotoInfo photoInfo) {
        // An empty extension becomes .jpg and any other gets a leading dot, so png becomes .png.
        photoInfo.setExtension(TextUtils.isEmpty(photoInfo.getExtension()) ? ".jpg" : "." + photoInfo.getExtension());
        fragment.photoInfo = photoInfo;
        if (!CommonUtils.isEmptyString(fragment.photoInfo.getLocalPath()) && new File(fragment.photoInfo.getLocalPath()).exists()) {
            fragment.isThumbnail = false;
        } else if (CommonUtils.isEmptyString(photoInfo.getThumbUrl()) || photoInfo.getThumbUrl().equals(photoInfo.getOriginUrl())) {
            fragment.isThumbnail = false;
        }
        return fragment;
    }

    public static PhotoFragment newInstance(String thumbUrl, String originUrl) {
        return bindInfo(new PhotoFragment(), thumbUrl, originUrl);
    }

    public static PhotoFragment newInstance(PhotoInfo photoInfo) {
        return bindInfo(new PhotoFragment(), photoInfo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        imageView = view.findViewById(R.id.iv);
        // The click casts the view's context to Activity and finishes it, closing the gallery.
        imageView.setOnClickListener(view1 ->
                ((Activity) view1.getContext()).finish());
        if (photoInfo.isVideo()) {
            ImageView videoImage = view.findViewById(R.id.iv_play);
            videoImage.setVisibility(View.VISIBLE);
            videoImage.setOnClickListener(v -> playMedia());
        }
        return view;
    }

    /**
     * A video with an existing local file opens through the file provider; any other video goes to
     * onOpenRemote, which does nothing here.
     */
    protected void playMedia() {
        if (!photoInfo.isVideo()) {
            return;
        }
        if (!TextUtils.isEmpty(photoInfo.getLocalPath()) && new File(photoInfo.getLocalPath()).exists()) {
            openLocalFile();
        } else {
            onOpenRemote();
        }
    }

    protected void onOpenRemote() {

    }

    protected void openLocalFile() {
        ImageCaptureHelper.openVideo(getActivity(), CommonConstant.getFileProviderName(getContext()), photoInfo.getLocalPath());
    }

    public void markPendingShow() {
        pendingShow = true;
    }

    public boolean isPlayable() {
        return checkPlayable();
    }

    public void saveImage() {
        // The name is saveDir, a slash, the current time as yyyy-MM-dd HH:mm:ss and then the
        // extension, such as .jpg.
        final String savePath = ImageUtils.saveDir + "/" + DateUtils2.formatTimestamp(null, System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + photoInfo.getExtension();
        ImageUtils.saveImage(new WeakReference<Context>(getActivity()),
                isThumbnail ? photoInfo.getOriginUrl() : photoInfo.getThumbUrl(),
                savePath,
                CommonConstant.getFileProviderName(getContext()),
                new ImageUtils.LoadListener() {
                    @Override
                    public void onSuccess() {
                        // The saved path goes into the field checkPlayable tests for the current
                        // mode, videoUrl while isThumbnail and localPath otherwise, so the page
                        // then counts as playable and loadImage reads the saved file.
                        if (isThumbnail) {
                            photoInfo.setVideoUrl(savePath);
                        } else {
                            photoInfo.setLocalPath(savePath);
                        }
                        ToastUtil.show(getActivity(), R.string.save_success);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.show(getActivity(), R.string.save_failure);
                    }
                });
    }

    public boolean showOriginButton() {
        // Only for non-videos still in thumbnail mode that have a thumb URL.
        return !photoInfo.isVideo() && isThumbnail && !CommonUtils.isEmptyString(photoInfo.getThumbUrl());
    }

    public String getSizeLabel() {
        // Size is a byte count held as text: 512000 gives 500, so " (500K)"; 2097152 gives 2048,
        // so " (2M)"; under 1024 bytes or empty gives "". Non-numeric text makes Long.valueOf
        // throw NumberFormatException.
        long size = CommonUtils.isEmptyString(photoInfo.getSize()) ? 0 : Long.valueOf(photoInfo.getSize()) / 1024;
        return size > 0 ? (size < 1024 ? (" (" + size + "K)") : (" (" + size / 1024 + "M)")) : "";
    }

    public void switchToOrigin() {
        // The mode changes before the hook and the reload, so both see the origin mode.
        isThumbnail = false;
        onBeforeOrigin();
        loadImage();
    }

    protected void onBeforeOrigin() {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadImage();
    }

    protected void loadImage() {
        ImageUtils.LoadListener listener = new ImageUtils.LoadListener() {
            @Override
            public void onSuccess() {
                // Playback waits until the load ends either way; playMedia returns at once for
                // photos, so a pending photo only clears the flag.
                if (pendingShow) {
                    // wait image loaded
                    playMedia();
                    pendingShow = false;
                }
            }

            @Override
            public void onFailure() {
                if (pendingShow) {
                    // wait image loaded
                    playMedia();
                    pendingShow = false;
                }
            }
        };
        if (checkPlayable()) {
            ImageUtils.load(new ImageRequest.Builder(imageView, isThumbnail ? photoInfo.getVideoUrl() : photoInfo.getLocalPath())
                    .setListener(listener)
                    .setEnabled(true)
                    .setSkipCache(false)
                    .setPreload(true)
                    .build()
            );
        } else {
            ImageUtils.load(new ImageRequest.Builder(imageView, isThumbnail ? photoInfo.getOriginUrl() : photoInfo.getThumbUrl())
                    .setListener(listener)
                    .setCenterCrop(true)
                    .setFitCenter(true)
                    .setSkipCache(false)
                    .setPreload(true)
                    .build()
            );
        }
    }

    protected boolean checkPlayable() {
        // True for any video, or when the current mode's field holds a path: videoUrl while
        // isThumbnail, localPath otherwise.
        return photoInfo.isVideo() ||
                (isThumbnail && !CommonUtils.isEmptyString(photoInfo.getVideoUrl())) ||
                (!isThumbnail && !CommonUtils.isEmptyString(photoInfo.getLocalPath()));
    }
}
