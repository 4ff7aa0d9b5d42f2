/*
 * Describes one gallery item, a photo or a video, with its URLs, local path, extension, size and
 * video flag, and travels between screens as a Parcelable. Most setters return the instance for
 * chaining; setLocalPath and setVideoUrl return nothing.
 */
package com.alretix.vein.ui.detail.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable {
    private String title;

    private String thumbUrl;

    private String originUrl;

    private String localPath;

    private String videoUrl;

    /**
     * PhotoFragment.bindInfo stores it with a leading dot, such as .jpg.
     */
    private String extension;

    private boolean video;

    /**
     * A byte count held as text; PhotoFragment.getSizeLabel parses it and shows it in K or M.
     */
    private String size;

    /**
     * The previewUrl argument is stored as localPath.
     */
    public PhotoInfo(String thumbUrl, String previewUrl, String originUrl, String videoUrl) {
        super();
        this.thumbUrl = thumbUrl;
        this.localPath = previewUrl;
        this.originUrl = originUrl;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public PhotoInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public PhotoInfo setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
        return this;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getExtension() {
        return extension;
    }

    public PhotoInfo setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public boolean isVideo() {
        return video;
    }

    public PhotoInfo setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public String getSize() {
        return size;
    }

    public PhotoInfo setSize(String size) {
        this.size = size;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.originUrl);
        dest.writeString(this.localPath);
        dest.writeString(this.videoUrl);
        dest.writeString(this.extension);
        dest.writeInt(this.video ? 1 : 0);
        dest.writeString(this.size);
    }

    protected PhotoInfo(Parcel in) {
        this.title = in.readString();
        this.thumbUrl = in.readString();
        this.originUrl = in.readString();
        this.localPath = in.readString();
        this.videoUrl = in.readString();
        this.extension = in.readString();
        // Any value other than 1 reads back as false.
        this.video = in.readInt() == 1;
        this.size = in.readString();
    }

    /**
     * Required by Parcelable; getParcelableArrayListExtra in SimpleGalleryActivity rebuilds the
     * list through it.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
