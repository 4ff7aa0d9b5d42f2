// Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry): shows a guide's
// pages one after another over the activity (in its decor view) and tells the listeners.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener onGuideChangedListener;
    private final OnPageChangedListener onPageChangedListener;
    private final ViewGroup parent;
    private final SharedPreferences sp;
    private GuideLayout currentLayout;
    private int current;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        pages = builder.guidePages;
        onGuideChangedListener = builder.onGuideChangedListener;
        onPageChangedListener = builder.onPageChangedListener;
        parent = (ViewGroup) activity.getWindow().getDecorView();
        sp = activity.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE);
    }

    /** Shows the first page once the activity is laid out, unless the label was shown already. */
    void show() {
        final int showed = sp.getInt(label, 0);
        if (!alwaysShow && showed > 0) {
            return;
        }
        parent.post(() -> {
            if (activity.isFinishing() || pages.isEmpty()) {
                return;
            }
            current = 0;
            showPage();
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onShowed(this);
            }
            sp.edit().putInt(label, showed + 1).apply();
        });
    }

    private void showPage() {
        currentLayout = new GuideLayout(activity, pages.get(current), this);
        parent.addView(currentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(current);
        }
    }

    /** Called when the user closes the current page: the next page follows, or the guide ends. */
    void onPageDismissed() {
        if (current < pages.size() - 1) {
            current++;
            showPage();
        } else {
            currentLayout = null;
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onRemoved(this);
            }
        }
    }

    /** Ends the guide at once; the pages not shown yet are skipped. */
    public void remove() {
        if (currentLayout == null) {
            return;
        }
        parent.removeView(currentLayout);
        currentLayout = null;
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onRemoved(this);
        }
    }
}
