package com.example.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.net.URLConnection;

/**
 * One entry of the media library: an image or a video on the device, or the camera tile at the
 * head of the grid (isShowCamera with no filePath). Two entries are equal when their paths are.
 */
public class MediaSelectorFile implements Parcelable {
    public String filePath;
    public boolean isCheck;
    public boolean isShowCamera;
    public boolean isVideo;
    public int width;
    public int height;
    public long duration; // 视频时长，毫秒

    public MediaSelectorFile() {
    }

    /**
     * A file made by the library itself (crop or compression output). It counts as a video when
     * its name says so, e.g. "a.mp4".
     */
    public static MediaSelectorFile fromFile(File file) {
        MediaSelectorFile mediaFile = new MediaSelectorFile();
        mediaFile.filePath = file.getAbsolutePath();
        mediaFile.isCheck = true;
        String type = URLConnection.guessContentTypeFromName(file.getName());
        mediaFile.isVideo = type != null && type.startsWith("video");
        return mediaFile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaSelectorFile)) {
            return false;
        }
        String other = ((MediaSelectorFile) o).filePath;
        return filePath == null ? other == null : filePath.equals(other);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    protected MediaSelectorFile(Parcel in) {
        filePath = in.readString();
        isCheck = in.readByte() != 0;
        isShowCamera = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isShowCamera ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaSelectorFile> CREATOR = new Creator<MediaSelectorFile>() {
        @Override
        public MediaSelectorFile createFromParcel(Parcel in) {
            return new MediaSelectorFile(in);
        }

        @Override
        public MediaSelectorFile[] newArray(int size) {
            return new MediaSelectorFile[size];
        }
    };
}
