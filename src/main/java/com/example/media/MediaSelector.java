/*
 * Connects the two ends of the media picker: getResult reads the chosen files back from the result
 * intent, and MediaOptions carries the picker settings between screens as a Parcelable.
 * writeToParcel writes the options field by field and the Parcel constructor reads them back in
 * the same order, so a new field must be added at the same place in both.
 */
package com.example.media;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.example.media.bean.MediaSelectorFile;

import java.util.List;

/**
 * 媒体库选择：the picker returns the chosen files under "key_select_media", in the order they
 * were checked.
 */
public class MediaSelector {

    /**
     * Returns null when the intent holds no list under that key. data itself must not be null.
     */
    public static List<MediaSelectorFile> getResult(Intent data) {
        return data.getParcelableArrayListExtra("key_select_media");
    }

    /**
     * 配置类, passed to the picker and preview screens under "key_open_media". themeColor is a
     * color resource id.
     */
    public static class MediaOptions implements Parcelable {
        /**
         * The defaults give a single pick with the camera shown, no video, no crop or compression,
         * and a 1:1 ratio limited to 1080 by 1080.
         */
        public int themeColor = R.color.media_theme;
        public int maxChooseMedia = 1;
        public boolean showCamera = true;
        public boolean showVideo;
        public boolean multiSelect;
        public boolean isCrop;
        public int aspectRatioX = 1;
        public int aspectRatioY = 1;
        public int maxWidth = 1080;
        public int maxHeight = 1080;
        public boolean isCompress;
        public boolean keepOriginal;

        public MediaOptions() {
        }

        /**
         * The read order must match writeToParcel exactly. A Parcel carries no field names, so
         * swapping two reads would load one field's value into another.
         */
        protected MediaOptions(Parcel in) {
            themeColor = in.readInt();
            maxChooseMedia = in.readInt();
            showCamera = in.readByte() != 0;
            showVideo = in.readByte() != 0;
            multiSelect = in.readByte() != 0;
            isCrop = in.readByte() != 0;
            aspectRatioX = in.readInt();
            aspectRatioY = in.readInt();
            maxWidth = in.readInt();
            maxHeight = in.readInt();
            isCompress = in.readByte() != 0;
            keepOriginal = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(themeColor);
            dest.writeInt(maxChooseMedia);
            // Each boolean is written as one byte, 1 for true, and read back as true for any
            // non-zero byte.
            dest.writeByte((byte) (showCamera ? 1 : 0));
            dest.writeByte((byte) (showVideo ? 1 : 0));
            dest.writeByte((byte) (multiSelect ? 1 : 0));
            dest.writeByte((byte) (isCrop ? 1 : 0));
            dest.writeInt(aspectRatioX);
            dest.writeInt(aspectRatioY);
            dest.writeInt(maxWidth);
            dest.writeInt(maxHeight);
            dest.writeByte((byte) (isCompress ? 1 : 0));
            dest.writeByte((byte) (keepOriginal ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild the options from a Parcel, for example
         * when they arrive in a screen's intent.
         */
        public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
            @Override
            public MediaOptions createFromParcel(Parcel in) {
                return new MediaOptions(in);
            }

            @Override
            public MediaOptions[] newArray(int size) {
                return new MediaOptions[size];
            }
        };
    }
}
