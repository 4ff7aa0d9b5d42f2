/*
 * Extends PhotoInfo with an original flag that survives parcelling.
 */
package com.alretix.vein.ui.chat.multiple;

import android.os.Parcel;
import android.os.Parcelable;

import com.alretix.vein.ui.detail.gallery.PhotoInfo;

/**
 * 聊天视频图片查看
 */
public class ChatPhotoInfo extends PhotoInfo {
    /**
     * Defaults to false, since the public constructor does not set it.
     */
    private boolean original;

    public ChatPhotoInfo(String title, String path, String localPath, String originPath) {
        super(title, path, localPath, originPath);
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields, so the Parcel constructor must read it last, after
        // super(in). True goes out as 1, and only 1 reads back as true.
        dest.writeInt(original ? 1 : 0);
    }

    private ChatPhotoInfo(Parcel in) {
        super(in);
        this.original = in.readInt() == 1;
    }

    public static final Creator<ChatPhotoInfo> CREATOR = new Creator<ChatPhotoInfo>() {
        @Override
        public ChatPhotoInfo createFromParcel(Parcel source) {
            return new ChatPhotoInfo(source);
        }

        @Override
        public ChatPhotoInfo[] newArray(int size) {
            return new ChatPhotoInfo[size];
        }
    };
}
