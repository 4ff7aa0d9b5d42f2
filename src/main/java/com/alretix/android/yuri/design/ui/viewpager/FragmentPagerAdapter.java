/*
 * A FragmentPagerAdapter backed by a replaceable list of fragments and an optional list of titles.
 * The page count and titles come through ListUtil helpers. notifyDataSetChanged is routed to the
 * main thread when called from another one, and setTitle relies on it after editing a title.
 */
package com.alretix.android.yuri.design.ui.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import unnamed.ListUtil;
import unnamed.ToastUtil;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
   private List<Fragment> fragments;
   private List<CharSequence> titles;

   public FragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
      this(fm);
      this.fragments = fragments;
   }

   public FragmentPagerAdapter(@NonNull FragmentManager fm) {
      super(fm);
   }

   /**
    * Swapping the list does not notify the pager; callers must call notifyDataSetChanged.
    */
   public void setFragments(List<Fragment> fragments) {
      this.fragments = fragments;
   }

   public void setTitles(List<CharSequence> titles) {
      this.titles = titles;
   }

   @Override
   public Fragment getItem(int i) {
      // Indexes the list directly, so it must hold an element at i.
      return fragments.get(i);
   }

   @Override
   public int getCount() {
      return ListUtil.size(fragments);
   }

   @Override
   public CharSequence getPageTitle(int position) {
      return ListUtil.getOrNull(titles,position);
   }

   @Override
   public void notifyDataSetChanged() {
      // the adapter must be notified on the main thread
      if (ToastUtil.isMainThread()) {
         super.notifyDataSetChanged();
      } else {
         // Called off the main thread, the notification is deferred, so it happens after this
         // method returns.
         ToastUtil.runOnUiThread(() -> {
            super.notifyDataSetChanged();
         });
      }
   }

   public void setTitle(int index, String title) {
      // Needs a titles list set beforehand that already holds this index.
      titles.set(index,title);
      notifyDataSetChanged();
   }
}
