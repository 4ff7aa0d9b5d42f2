/*
 * Shows one chat image or video, backed by the IM message it came from. The incoming info's title
 * is used as a message id, and that message's current state is mapped back to a ChatPhotoInfo,
 * replacing what the caller passed. When content is not on the device, both download hooks fetch
 * the attachment and reload the message through refreshMessage, so the bound info carries the new
 * paths. They then play the media or load the image.
 */
package com.alretix.vein.ui.chat.multiple;

import android.util.Log;

import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.Message;
import com.alretix.vein.ui.detail.gallery.PhotoFragment;

import java.io.File;

import unnamed.ChatPhotoMapper;
import unnamed.ToastUtil;

/**
 * 聊天视频图片查看
 */
public class ChatPhotoFragment extends PhotoFragment<ChatPhotoInfo> {
    private Message message;

    public static ChatPhotoFragment newInstance(ChatPhotoInfo photoInfo) {
        ChatPhotoFragment result = new ChatPhotoFragment();

        result.message = IM.getInstance().getMessageBlock(photoInfo.getTitle());
        photoInfo = ChatPhotoMapper.toPhotoInfo(result.message);
        Log.w("ChatPhotoFragment", "path = " + photoInfo.getLocalPath());
        return bindInfo(result, photoInfo);
    }

    @Override
    protected void onOpenRemote() {
        ToastUtil.show(getActivity(), "正在下载，请稍候");
        IM.getInstance().downloadAttachment(message, (code, result, exception) -> {
            if (result) {
                refreshMessage();
                playMedia();
            } else {
                ToastUtil.show(getActivity(), "下载失败");
            }
        });
    }

    @Override
    protected void onBeforeOrigin() {
        IM.getInstance().downloadAttachment(message, (code, result, exception) -> {
            if (result) {
                refreshMessage();
                super.loadImage();
            } else {
                ToastUtil.show(getActivity(), "下载失败");
            }
        });
    }

    @Override
    public boolean isPlayable() {
        // A non-original item whose local file was deleted returns true, while an original item is
        // never playable, whatever its path.
        return !photoInfo.isOriginal() && (photoInfo.getLocalPath() == null || photoInfo.getLocalPath().contains("/nim/") || !new File(photoInfo.getLocalPath()).exists());
    }

    private void refreshMessage() {
        message = IM.getInstance().getMessageBlock(message.getId());
        bindInfo(this, ChatPhotoMapper.toPhotoInfo(message));
    }
}
