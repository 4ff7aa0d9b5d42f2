/*
 * Full-screen gallery that pages through photos taken from either a URL array or a PhotoInfo list
 * in the intent. buildPhotoList turns the extras into PhotoFragment pages, and setupPager binds
 * them to a ViewPager and wires the save and show-original controls. updateControls sets those
 * controls for the page in view. Subclasses can supply their own pages through the createFragment
 * hooks.
 */
package com.alretix.vein.ui.detail.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.vein.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class SimpleGalleryActivity<V extends PhotoInfo> extends AppCompatActivity {
    /**
     * Index of the selected page from onPageSelected, starting at 0; the save button reads it.
     */
    private int currentPage;

    public static Intent createIntent(Context context, String[] imgUrls) {
        // Carries only the URL array, so buildPhotoList takes the URL branch and no starting page
        // is set.
        Intent intent = new Intent(context, SimpleGalleryActivity.class);
        intent.putExtra("key_img_urls", imgUrls);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The photo pages keep their PhotoInfo in a field and setupPager makes them again, so the
        // saved pages are dropped.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_gallery);
        setupPager();
    }

    /**
     * Hooks for subclasses to return their own PhotoFragment subtype; the base versions call
     * PhotoFragment.newInstance.
     */
    protected PhotoFragment createFragment(String bigUrl, String smallUrl) {
        return PhotoFragment.newInstance(bigUrl, smallUrl);
    }

    protected PhotoFragment createFragment(V photoInfo) {
        return PhotoFragment.newInstance(photoInfo);
    }

    private void setupPager() {
        List<PhotoFragment> photos = buildPhotoList();
        // A missing or empty list leaves the screen without an adapter or listeners.
        if (CommonUtils.isEmptyList(photos)) {
            return;
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        ImageView download = findViewById(R.id.iv_download);
        TextView originUrl = findViewById(R.id.tv_origin);

        FragmentManager fm = getSupportFragmentManager();
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(fm, photos);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateControls(position, photos, download, originUrl);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging dims and disables both controls; settling or idle restores them only
                // while the save button is disabled, so they change once per drag.
                if (!download.isEnabled() && (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE)) {
                    download.setImageAlpha(255);
                    download.setEnabled(true);

                    originUrl.setAlpha((float) 1.0);
                    originUrl.setEnabled(true);
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    download.setImageAlpha(122);
                    download.setEnabled(false);

                    originUrl.setAlpha((float) 0.5);
                    originUrl.setEnabled(false);
                }
            }
        });
        download.setOnClickListener(view -> {
            // The modulo keeps the index inside the list.
            PhotoFragment photoFragment = photos.get(currentPage % photos.size());
            photoFragment.saveImage();
        });

        int initPage = getIntent().getIntExtra("key_init_page", -1);
        if (initPage > -1) {
            // The default -1 means no start page. Example: 7 with five photos gives page 2, and
            // that page is marked so a video there plays once its image has loaded.
            initPage = initPage % photos.size();
            photos.get(initPage).markPendingShow();
            viewPager.setCurrentItem(initPage);
            updateControls(initPage, photos, download, originUrl);
        } else {
            // Page 0 gets no onPageSelected: only its origin control is set here, and the save
            // button keeps its layout default.
            int downloadVisibility = download.getVisibility();
            updateControls(0, photos, download, originUrl);
            download.setVisibility(downloadVisibility);
        }
    }

    protected void updateControls(int page, List<PhotoFragment> photos, ImageView download, TextView originUrl) {
        // The save button shows only for pages that checkPlayable accepts.
        if (photos.get(page).isPlayable()) {
            download.setVisibility(View.VISIBLE);
        } else {
            download.setVisibility(View.GONE);
        }
        if (photos.get(page).showOriginButton()) {
            originUrl.setVisibility(View.VISIBLE);
            originUrl.setText(getString(R.string.show_origin_image, photos.get(page).getSizeLabel()));
            // The listener captures this page, so each call replaces it; the click loads the
            // original and hides the label.
            originUrl.setOnClickListener(view1 -> {
                photos.get(page).switchToOrigin();
                originUrl.setVisibility(View.GONE);
            });
        } else {
            originUrl.setVisibility(View.GONE);
        }
    }

    private List<PhotoFragment> buildPhotoList() {
        String[] bigUrlArray = getIntent().getStringArrayExtra("key_img_urls");
        List<PhotoFragment> photos;
        // The URL array wins when both extras are present; with neither, null is returned and
        // setupPager stops.
        if (bigUrlArray == null) {
            ArrayList<V> photoInfo = getIntent().getParcelableArrayListExtra("key_photo_info_list");
            if (photoInfo == null) {
                return null;
            }
            photos = new ArrayList<>();
            for (V info : photoInfo) {
                String thumbnail = info.getThumbUrl();
                if (thumbnail != null) {
                    // The thumb URL is rewritten to the original style, so a/style/thumbnail/b
                    // becomes a/style/original/b, and it replaces any origin URL the item came
                    // with; a null thumb leaves the origin null.
                    thumbnail = thumbnail.replace("style/resize", "style/original").replace("style/thumbnail", "style/original");
                }
                info.setOriginUrl(thumbnail);
                photos.add(createFragment(info));
            }
        } else {
            photos = new ArrayList<>();
            for (String url : bigUrlArray) {
                // Same rewrite for plain URLs; a null URL stays null. The original is the big URL
                // and the given one the small, which PhotoFragment shows until "show original".
                String originUrl = url != null ? url.replace("style/resize", "style/original").replace("style/thumbnail", "style/original") : null;
                photos.add(createFragment(originUrl, url));
            }
        }
        return photos;
    }
}
