/*
 * Static binding helper that puts a Drawable on an ImageView, limited by RestrictTo to library
 * scope.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.widget.ImageView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ImageBindings {
    public static void bindImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

}
