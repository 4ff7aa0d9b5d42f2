/*
 * Builds the option set for the media selector, together with the request code its result returns
 * under. Builder defaults are camera shown, videos hidden, no crop, at most one item, single
 * selection and request code 1011.
 */
package unnamed;

import com.example.media.MediaSelector;

public class MediaOptions {
    public MediaSelector.MediaOptions options;
    public int requestCode;

    /**
     * Copies each builder value into a new selector options object. Only build calls this, so
     * every built instance has non-null options.
     */
    private MediaOptions applyBuilder(Builder builder) {
        this.options = new MediaSelector.MediaOptions();
        this.options.showCamera = builder.showCamera;
        this.options.showVideo = builder.showVideo;
        this.options.isCrop = builder.cropEnabled;
        this.options.maxChooseMedia = builder.maxCount;
        this.options.multiSelect = builder.multiSelect;
        this.requestCode = builder.requestCode;

        return this;
    }

    private MediaOptions(){}

    public static class Builder {
        private boolean showCamera = true;
        private boolean showVideo = false;
        private boolean cropEnabled = false;
        private int maxCount = 1;
        private boolean multiSelect = false;
        private int requestCode = 1011;

        public Builder() {
        }

        public MediaOptions build() {
            return (new MediaOptions()).applyBuilder(this);
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setShowVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return this;
        }

        public Builder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        /**
         * The count is copied as given, with no check, so zero or negative values pass through.
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }
}
