package com.alretix.vein;

/**
 * Variable ids of the layouts, as the bindings test them (setVariable, notifyPropertyChanged).
 * No binding compiler runs, so this is kept by hand; each value is the literal the bindings use.
 */
public class BR {
    public static final int _all = 0;
    public static final int icon = 1;
    public static final int backgroundColor = 2;
    public static final int background = 3;
    public static final int text = 4;
    public static final int textColor = 5;
    public static final int dialog = 6;
    public static final int loading = 7;
    public static final int visible = 8;
    public static final int btnEnabled = 9;
    public static final int checked = 10;
    public static final int enabled = 11;
    public static final int iconVisible = 12;
    public static final int textVisible = 13;
    public static final int itemId = 14;
    public static final int onBtnClick = 15;
    public static final int onOptionClick = 16;
    public static final int content = 17;
    public static final int arrowDrawable = 18;
    public static final int label = 19;
    public static final int subtitle = 21;
    public static final int title = 22;
    public static final int viewModel = 23;
}
