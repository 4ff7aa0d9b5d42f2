/*
 * Lets the user write a message for an ability or a need. The type, friend name and target id come
 * from intent extras, and onBeforeBind builds an AddMessageViewModel from them. When the view
 * model reports a sent message, the text goes back to the caller under "content" with RESULT_OK. A
 * static helper keeps a character counter in step with an input field.
 */
package com.alretix.vein.ui.detail.ability;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.AddMessageViewModel;
import unnamed.NeedMessageView;
import unnamed.ToastUtil;

/** 留言 */
public class LeaveMessageActivity extends BaseActivity implements NeedMessageView {

    public static int leaveTypeDefault = AddMessageViewModel.TYPE_ABILITY;
    public static int leaveTypeAlt = AddMessageViewModel.TYPE_NEED;

    private AddMessageViewModel leavePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // Returns the instance built in onBeforeBind, so this is null until that method has run.
        return leavePresenter;
    }

    @Override
    protected void onBeforeBind() {
        // The null check keeps one view model even if onBeforeBind runs again.
        if (leavePresenter == null) {
            // Without a "type" extra the screen acts as an ability message.
            int type = getIntent().getIntExtra("type", AddMessageViewModel.TYPE_ABILITY);
            String friendName = getIntent().getStringExtra("friend_name");
            String id = getIntent().getStringExtra("id");
            leavePresenter = new AddMessageViewModel(this, type, friendName, id);
        }
    }

    /** 监听文本输入框的输入，显示字符数目等 */
    public static void bindTextLimit(EditText editText, TextView countTextView, String maxLengthText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the field only when its whole content is a single newline; newlines
                // inside longer text stay. setText fires this watcher again with an empty string,
                // which no longer matches, so the clearing does not repeat.
                if ("\n".equals(s.toString())) {
                    Editable edt = editText.getText();
                    editText.setText(edt.toString().replace("\n", ""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // maxLengthText must parse as an integer, or Integer.valueOf throws
                // NumberFormatException on every edit.
                int maxLength = Integer.valueOf(maxLengthText);
                // Despite its name, this is the number of characters typed so far, not the number
                // left.
                int remain = s.length();
                // With 37 characters and a limit of "100", the counter reads "37/100".
                String text = remain + "/" + maxLengthText;
                if (remain > maxLength) {
                    SpannableString spanText = new SpannableString(text);
                    // Over the limit, red covers the count before the slash. For
                    // example, "120/100" turns "120" red.
                    spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(countTextView.getContext(), R.color.colorRed)), 0, String.valueOf(remain).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    countTextView.setText(spanText);
                } else {
                    countTextView.setText(text);
                }
            }
        });
    }

    @Override
    public void showLengthError(String maxText) {
        ToastUtil.show(this, getString(R.string.message_is_too_long, maxText));
    }

    @Override
    public void showSentMessage(String message) {
        Intent intent = new Intent();
        intent.putExtra("content", message);
        // AbilityDetailActivity checks RESULT_OK under request code 200 and then reloads its
        // message list.
        setResult(RESULT_OK, intent);
        finish();
    }
}
