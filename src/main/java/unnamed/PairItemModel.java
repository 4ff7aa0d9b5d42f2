/*
 * View model of a two-text row whose taps are reported together with the model itself.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

/**
 * A row of two texts, a title and a value. Taps on either go to the listener.
 */
public class PairItemModel extends BaseViewModel<ItemContext> {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subTitle = new ObservableField<>();
    /**
     * Required, since both click handlers call it without a null check.
     */
    private final PairListener listener;

    public PairItemModel(@NonNull ItemContext view, String title, String subTitle, @NonNull PairListener listener) {
        super(view);
        this.title.set(title);
        this.subTitle.set(subTitle);
        this.listener = listener;
    }

    /**
     * Passing this lets one listener serve many rows and tell which one was tapped, reading its
     * texts from title and subTitle.
     */
    public void onTitleClick() {
        listener.onTitleClick(this);
    }

    public void onSubTitleClick() {
        listener.onSubTitleClick(this);
    }

    public interface PairListener {
        void onTitleClick(PairItemModel item);

        void onSubTitleClick(PairItemModel item);
    }
}
