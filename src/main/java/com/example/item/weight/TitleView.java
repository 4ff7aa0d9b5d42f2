/*
 * Builds the title bar by inflating its layout into itself, finding the title, button and back
 * arrow, and applying the two XML attributes once in the constructor. Click handling is added
 * afterwards through the two setters, which pass the tapped view to the given listener.
 */
package com.example.item.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.media.R;

/**
 * Title bar: back arrow, centred title and a text button on the right (sureView). The attributes
 * titleBackVisible and titleSureText set the arrow and the button text.
 */
public class TitleView extends FrameLayout {
    /**
     * These views are public, so callers can change the title, button and layout directly without
     * getters.
     */
    public View titleLayout;
    public TextView titleText;
    public TextView sureView;
    private View backView;

    public interface OnSureViewClickListener {
        void onSureViewClick(@NonNull View view);
    }

    public interface OnBackViewClickListener {
        void onBackViewClick(@NonNull View view);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout to this FrameLayout, so the findViewById calls
        // below search inside it.
        LayoutInflater.from(context).inflate(R.layout.view_title_media, this, true);
        titleLayout = findViewById(R.id.rl_title_layout);
        titleText = (TextView) findViewById(R.id.tv_title_text);
        sureView = (TextView) findViewById(R.id.tv_title_sure);
        backView = findViewById(R.id.iv_title_back);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // When the attribute is absent the arrow shows, and the button text stays null when
        // titleSureText is not set.
        backView.setVisibility(a.getBoolean(R.styleable.TitleView_titleBackVisible, true) ? VISIBLE : GONE);
        sureView.setText(a.getString(R.styleable.TitleView_titleSureText));
        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle();
    }

    /**
     * Each call replaces the button's previous click listener. The listener must not be null,
     * because it is called without a check.
     */
    public void setOnSureViewClickListener(final OnSureViewClickListener listener) {
        sureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSureViewClick(v);
            }
        });
    }

    public void setOnBackViewClickListener(final OnBackViewClickListener listener) {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackViewClick(v);
            }
        });
    }
}
