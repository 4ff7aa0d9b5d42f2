/*
 * Opens a swipeable viewer over chat images and videos: createIntent packs the ChatPhotoInfo list
 * and starting page into extras, and createFragment turns each item into a ChatPhotoFragment.
 */
package com.alretix.vein.ui.chat.multiple;

import android.content.Context;
import android.content.Intent;

import com.alretix.vein.ui.detail.gallery.PhotoFragment;
import com.alretix.vein.ui.detail.gallery.SimpleGalleryActivity;

import java.util.ArrayList;

/**
 * 聊天视频图片查看
 */
public class ChatGalleryActivity extends SimpleGalleryActivity<ChatPhotoInfo> {

    public static Intent createIntent(Context context, ArrayList<ChatPhotoInfo> list, int position) {
        Intent intent = new Intent(context, ChatGalleryActivity.class);
        intent.putExtra("key_photo_info_list", list);
        intent.putExtra("key_init_page", position);
        return intent;
    }

    @Override
    protected PhotoFragment createFragment(ChatPhotoInfo photoInfo) {
        return ChatPhotoFragment.newInstance(photoInfo);
    }
}
