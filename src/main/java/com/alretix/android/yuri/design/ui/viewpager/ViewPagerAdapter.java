/*
 * A PagerAdapter whose pages are prebuilt views kept in a list. instantiateItem attaches the view
 * at the position and returns that view as the page key. isViewFromObject matches views by
 * identity, and destroyItem detaches the view at the same position.
 */
package com.alretix.android.yuri.design.ui.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.ListUtil;

public class ViewPagerAdapter extends PagerAdapter {
   private List<CharSequence> titles;
   private List<View> views;

   public ViewPagerAdapter(List<View> views, List<CharSequence> titles) {
      this.views = views;
      this.titles = titles;
   }

   @NonNull
   @Override
   public Object instantiateItem(@NonNull ViewGroup container, int position) {
      View view = getView(position);
      // A view can have only one parent, so a position must be destroyed before it is instantiated
      // again.
      container.addView(view);
      return view;
   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Removes by position, not by the given object, so the list must not change between
      // instantiate and destroy.
      container.removeView(getView(position));
   }

   @Override
   public int getCount() {
      return ListUtil.size(views);
   }

   @Override
   public CharSequence getPageTitle(int position) {
      return ListUtil.getOrNull(titles,position);
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
   }

   private View getView(int position) {
      return views.get(position);
   }
}
