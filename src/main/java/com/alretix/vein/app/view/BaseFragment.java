/*
 * Empty app-level base fragment; everything comes from the library BaseFragment.
 */
package com.alretix.vein.app.view;

public abstract class BaseFragment extends com.alretix.android.yuri.design.app.view.BaseFragment {

}
