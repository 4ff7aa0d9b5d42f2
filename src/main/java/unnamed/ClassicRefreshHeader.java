/*
 * Supplies a text-only header for a pull-to-refresh list. Its five tip texts are read once from
 * the layout attributes, each falling back to a default string. The view is inflated on first
 * request, and the refresh callbacks swap the tip text as the pull passes its threshold and
 * refreshing starts. getView must run before any callback, because the text and image views are
 * only looked up there.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.design.R;

public class ClassicRefreshHeader implements RefreshHeader {
    private Context context;
    private int pullText;
    private int loosenText;
    private int refreshingText;
    private int successText;
    private int failureText;

    private View headerView;
    private TextView tipText;
    private ImageView finishView;

    public ClassicRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this.context = context;

        // Each attribute holds a string resource id, and a missing attribute takes the default
        // string. recycle returns the array after all five ids are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout);
        pullText = array.getResourceId(R.styleable.RefreshLayout_pull_to_refresh, R.string.pull_to_refresh);
        loosenText = array.getResourceId(R.styleable.RefreshLayout_loosen_to_refresh, R.string.loosen_to_refresh);
        refreshingText = array.getResourceId(R.styleable.RefreshLayout_refreshing, R.string.refreshing);
        successText = array.getResourceId(R.styleable.RefreshLayout_refreshing_success, R.string.refreshing_success);
        failureText = array.getResourceId(R.styleable.RefreshLayout_refreshing_failure, R.string.refreshing_failure);
        array.recycle();
    }

    @Override
    public void onReset() {
        hideViews();
    }

    @Override
    public void onPull(float percent) {
        // A value of 1 or more, such as 1.2, switches to the release tip, while a value below 1,
        // such as 0.6, keeps the pull tip.
        if (percent >= 1f) {
            tipText.setText(loosenText);
        } else {
            tipText.setText(pullText);
        }
    }

    @Override
    public void onRefreshing() {
        tipText.setText(refreshingText);
    }

    @Override
    public void hideViews() {
        // INVISIBLE hides the finish icon but keeps its layout space, and the tip is reset for the
        // next pull.
        finishView.setVisibility(View.INVISIBLE);
        tipText.setText(pullText);
    }

    @Override
    public View getView() {
        // Inflated once with no parent, so the caller attaches the returned view; later calls
        // return the same instance.
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.refresh_head_classics, null, false);
            tipText = (TextView) headerView.findViewById(R.id.txt_tip);
            finishView = (ImageView) headerView.findViewById(R.id.finish);
        }
        return headerView;
    }
}
