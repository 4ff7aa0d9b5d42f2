/*
 * Static helpers that push values into Android views: click actions gated on login, image rows and
 * avatars loaded through the image loader, radio options, editor and keyboard actions, a loading
 * spinner, a date picker, margins, padding, focus and selection. Each helper acts only on the view
 * it gets, plus view tags or the app-wide login flag for some; the class keeps no state of its
 * own. Several take boxed or nullable arguments and fall back to defaults.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.expandabletext.ExpandableTextView;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.model.common.ImageListEntity;
import com.alretix.vein.ui.account.login.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewAdapters {
    //View需要绑定到点击事件时，应该用这个
    public static void bindClickAction(View view, final ClickAction action) {
        // Login is checked when the click happens, not when binding, so a user who logs in later
        // gets the action without rebinding; while logged out the login screen opens instead.
        view.setOnClickListener(v -> {
            if (!App.appInitializer.loggedIn) {
                Context context = view.getContext();
                context.startActivity(new Intent(context, LoginActivity.class));
            }else {
                action.onClick();
            }
        });
    }

    /**
     * A null or empty list only logs a warning and passes an empty list on, which bindImageUrls
     * shows as one placeholder image.
     */
    public static void bindImageList(LinearLayout container, List<ImageListEntity> items) {
        List<String> imageUrls = new ArrayList<>();
        if(CommonUtils.isEmptyList(items)){
            Log.w("imageUrls","图片集合为空");
        }else {
            for (ImageListEntity item : items) {
                imageUrls.add(item.getUrl());
            }
        }
        bindImageUrls(container, imageUrls);
    }


    /**
     * Lays out up to three images in a horizontal row: the first takes weight 1 on the left; with
     * two images the second takes weight 1 to its right; with three or more a weight-2 vertical
     * column stacks the second and third. E.g. five URLs show urls[0] on the left and urls[1],
     * urls[2] stacked on the right; later URLs are not shown.
     */
    public static void bindImageUrls(LinearLayout container, List<String> imageUrls) {
        // Clears earlier children so binding again replaces the row.
        container.removeAllViews();
        // An empty or null list becomes one empty URL, so a single placeholder image is still
        // drawn.
        if (CommonUtils.isEmptyList(imageUrls)) imageUrls = new ArrayList<>(Collections.singletonList(""));

        if (!CommonUtils.isEmptyList(imageUrls)) {
            final Context context = container.getContext();
            container.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv;
            LinearLayout.LayoutParams params;
            int count = imageUrls.size();
            if (count >= 3) { //两个Layout的weight能调整自己占总layout的weight值

                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 2;
                // Margins here and below are raw pixel values (15 px), not scaled by density.
                params.setMarginStart(15);

                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(params);

                for (int i = 0; i < 2; i++) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    if (i == 1) params.topMargin = 15;

                    iv = new ImageView(context);
                    loadImage(iv, imageUrls.get(i + 1));
                    iv.setLayoutParams(params);

                    layout.addView(iv);
                }

                container.addView(layout);
            } else if (count == 2) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.setMarginStart(15);

                iv = new ImageView(context);
                loadImage(iv, imageUrls.get(1));
                iv.setLayoutParams(params);

                container.addView(iv);
            }

            // should add it to the head
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            iv = new ImageView(context);
            loadImage(iv, imageUrls.get(0));
            iv.setLayoutParams(params);

            // The right-hand part was added first, so inserting the first image at index 0 puts it
            // on the left.
            container.addView(iv, 0);
        }
    }

    public static void loadImage(ImageView iv, String url) {
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default drawable is set as the background, behind whatever the loader draws.
        iv.setBackgroundResource(R.drawable.ic_img_default);
        ImageUtils.load(new ImageRequest.Builder(iv, url).build());
    }

    /**
     * Existing buttons are kept, so each call appends its options after them. Each button is
     * inflated with attachToRoot false to take the group's layout params and is then added
     * explicitly.
     */
    public static void bindRadioOptions(RadioGroup container, List<String> options) {
        if (!CommonUtils.isEmptyList(options)) {
            for (int i = 0; i < options.size(); i++) {
                RadioButton rb = (RadioButton) LayoutInflater.from(container.getContext()).inflate(R.layout.item_radio_button, container, false);
                rb.setText(options.get(i));
                container.addView(rb);
            }
        }
    }

    public static void bindEditorAction(EditText et, final EditorActionListener listener) {
        et.setOnEditorActionListener((TextView texView, int actionId, KeyEvent event) -> {
            // Only the search action runs the listener and is reported as handled; any other
            // action returns false and gets the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                listener.onEditorAction();
                return true;
            }
            return false;
        });
    }

    public static void setLoading(ImageView imageView, boolean s, @ColorInt int color) {
        Context context = imageView.getContext();
        Object btnLoadInit = imageView.getTag(R.id.tag_btn_load_init);
        if (btnLoadInit == null || !((boolean) btnLoadInit)) {
            // 动画图标只初始化一次，第一次初始化后不再设置，避免重复播放。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AnimatedVectorDrawable animDrawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(
                        context, R.drawable.animator_loader);
                if (animDrawable != null) {
                    imageView.setImageDrawable(animDrawable);
                    // A color of 0 keeps the drawable's own tint.
                    if (color != 0) {
                        animDrawable.setTint(color);
                    }
                    animDrawable.start();
                }
            } else {
                // Before Lollipop a static vector icon is used, so nothing animates.
                VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(
                        context.getResources(), R.drawable.ic_loader, context.getTheme());
                if (vectorDrawable != null) {
                    if (color != 0) vectorDrawable.setTint(color);
                    imageView.setImageDrawable(vectorDrawable);
                }
            }
            imageView.setTag(R.id.tag_btn_load_init, true);
        }
        // 加载状态可以认为是个Boolean值，图标是否显示，动画是否播放，都通过visibility控制。
        imageView.setVisibility(s ? View.VISIBLE : View.GONE);
    }

    /**
     * A null placeholder falls back to the default avatar drawable; the gray circle background
     * sits behind the loaded image.
     */
    public static void loadCircleAvatar(ImageView iv, String imageUrl, Drawable placeholder) {
        iv.setBackgroundResource(R.drawable.bg_circle_gray);
        ImageUtils.load(new ImageRequest.Builder(iv, imageUrl)
                .setCropType(ImageUtils.CropType.CIRCLE)
                .setRadius(8)
                .setCenterCrop(true)
                .setPlaceholder(placeholder == null ? iv.getContext().getResources().getDrawable(R.drawable.ic_default_avatar) : placeholder)
                .build());
    }

    public static void loadAvatar(ImageView iv, String avatarUrl) {
        // Same as loadCircleAvatar with the default avatar placeholder.
        loadCircleAvatar(iv, avatarUrl, null);
    }

    /**
     * Boxed parameters may be null: a null centerCrop means false, enabled is set only when true,
     * and width and height apply only when both are positive, so 100 by 0 leaves the size unset.
     */
    public static void loadImageWithOptions(ImageView iv, String url, Boolean enabled, Drawable placeholder,
                                            ImageUtils.LoadListener listener, Integer width, Integer height, Boolean centerCrop) {
        ImageRequest.Builder builder = new ImageRequest.Builder(iv, url);
        if (centerCrop == null) centerCrop = false;
        builder.setCenterCrop(centerCrop).setPlaceholder(placeholder).setListener(listener);
        if (enabled != null && enabled) {
            builder.setEnabled(true);
        }
        if (width != null && width > 0 && height != null && height > 0) {
            builder.setWidth(width);
            builder.setHeight(height);
        }
        ImageUtils.load(builder.build());
    }

    public static void bindDatePicker(final TextView view, String dateStr) {
        // One dialog per bind, shown on every click; a picked date overwrites the view's text and
        // cancel leaves it unchanged.
        final DatePickerDialog dialog = DatePickerDialog.create(view.getContext());
        dialog.setOnDialogButtonClickListener(new PickerDialog.PickerListener() {
            @Override
            public void onPicked(String date) {
                view.setText(date);
            }

            @Override
            public void onCancel() {
            }
        });
        view.setOnClickListener(v -> dialog.show());
    }

    /**
     * margin is in pixels; the view must sit in a layout with margins.
     */
    public static void setTopMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The cast drops the fraction, e.g. 15.7 becomes 15.
        params.topMargin = (int) margin;
        view.setLayoutParams(params);
    }

    public static void setFormattedTime(TextView view, String datetime) {
        view.setText(DateUtils2.formatRelative(datetime));
    }

    /**
     * The text width is the screen width minus the padding converted from dp, e.g. a 1080 px
     * screen with padding worth 48 px gives 1032. Any exception skips the width and ellipsizes at
     * the end instead; the close text is set in both cases.
     */
    public static void setExpandWidth(ExpandableTextView view, int paddingDp, String cText){
        int[] screenSize;
        try {
            screenSize = CommonUtils.getScreenSize(view.getContext());
            int width = screenSize[0] - CommonUtils.dpToPx(view.getContext(), paddingDp);
            view.setLayoutWidth(width);
        } catch (Exception e) {
            view.setEllipsize(TextUtils.TruncateAt.END);
            ErrorLogger.log(e);
        }

        view.setCloseText(cText);
    }

    public static void bindInputFilters(final EditText editText, Boolean noEmoji, Boolean noNumber, Boolean noAscii, Integer maxLength) {
        InputUtils.applyInputFilters(editText, noEmoji, noNumber, noAscii, maxLength);
    }

    /**
     * Acts only when text1 is non-null and equal to text2. The cursor moves to text2's length; if
     * the field holds fewer characters the exception is logged and focus is still requested.
     */
    public static void focusIfEqual(EditText view, String text1, String text2) {
        if (text1 != null && text1.equals(text2)) {
            try {
                //到达最底层
                view.setSelection(text2.length());
            } catch (IndexOutOfBoundsException e) {
                ErrorLogger.log(e);
            }
            view.requestFocus();
        }
    }

    /**
     * CardView ignores setPadding, so the values go to its content padding (pixels).
     */
    public static void setPadding(CardView card, float left, float top, float right, float bottom) {
        // Each value is cast to int, dropping any fraction.
        card.setContentPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    public static void bindFocus(EditText view, boolean focus) {
        if (focus) {
            view.requestFocus();
        } else {
            view.clearFocus();
        }
    }

    /**
     * Shows the soft keyboard for the view, or hides it.
     */
    public static void bindKeyboard(View view, boolean show) {
        // Without an input method service the call does nothing. Showing uses SHOW_IMPLICIT;
        // hiding uses the view's window token.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * true puts the cursor after the last character.
     */
    public static void bindSelection(EditText view, boolean toEnd) {
        // false leaves the selection where it is.
        if (toEnd) view.setSelection(view.length());
    }

    public interface EditorActionListener {
        void onEditorAction();
    }

    public interface ClickAction {
        void onClick();
    }
}
