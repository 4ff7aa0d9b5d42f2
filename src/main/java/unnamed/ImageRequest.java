/*
 * Holds the view, URL, enabled flag, load listener, preload flag and Glide request options for one
 * image load, all set once by the private constructor from a Builder. The constructor turns
 * builder settings into options in a fixed order: crop transform, disk cache, memory cache,
 * placeholder, then size override. Builder settings left null skip their step or fall back to the
 * defaults stated below.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用来构建一个ImageRequest,最好使用它的内部类Builder构建
 */
public class ImageRequest {

    private ImageRequest(){}

    public ImageView imageView;

    public String url;

    public Boolean enabled;

    public RequestOptions requestOptions;

    public ImageUtils.LoadListener callback;

    public boolean preloaded;

    private ImageRequest(Builder builder) {
        this.imageView = builder.imageView;
        this.url = builder.url;
        this.enabled = builder.enabledFlag;
        // autoClone makes each option call return a new copy, which is why every call's result is
        // assigned back to requestOptions.
        this.requestOptions = new RequestOptions().autoClone();
        //按裁剪类型穿件请求
        if (builder.cropType != null) {
            switch (builder.cropType) {
                case CIRCLE:
                    //圆形
                    this.requestOptions = this.requestOptions.transform(new CircleCrop());
                    // override with one value sets both width and height, so a circle border of
                    // 100 asks Glide for a 100×100 pixel target.
                    if (builder.circleBorder != null) {
                        requestOptions = requestOptions.override(builder.circleBorder);
                    }
                    break;
                case BLURRY:
                    //高斯模糊
                    this.requestOptions = this.requestOptions.transform(new BlurTransformation(this.imageView.getContext()));
                    break;
                case ROUND:
                    //圆角
                    if (builder.radius == null) {
                        // The 15 dp default is written back into the builder, so building again
                        // from the same builder keeps it. The radius is converted with
                        // CommonUtils.dpToPx using the view's context, and the image is then
                        // center-cropped.
                        builder.radius = 15;
                    }

                    this.requestOptions = this.requestOptions.transform(new RoundedCorners(CommonUtils.dpToPx(this.imageView.getContext(), builder.radius))).centerCrop();
                    break;
            }
        }
        //磁盘缓存策略
        if (builder.centerCrop != null) {
            if (builder.centerCrop) {
                if (builder.fitCenter != null && builder.fitCenter) {
                    this.requestOptions = this.requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                } else {
                    this.requestOptions = this.requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                }
            } else {
                this.requestOptions = this.requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
        } else {
            this.requestOptions = this.requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        //是否使用缓存
        if (builder.skipCache != null) {
            if (builder.skipCache) {
                this.requestOptions = this.requestOptions.skipMemoryCache(true);
            } else {
                this.requestOptions = this.requestOptions.skipMemoryCache(false);
            }
        } else {
            this.requestOptions = this.requestOptions.skipMemoryCache(false);
        }
        //PlaceHolder
        if (builder.placeholderRes != null) {
            this.requestOptions = this.requestOptions.placeholder(builder.placeholderRes).error(builder.placeholderRes);
        }
        if (builder.placeholder != null) {
            this.requestOptions = this.requestOptions.placeholder(builder.placeholder).error(builder.placeholder);
        }
        //Listeners
        if (builder.listener != null) {
            this.callback = builder.listener;
        }
        //auto width & height
        if (builder.width != null && builder.width > 0 && builder.height != null && builder.height > 0) {
            this.requestOptions = this.requestOptions.override(builder.width, builder.height);
        }
        //preload
        if (builder.preload != null && builder.preload) {
            this.preloaded = true;
        }
    }

    public boolean isEnabled() {
        // A null flag counts as false, so a request built without setEnabled is disabled.
        return this.enabled == null?false:this.enabled.booleanValue();
    }

    /**
     * Settings are nullable so that "not set" can be told apart from false or zero, and each
     * setter returns the builder for chaining.
     */
    public static class Builder {
        private ImageView imageView;
        private String url;
        private Integer radius;
        private Boolean centerCrop;
        private Integer placeholderRes;
        private Boolean skipCache;
        private ImageUtils.CropType cropType;
        private Drawable placeholder;
        private Boolean enabledFlag;
        private ImageUtils.LoadListener listener;
        private Integer circleBorder;
        private Boolean fitCenter;
        private Integer width;
        private Integer height;
        private Boolean preload;

        public Builder(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }

        public Builder setCropType(ImageUtils.CropType cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setCenterCrop(Boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public Builder setSkipCache(Boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public Builder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setRadius(Integer radius) {
            this.radius = radius;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabledFlag = enabled;
            return this;
        }

        public Builder setFitCenter(Boolean fitCenter) {
            this.fitCenter = fitCenter;
            return this;
        }

        public Builder setListener(ImageUtils.LoadListener callback) {
            this.listener = callback;
            return this;
        }

        public Builder setWidth(Integer w) {
            this.width = w;
            return this;
        }

        public Builder setHeight(Integer h) {
            this.height = h;
            return this;
        }

        public Builder setPreload(Boolean preload) {
            this.preload = preload;
            return this;
        }
    }
}
