package com.example.media.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.example.media.bean.MediaSelectorFile;

import java.util.List;

import unnamed.MediaProcessor;

/**
 * Base of the media library screens. onCreate runs initWindow, sets the layout, then initView,
 * initData and setTitleListeners; the status bar takes getStatusColor (a color resource) after
 * initData, since the options are read there.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected StatusBarHelper statusBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(getLayoutId());
        initView();
        initData();
        setTitleListeners();
        statusBarHelper.setStatusBarColor(ContextCompat.getColor(this, getStatusColor()));
    }

    protected abstract int getStatusColor();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setTitleListeners();

    protected void initWindow() {
        statusBarHelper = new StatusBarHelper(getWindow());
    }

    /**
     * Compresses the images of the list (videos pass unchanged) to at most 1024 KB each.
     */
    protected void compressImages(List<MediaSelectorFile> files, MediaProcessor.Callback callback) {
        MediaProcessor.process(this, files, 1024, callback);
    }

    /**
     * Status bar color, from Lollipop on; a hidden bar is drawn transparent.
     */
    public static class StatusBarHelper {
        private final Window window;
        private int color;

        StatusBarHelper(Window window) {
            this.window = window;
        }

        void setStatusBarColor(int color) {
            this.color = color;
            setStatusBarVisible(true);
        }

        public void setStatusBarVisible(boolean visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(visible ? color : Color.TRANSPARENT);
            }
        }
    }
}
