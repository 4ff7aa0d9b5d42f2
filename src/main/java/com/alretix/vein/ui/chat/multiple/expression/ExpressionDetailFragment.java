/*
 * Holds one page of the emoji grid. newInstance stores the callback, category and page index
 * through configure, and the first getRequestHandler call turns them into an EmojiPage view model.
 */
package com.alretix.vein.ui.chat.multiple.expression;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseFragment;

import unnamed.BaseViewModel;
import unnamed.ChatView;
import unnamed.EmojiPage;

public class ExpressionDetailFragment extends BaseFragment {
    private ChatView expressionGroup;
    private int category;
    private int pageIndex;
    private EmojiPage adapter;

    public static ExpressionDetailFragment newInstance(ChatView callback, int category, int pageIndex) {
        ExpressionDetailFragment result = new ExpressionDetailFragment();
        return result.configure(callback, category, pageIndex);
    }

    public ExpressionDetailFragment configure(ChatView expressionGroup, int category, int pageIndex) {
        this.expressionGroup = expressionGroup;
        this.category = category;
        this.pageIndex = pageIndex;
        return this;
    }

    @Override
    protected BaseViewModel getRequestHandler() {
        // The EmojiPage is built once, so configure must run before this first call; later changes
        // to the fields do not reach it.
        if (adapter == null) {
            adapter = new EmojiPage(expressionGroup, category, pageIndex);
        }

        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_expression_child;
    }
}
