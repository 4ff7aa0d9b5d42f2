/*
 * Full-screen pager that previews media items and lets the user check or uncheck them, with the
 * checked items also shown in a horizontal strip at the bottom. initData reads the media list, the
 * checked list, the start position and the options from the launching intent, then builds both
 * adapters and calls setListeners; the pager, the strip and the two title bars are kept in step
 * through currentPosition and each item's isCheck flag. Each change is posted to SelectionManager.
 * The top confirm goes through confirmSelection, which compresses, crops through UCrop, or posts
 * the list as it is. Crop and video results come back through onActivityResult.
 */
package com.example.media.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.example.item.weight.TitleView;
import com.example.media.MediaSelector;
import com.example.media.R;
import com.example.media.adapter.MediaCheckAdapter;
import com.example.media.adapter.PreviewAdapter;
import com.example.media.bean.MediaSelectorFile;
import com.example.media.weight.PreviewViewPager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.SelectionManager;
import unnamed.MediaProcessor;
import unnamed.OnRecyclerItemClickListener;
import unnamed.FileUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtil;

/**
 * @Activity
 *
 * 预览资源库界面
 */
public class PreviewActivity extends BaseActivity {

    private PreviewViewPager viewPager;
    private TitleView topTitleView;
    private TitleView bottomTitleView;
    private View bottomLayout;

    private PreviewAdapter previewAdapter; // 预览适配器
    private MediaCheckAdapter checkAdapter; // 底部设计图库勾选适配器

    private List<MediaSelectorFile> mediaList; // 设计图库
    /**
     * Handed to checkAdapter at construction; the strip indexes, the count text and
     * confirmSelection all read this same list.
     */
    private List<MediaSelectorFile> checkedList; // 勾选图片
    /**
     * Replaced on every toggleBars call; the lifecycle methods pause, resume or end only the
     * latest set.
     */
    private AnimatorSet animatorSet; // 动画集

    private int currentPosition; // 当前viewpager显示页面
    /**
     * toggleBars reads this before the click handler flips it, so it holds the state the bars are
     * leaving.
     */
    private boolean barsVisible = true; // 状态条是否可视
    private MediaSelector.MediaOptions options; // 配置类
    private RecyclerView checkRecyclerView; // 底部勾选集合

    @Override
    protected int getStatusColor() {
        // options is only assigned in initData, from the launching intent.
        return options.themeColor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initView() {
        viewPager = (PreviewViewPager)findViewById(R.id.vp_preview);
        // Pager is sized to the whole screen so it stays full size while the title bars slide off
        // it.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = ScreenUtils.getScreenHeight(this);
        viewPager.setLayoutParams(layoutParams);

        topTitleView = (TitleView)findViewById(R.id.ctv_top);
        checkRecyclerView = (RecyclerView)findViewById(R.id.rv_check_media);
        // Horizontal, not reversed, so strip positions match checkedList indexes left to right.
        checkRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));

        bottomTitleView = (TitleView)findViewById(R.id.ctv_bottom);
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Android only accepts requestFeature before content is added, so this belongs in window
        // setup rather than initView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra becomes an empty list so later size and contains checks need no null
        // guard.
        checkedList = intent.getParcelableArrayListExtra("key_preview_check_media");
        if (checkedList == null) {
            checkedList = new ArrayList<>();
        }
        mediaList = intent.getParcelableArrayListExtra("key_preview_data_media");
        // Defaults to the first page when no position is passed.
        currentPosition = intent.getIntExtra("key_preview_position", 0);
        options = intent.getParcelableExtra("key_open_media");

        // Runs before the empty-list check, so the options extra must be present even when there
        // is nothing to preview.
        topTitleView.titleLayout.setBackgroundColor(ContextCompat.getColor(this, options.themeColor));

        if (mediaList == null || mediaList.size() == 0) {
            ToastUtil.show(this, "没有预览媒体库文件");
            finish();
            return;
        }

        // A leading camera entry with no file path is dropped, and the start position moves back
        // by one so it still points at the same file.
        if (mediaList.get(0).isShowCamera && mediaList.get(0).filePath == null) {
            mediaList.remove(0);
            currentPosition -= 1;
        }

        if ((checkedList != null) && (checkedList.size() > 0)) {
            for (int i = 0; i < checkedList.size(); i++) {
                // Checked items missing from the previewed list are appended so every strip item
                // has a page to jump to; contains depends on MediaSelectorFile equality.
                if (!mediaList.contains(checkedList.get(i))) {
                    mediaList.add(checkedList.get(i));
                }
            }
        }

        // Page label is one-based: position 2 in a list of 10 shows "3" and "10".
        topTitleView.titleText.setText(getString(R.string.count_sum_count, String.valueOf(currentPosition + 1),
                String.valueOf(mediaList.size())));

        updateCountText();

        // Check icon follows the isCheck flag of the item on the starting page.
        bottomTitleView.sureView.setCompoundDrawablesWithIntrinsicBounds(
                mediaList.get(currentPosition).isCheck ? R.mipmap.icon_preview_check : R.mipmap.icon_preview_uncheck,
                0,
                0,
                0);

        previewAdapter = new PreviewAdapter(mediaList);
        viewPager.setAdapter(previewAdapter);
        // Jumps straight to the page the caller asked for.
        viewPager.setCurrentItem(currentPosition, true);
        viewPager.setPageTransformer(true, new PreviewAdapter.PreviewPageTransformer());

        checkAdapter = new MediaCheckAdapter(this, checkedList);
        checkRecyclerView.setAdapter(checkAdapter);
        // Tells the strip which media the pager is showing.
        checkAdapter.setCurrentMedia(mediaList.get(currentPosition));

        setListeners();
    }

    /**
     * 数量更新
     */
    private void updateCountText() {
        // 更新选择数量
        if (checkedList.size() > 0) {
            // With 3 checked and a maximum of 9, the confirm button shows "3" and "9"; with none
            // it falls back to the plain confirm text.
            topTitleView.sureView.setText(getString(R.string.complete_count, String.valueOf(checkedList.size()),
                    String.valueOf(options.maxChooseMedia)));
        } else {
            topTitleView.sureView.setText(R.string.sure);
        }
    }

    private void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition is the single source for which item the bottom check button and
                // top confirm act on.
                currentPosition = position;
                topTitleView.titleText.setText(getString(R.string.count_sum_count, String.valueOf(position + 1),
                        String.valueOf(mediaList.size())));
                bottomTitleView.sureView.setCompoundDrawablesWithIntrinsicBounds(
                        mediaList.get(position).isCheck ? R.mipmap.icon_preview_check : R.mipmap.icon_preview_uncheck,
                        0,
                        0,
                        0);
                checkAdapter.setCurrentMedia(mediaList.get(currentPosition));
                // Only scrolls the strip when the shown page is one of the checked items.
                if (checkedList.contains(mediaList.get(currentPosition))) {
                    // 滚动到对应的勾选项
                    checkRecyclerView.scrollToPosition(checkedList.indexOf(mediaList.get(currentPosition)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        previewAdapter.setOnPreviewViewClickListener(new PreviewAdapter.OnPreviewViewClickListener() {
            @Override
            public void onPreviewViewClick(View view) {
                // 切换状态条的显示和隐藏
                if (animatorSet != null && animatorSet.isRunning()) {
                    // A running toggle is ended first so its final position is applied before the
                    // next animation starts from fixed offsets.
                    animatorSet.end();
                }
                toggleBars();
                // Flipped after toggleBars so that method sees the old state.
                barsVisible = !barsVisible;
            }
        });

        previewAdapter.setOnPreviewVideoClickListener(new PreviewAdapter.OnPreviewVideoClickListener() {
            @Override
            public void onPreviewVideoClick(View view, int position) {
                // 播放视频
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // filePath is parsed as a URI string and handed to any app that views video; the
                // request code 1013 is matched in onActivityResult.
                intent.setDataAndType(Uri.parse(mediaList.get(position).filePath), "video/*");
                startActivityForResult(intent, 1013);
            }
        });

        checkAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // Jumps the pager to the tapped strip item only if that item is in the previewed
                // list, then refreshes the strip.
                if (mediaList.contains(checkedList.get(position))) {
                    viewPager.setCurrentItem(mediaList.indexOf(checkedList.get(position)), true);
                    checkAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void setTitleListeners() {
        // 底部加入图库，取消操作
        bottomTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureViewClick(@NonNull View view) {
                // 最大数量拦截提示
                if ((checkedList.size() >= options.maxChooseMedia) && ! ((checkedList.size() == options.maxChooseMedia) &&
                        mediaList.get(currentPosition).isCheck)) {
                    ToastUtil.show(PreviewActivity.this, R.string.max_choose_media,
                            String.valueOf(options.maxChooseMedia));
                    return;
                }

                // The flag lives on the shared item object, so the pager and strip see the change.
                mediaList.get(currentPosition).isCheck = ! mediaList.get(currentPosition).isCheck;

                // 当前预览界面勾选图标状态更新
                bottomTitleView.sureView.setCompoundDrawablesWithIntrinsicBounds(
                        mediaList.get(currentPosition).isCheck ? R.mipmap.icon_preview_check :
                                R.mipmap.icon_preview_uncheck, 0, 0, 0);

                // 同步图库状态
                SelectionManager.getInstance().post(mediaList.get(currentPosition));

                // 底部适配器勾选更新
                if (checkAdapter != null) {
                    if (mediaList.get(currentPosition).isCheck) {
                        checkAdapter.addMedia(mediaList.get(currentPosition));
                        // Index is looked up in checkedList after the add, so the strip scrolls to
                        // the newly checked item.
                        checkRecyclerView.scrollToPosition(checkedList.indexOf(mediaList.get(currentPosition)));
                    } else if (checkedList.contains(mediaList.get(currentPosition))) {
                        // Removes by the item's index in checkedList, then scrolls to the last
                        // remaining entry.
                        checkAdapter.removeMedia(checkedList.indexOf(mediaList.get(currentPosition)));
                        checkRecyclerView.scrollToPosition(checkedList.size() - 1);
                    }
                }
                updateCountText();
            }
        });

        // 顶部完成操作
        topTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureViewClick(@NonNull View view) {
                // Confirming with nothing checked selects the current page, so confirmSelection
                // always gets at least one item.
                if (checkedList.size() <= 0) {
                    // 设置勾选状态，并将其加入勾选设计图集合
                    mediaList.get(currentPosition).isCheck = true;
                    checkedList.add(mediaList.get(currentPosition));
                }
                confirmSelection(); // 确定选择
            }
        });

        // 顶部退出
        topTitleView.setOnBackViewClickListener(new TitleView.OnBackViewClickListener() {
            @Override
            public void onBackViewClick(@NonNull View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AnimatorSet pause and resume exist only from API 19, so older devices let the animation
        // keep running.
        if (animatorSet != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && animatorSet.isPaused()) {
            animatorSet.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animatorSet != null && animatorSet.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animatorSet.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animatorSet != null) {
            // Ending jumps the bars to their final offsets so they are not left half-moved after
            // the activity stops.
            animatorSet.end();
        }
    }

    /**
     * 选择确认，压缩加载动画
     */
    private void confirmSelection() {
        // 启用压缩后
        if (options.isCompress && !options.keepOriginal && !options.isCrop) {
            final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            final View loadingView = LayoutInflater.from(this).inflate(R.layout.item_loading_view, decorView, false);
            compressImages(checkedList, new MediaProcessor.Callback() {
                @Override
                public void onStart() {
                    decorView.addView(loadingView);
                }

                @Override
                public void onSuccess(List<File> list) {
                    // Compressed files replace the checked items, one new entry per returned file.
                    checkedList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        checkedList.add(MediaSelectorFile.fromFile(list.get(i)));
                    }


                    SelectionManager.getInstance().post(checkedList);

                    finish();

                    // The loading view is removed only if onStart actually attached it.
                    if (decorView.indexOfChild(loadingView) != -1) {
                        decorView.removeView(loadingView);
                    }
                }

                @Override
                public void onFailed() {
                    // On failure only the loading view is cleared; the activity stays open and the
                    // selection is unchanged.
                    if (decorView.indexOfChild(loadingView) != -1) {
                        decorView.removeView(loadingView);
                    }
                }
            });
        } else if (options.isCrop && options.maxChooseMedia == 1){
            // 裁剪
            if (!checkedList.get(0).isVideo) {
                // Quality 100 keeps the crop output uncompressed; the toolbar, status bar and
                // widget colours all use the theme colour.
                UCrop.Options cropOptions = new UCrop.Options();
                cropOptions.setCompressionQuality(100);
                cropOptions.setToolbarColor(ContextCompat.getColor(this, options.themeColor));
                cropOptions.setStatusBarColor(ContextCompat.getColor(this, options.themeColor));
                cropOptions. setToolbarWidgetColor(ContextCompat.getColor(this, options.themeColor));
                cropOptions.setActiveWidgetColor(ContextCompat.getColor(this, options.themeColor));
                // Crops the checked file into a new file from FileUtils, using the configured
                // aspect ratio and maximum size; the result comes back through onActivityResult.
                UCrop.of(Uri.fromFile(new File(checkedList.get(0).filePath)),
                        Uri.fromFile(FileUtils.createFile(this, "Crop"))).
                        withAspectRatio((float) options.aspectRatioX, (float) options.aspectRatioY).
                        withMaxResultSize(options.maxWidth, options.maxHeight).
                        withOptions(cropOptions).
                        start(this);
            } else {
                // 提示不能裁剪视频
                ToastUtil.show(this, R.string.video_not_crop);
            }
        } else {
            // Without compression or cropping, the checked list is posted as it is.
            SelectionManager.getInstance().post(checkedList);
            finish();
        }
    }

    private void toggleBars() {
        // A new set is built on each toggle, so lifecycle calls reach only the current one.
        animatorSet = new AnimatorSet();

        ObjectAnimator objectAnimatorTop;
        ObjectAnimator objectAnimatorBottom;

        if (barsVisible) {
            // Hiding also switches the window to full screen and hides the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarHelper.setStatusBarVisible(false);

            // Top bar moves up by its own height plus the status bar height: 56 plus 24 gives -80.
            objectAnimatorTop = ObjectAnimator.ofFloat(topTitleView, "translationY", 0,  -
                    (topTitleView.getMeasuredHeight() + ScreenUtils.getStatusBarHeight(this)));
            // Bottom bar moves down by exactly its own measured height.
            objectAnimatorBottom = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0,
                    bottomLayout.getMeasuredHeight());
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarHelper.setStatusBarVisible(true);
            // Showing runs the same offsets in reverse, back to 0.
            objectAnimatorTop = ObjectAnimator.ofFloat(topTitleView, "translationY",
                    -(topTitleView.getMeasuredHeight() + ScreenUtils.getStatusBarHeight(this)),
                    0);
            objectAnimatorBottom = ObjectAnimator.ofFloat(bottomLayout, "translationY",
                    bottomLayout.getMeasuredHeight(),
                    0);
        }


        // Both bars move together over 500 ms at a constant rate.
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimatorTop, objectAnimatorBottom);
        animatorSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on the result code first; OK and cancelled share one branch, split by
        // request code.
        switch (resultCode) {
            case RESULT_OK:
            case RESULT_CANCELED:
                if (requestCode == 1013) {
                    // 视频播放返回后重置播放状态
                    if (resultCode == RESULT_CANCELED && previewAdapter.videoCheckBox != null) {
                        previewAdapter.videoCheckBox.setChecked(false);
                        previewAdapter.notifyDataSetChanged();
                    }
                } else if (requestCode == 69) {
                    if (data == null) {
                        return;
                    }
                    Uri uri = UCrop.getOutput(data); // 裁剪结果
                    // A missing result intent or output path leaves the screen as it is.
                    if (uri == null || uri.getPath() == null) {
                        return;
                    }

                    checkedList.clear();
                    File f = new File(uri.getPath()); // 裁剪文件
                    // The cropped file becomes the only selection, is posted and the screen
                    // closes; if the file is gone only a toast is shown.
                    if (FileUtils.isFileExists(f.getAbsolutePath())) {
                        checkedList.add(MediaSelectorFile.fromFile(f));
                        SelectionManager.getInstance().post(checkedList);
                        finish();
                    } else {
                        ToastUtil.show(this, R.string.file_not_exit, 0);
                    }
                }
                break;
            // Result code 96 shows the crop-failed toast, but only for the crop request.
            case 96:
                // 裁剪出错
                if (requestCode == 69) {
                    ToastUtil.show(this, R.string.crop_image_fail);
                }
                break;
        }
    }
}
