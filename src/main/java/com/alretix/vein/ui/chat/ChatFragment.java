/*
 * Chat fragment that connects a ChatViewModel to the message list and input area. The view model
 * comes from newInstance or, if none was given, is built in onViewInit around a ChatPresenter
 * subclass that points back at this fragment, seeded with any draft set beforehand.
 * onBindingCreated turns off pull to refresh, scrolls to the newest message when the list shrinks,
 * and sets up the expression pages, their tabs and the function pager. Stop, destroy, permission
 * and activity result callbacks are passed to the view model's view, so presenter must be set
 * before any of them run.
 */
package com.alretix.vein.ui.chat;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.app.view.BaseFragment;
import com.alretix.vein.ui.chat.multiple.ChatPhotoInfo;
import com.alretix.vein.ui.chat.multiple.expression.ExpressionFragment;
import com.alretix.vein.ui.chat.multiple.function.FunctionViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewModel;
import unnamed.ChatInputBinding;
import unnamed.ChatPresenter;
import unnamed.ChatViewModel;
import unnamed.ExpressionTabItemViewModel;
import unnamed.ListItem;
import unnamed.ViewAdapters2;

public class ChatFragment extends BaseFragment {
    private ChatViewModel presenter;
    private String targetId;
    private Conversation.Type conversationType;
    private String draftText;
    private int initialLayoutHeight;
    private int lastLayoutHeight;

    /**
     * presenter may be null; onViewInit then creates one from targetId and conversationType.
     */
    public static ChatFragment newInstance(@NonNull String targetId, @NonNull Conversation.Type conversationType, @Nullable ChatViewModel presenter) {
        return new ChatFragment().initArgs(targetId, conversationType, presenter);
    }

    private ChatFragment initArgs(@NonNull String targetId, @NonNull Conversation.Type conversationType, @Nullable ChatViewModel presenter) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.presenter = presenter;
        return this;
    }

    @Override
    protected void onViewInit() {
        // A view model passed in is kept as it is, and any draft text is then not applied.
        if (presenter == null) {
            // The host activity must be a BaseActivity or this cast fails; getFragment gives the
            // presenter a way back to this fragment.
            presenter = new ChatViewModel(new ChatPresenter((BaseActivity) getActivity()) {
                @Override
                public ChatFragment getFragment() {
                    return ChatFragment.this;
                }
            }, targetId, conversationType);
            // setDraftText must be called before onViewInit for the draft to appear; a null or
            // empty draft leaves the input as it is.
            if (!TextUtils.isEmpty(draftText)) {
                presenter.inputText.set(draftText);
            }
        }
    }

    @Override
    public ChatViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        ChatInputBinding chatBinding = (ChatInputBinding) binding;

        // Pull to refresh is switched off on the chat list.
        chatBinding.refreshLayout.setEnabled(false);

        // When the list gets shorter than its first measured height (e.g. keyboard shown), jump to the newest message
        chatBinding.messageList.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int height = chatBinding.messageList.getHeight();
            // Zero means not yet measured. For example, a first pass of 1200 px is kept, a later
            // 700 px pass scrolls, and another 1200 px pass does nothing. The scroll lays the list
            // out again, so it runs once per new height, not on every pass.
            if (initialLayoutHeight == 0) {
                initialLayoutHeight = height;
            } else if (initialLayoutHeight > height && height != lastLayoutHeight) {
                chatBinding.messageList.scrollToPosition(0);
            }
            lastLayoutHeight = height;
        });

        List<Fragment> fragments = new ArrayList<>();
        // Index 0 for the only expression page, which shares the presenter's view with the tab
        // below.
        fragments.add(ExpressionFragment.newInstance(0, presenter.getView()));

        List<ListItem> tabItems = new ItemArrayList<>();
        tabItems.add(new ExpressionTabItemViewModel(presenter.getView()));

        // The limit equals the page count, one here, so every expression page stays alive while
        // swiping.
        chatBinding.scrollPager.setOffscreenPageLimit(fragments.size());
        ViewAdapters2.setupPager(chatBinding.scrollPager, getChildFragmentManager(), fragments, null);
        ViewAdapters2.setupTabs(chatBinding.tabLayout, chatBinding.scrollPager, tabItems);

        // The function pager gets the same presenter view as the expression page and tab.
        FunctionViewPagerAdapter adapter = new FunctionViewPagerAdapter(getContext(), presenter.getView());
        chatBinding.pager.setAdapter(adapter);
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    /**
     * Loads nothing; returns the current view model, which is null before onViewInit when none was
     * passed in.
     */
    public ChatViewModel tryLoadData() {
        return presenter;
    }


    /**
     * Calls the view model directly, so it must not run before presenter is set.
     */
    public ArrayList<ChatPhotoInfo> getSelectedPhotos() {
        return presenter.takeMediaMessages();
    }


    public void setSelectedPhotos(ArrayList<ChatPhotoInfo> photos) {
        presenter.addMediaMessages(photos);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The input helper can be null, so playback is stopped only when one exists.
        if (presenter.getView().getInputHelper() != null) {
            presenter.getView().getInputHelper().stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is read again after release, so destroy is skipped if release left it null.
        if (presenter.getView().getInputHelper() != null) {
            presenter.getView().release();
        }
        if (presenter.getView().getInputHelper() != null) {
            presenter.getView().getInputHelper().destroy();
        }
    }

    /**
     * Results go to the presenter's view, which must be a ChatPresenter or the cast fails.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((ChatPresenter) presenter.getView()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Passes the target id, conversation type and view model along with the result to the
     * ChatPresenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((ChatPresenter) presenter.getView()).onActivityResult(requestCode, resultCode, data, targetId, conversationType, presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }
}
