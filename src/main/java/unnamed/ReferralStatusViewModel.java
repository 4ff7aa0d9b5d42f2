/*
 * Base for a single-text editing screen. A builder supplies the initial text and editing options,
 * the text is bound through title, and submit decides whether to call onFinish, finish the view or
 * hand the text to the subclass. onSubmit is the only abstract step.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public abstract class ReferralStatusViewModel extends BaseViewModel<ReferralView2> {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();

    public final boolean allowEmpty;
    public final boolean allowClear;
    public final int maxLength;
    public final String hint;
    public final String icon;
    public final String initialText;
    private final boolean readOnly;

    public ReferralStatusViewModel(ReferralView2 view, Builder builder) {
        super(view);
        // A null initial text becomes "" and title is left unset; otherwise title starts with the
        // same text, so an untouched field counts as unchanged in submit.
        if (builder.initialText == null) this.initialText = "";
        else title.set(this.initialText = builder.initialText);
        this.allowEmpty = builder.allowEmptyFlag;
        this.allowClear = builder.allowClearFlag;
        // Zero or negative lengths become -1: setMaxLength(0) yields -1, 20 stays 20, and an unset
        // builder also gives -1.
        this.maxLength = builder.maxLength > 0 ? builder.maxLength : -1;
        this.hint = builder.hint;
        this.icon = builder.icon;
        this.readOnly = builder.readOnlyFlag;
    }

    public void submit() {
        // Three outcomes. If editable and both the initial and current text are empty, onFinish is
        // called. If the text is unchanged, the view is finished. Otherwise loading is switched on
        // and onSubmit runs. This class never clears loading.
        if (!readOnly && CommonUtils.isEmptyString(initialText) && CommonUtils.isEmptyString(title.get())) {
            getView().onFinish();
        } else if (initialText.equals(title.get())) {
            getView().finish();
        } else {
            loading.set(true);
            onSubmit(title.get());
        }
    }

    protected abstract void onSubmit(String text);

    /**
     * Unset options keep Java defaults: false, 0 (turned into -1 for maxLength) and null. Each
     * setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private boolean allowEmptyFlag;
        private boolean allowClearFlag;
        private int maxLength;
        private String hint;
        private String icon;
        private String initialText;
        private boolean readOnlyFlag;

        public Builder setAllowEmpty(boolean allow) {
            this.allowEmptyFlag = allow;
            return this;
        }

        public Builder setAllowClear(boolean allow) {
            this.allowClearFlag = allow;
            return this;
        }

        public Builder setMaxLength(int length) {
            this.maxLength = length;
            return this;
        }

        public Builder setHint(String value) {
            this.hint = value;
            return this;

        }

        public Builder setIcon(String value) {
            this.icon = value;
            return this;
        }

        public Builder setInitialText(String value) {
            this.initialText = value;
            return this;
        }

        public Builder setReadOnly(boolean allow) {
            this.readOnlyFlag = allow;
            return this;
        }
    }
}
