/*
 * Shows a data-bound dialog in one of three styles: a sheet pinned to the bottom, a centered card,
 * or a plain content layout. The style picks the layout in getLayoutId, and bindViews pulls the
 * shared content binding out of whichever layout was inflated. onCreate sizes the root view from
 * the screen metrics. show then adds the header and footer item views and, for the bottom and card
 * styles, caps the height once the content has been laid out. The width and height fields carry
 * the size limits from onCreate to adjustHeight.
 */
package com.alretix.android.yuri.design.ui.dialog;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.R;
import com.alretix.android.yuri.design.binding.ItemArrayList;

import java.util.List;

import com.alretix.vein.BR;
import unnamed.BaseBindingDialog;
import unnamed.CardDialogBinding;
import unnamed.DialogContentBinding;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.PopupDialogBinding;

public class PopupDialog extends BaseBindingDialog {

    /**
     * Public so data binding on the content layout can read the list; it can be swapped through
     * setListItems before the dialog is shown.
     */
    public ItemList<ListItem> listItems = new ItemArrayList<>();
    private List<ListItem> headerItems;
    private List<ListItem> footerItems;
    private DialogContentBinding binding;
    private Style style;
    /**
     * Zero until onCreate sets them; height stays zero for the custom style, which turns off the
     * cap in adjustHeight.
     */
    private int width;
    private int height;
    private FrameLayout.LayoutParams layoutParams;
    private int topPadding;

    public PopupDialog(Context context, Style style, @StyleRes int theme) {
        super(context, theme);
        this.style = style;
    }

    public PopupDialog setListItems(ItemList<ListItem> listItems) {
        this.listItems = listItems;
        return this;
    }

    public PopupDialog setHeaderItems(List<ListItem> headerItems) {
        this.headerItems = headerItems;
        return this;
    }

    public PopupDialog setFooterItems(List<ListItem> footerItems) {
        this.footerItems = footerItems;
        return this;
    }

    /**
     * Params set before onCreate replace the computed width there, with MATCH_PARENT sizes turned
     * into the screen size.
     */
    public void setLayoutParams2(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    protected int getLayoutId() {
        if (Style.BOTTOM.equals(style)) return R.layout.dialog_bottom;
        else if (Style.POPUP.equals(style)) return R.layout.dialog_popup;
        else return R.layout.dialog_content;
    }

    @Override
    protected void bindViews(ViewDataBinding binding) {
        // The bottom and card layouts wrap the content binding, so it is unwrapped here; each cast
        // must match the layout getLayoutId picks for the same style.
        if (getLayoutId() == R.layout.dialog_bottom)
            this.binding = ((PopupDialogBinding) binding).dialogContent;
        else if (getLayoutId() == R.layout.dialog_popup)
            this.binding = ((CardDialogBinding) binding).dialogContent;
        else this.binding = (DialogContentBinding) binding;
        this.binding.setDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            DisplayMetrics d = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(d);
            int screenWidth = d.widthPixels;
            int screenHeight = d.heightPixels;
            if (Style.BOTTOM.equals(style)) {
                window.setGravity(Gravity.BOTTOM);
                width = screenWidth;
                // For example a 1080 by 1920 screen gives a full-width sheet at most 1152 pixels
                // tall; the card style below gives 810 wide, three quarters of the screen, and at
                // most 960 tall.
                height = screenHeight * 6 / 10;
            } else if (Style.POPUP.equals(style)) {
                width = screenWidth - screenWidth / 4;
                height = screenHeight / 2;
            }
            if (layoutParams == null) {
                // The custom style leaves width at zero, so it falls back to the full screen
                // width.
                if (width == 0) width = screenWidth;
                binding.getRoot().setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // Only MATCH_PARENT is translated; WRAP_CONTENT or explicit pixel sizes are
                // applied as given.
                if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.width = screenWidth;
                }
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = screenHeight;
                }
                binding.getRoot().setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the binding and sizes are ready before
        // the header and footer views are added.
        super.show();
        addItemViews(headerItems, binding.header);
        addItemViews(footerItems, binding.footer);
        View contentView = binding != null ? binding.getRoot() : null;
        if (contentView != null && !Style.CUSTOM.equals(style)) {
            // Posted so the root has been measured and getHeight returns the real content height
            // instead of zero.
            contentView.post(() -> adjustHeight());
        }
    }

    private void addItemViews(List<ListItem> items, ViewGroup container) {
        if (container == null || items == null || items.isEmpty()) return;
        for (ListItem item : items) container.addView(createItemView(item));
        // The list is emptied after its views are added, so a later show call does not add the
        // same header or footer rows twice.
        items.clear();
    }

    private View createItemView(ListItem item) {
        // Each item inflates its own layout and receives itself as the itemId binding variable.
        ViewDataBinding itemBinding = inflateBinding(item.getLayoutRes());
        itemBinding.setVariable(BR.itemId, item);
        return itemBinding.getRoot();
    }

    private void adjustHeight() {
        int contentHeight = binding.getRoot().getHeight();
        // The bottom padding is added only on the first adjustment, while topPadding is still
        // zero; for example content of 1000 plus padding of 48 gives 1048, which the cap below
        // trims to height if it is larger.
        if (Style.BOTTOM.equals(style) && topPadding == 0) {
            topPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_bottom_padding_top);
            contentHeight += topPadding;
        }
        // A zero height means no limit, so custom-style dialogs keep their measured height.
        if (height > 0 && contentHeight > height) {
            contentHeight = height;
        }
        ViewGroup.LayoutParams layoutParams;
        layoutParams = binding.getRoot().getLayoutParams();
        layoutParams.height = contentHeight;
        binding.getRoot().setLayoutParams(layoutParams);
    }

    public void setGravity2(int gravity) {
        if (getWindow() != null) {
            getWindow().setGravity(gravity);
        }
    }

    public enum Style {
        POPUP, BOTTOM, CUSTOM
    }
}
