package com.alretix.android.yuri.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.media.bean.MediaSelectorFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageRequest;
import unnamed.MediaOptions;
import unnamed.MediaPickerLauncher;
import unnamed.MediaProcessor;

/**
 * Image loading (Glide, driven by an ImageRequest), the media picker, compression, saving and
 * the app's media folders.
 */
public class ImageUtils {
    /** The app's folder on external storage; the chat voice, image and video folders sit under it. */
    public static final String DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vein";
    /** Photos and videos taken with the camera. */
    public static final String mediaDir = DIR_ROOT + "/media";
    /** Pictures saved from the gallery viewer. */
    public static final String saveDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/vein";

    private static Context appContext;

    public enum CropType {
        CIRCLE, BLURRY, ROUND
    }

    public interface LoadListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Loads request.url into request.imageView with the request's options. An enabled request
     * fades in; a preloaded one keeps the image on screen until the new one is ready.
     */
    public static void load(final ImageRequest request) {
        ImageView imageView = request.imageView;
        appContext = imageView.getContext().getApplicationContext();
        RequestOptions options = request.requestOptions;
        Drawable current = imageView.getDrawable();
        if (request.preloaded && current != null) {
            options = options.clone().placeholder(current);
        }
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(request.url).apply(options);
        if (request.isEnabled()) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (request.callback != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    request.callback.onFailure();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    request.callback.onSuccess();
                    return false;
                }
            });
        }
        builder.into(imageView);
    }

    /**
     * Downloads url (or copies a local file) to savePath on a worker thread and adds it to the
     * gallery. The listener is told on the main thread, unless the context is gone by then.
     */
    public static void saveImage(final WeakReference<Context> contextRef, String url, final String savePath,
                                 final String fileProvider, final LoadListener listener) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        final FutureTarget<File> target = Glide.with(context.getApplicationContext()).asFile().load(url).submit();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    File dst = new File(savePath);
                    dst.getParentFile().mkdirs();
                    copy(target.get(), dst);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean saved = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Context c = contextRef.get();
                        if (c == null) {
                            return;
                        }
                        if (saved) {
                            addToGallery(c, savePath, fileProvider);
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Clears Glide's memory cache.
     */
    public static void release() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    public static void openMediaPicker(Activity activity, MediaOptions options) {
        MediaPickerLauncher.fromActivity(activity).setOptions(options).open();
    }

    public static void openMediaPicker(Fragment fragment, MediaOptions options) {
        MediaPickerLauncher.fromFragment(fragment).setOptions(options).open();
    }

    /**
     * The picked files, in the order they were checked; empty when nothing came back.
     */
    public static List<MediaFileInfo> getPickedMedia(Intent data) {
        List<MediaFileInfo> infos = new ArrayList<>();
        List<MediaSelectorFile> files = MediaPickerLauncher.getSelectedFiles(data);
        if (files != null) {
            for (MediaSelectorFile file : files) {
                MediaFileInfo info = new MediaFileInfo(file.filePath);
                info.setMediaType(file.isVideo ? MediaFileInfo.MediaType.Video : MediaFileInfo.MediaType.Image);
                info.setWidth(file.width);
                info.setHeight(file.height);
                info.setDuration(file.duration);
                infos.add(info);
            }
        }
        return infos;
    }

    public static List<String> getPickedPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        for (MediaFileInfo info : getPickedMedia(data)) {
            paths.add(info.getPath());
        }
        return paths;
    }

    /**
     * A copy of the image of at most maxKb kilobytes (the image itself when it is small enough),
     * or null when it can't be read.
     */
    public static String compressImage(Context context, String path, int maxKb) {
        try {
            return MediaProcessor.compress(context, path, maxKb).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A content URI through the FileProvider from Nougat on (a file URI before). The file's folder
     * is made, so a camera app can write there.
     */
    public static Uri getUriForFile(Context context, String fileProvider, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, fileProvider, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Asks the media scanner to index the file, so it shows in the gallery.
     */
    public static void addToGallery(Context context, String path, String fileProvider) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.sendBroadcast(intent);
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
