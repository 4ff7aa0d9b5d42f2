/*
 * Holds one media file: the path is fixed at construction, while size, duration and type are
 * filled in through setters, as ImageUtils.getPickedMedia does for each picked file.
 */
package com.alretix.android.yuri.utils.image;

import java.io.File;

/**
 * A picked or captured media file. Width and height are in pixels, duration in milliseconds.
 */
public class MediaFileInfo {

    public enum MediaType {
        Image, Video
    }

    private final String path;
    private int width;
    private int height;
    /**
     * Stays 0 unless set; the picker reports 0 for images.
     */
    private long duration;
    /**
     * Defaults to Image, so a caller that never sets the type gets Image.
     */
    private MediaType mediaType = MediaType.Image;

    public MediaFileInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The last path segment, so "/a/b/c.mp4" gives "c.mp4".
     */
    public String getFileName() {
        return new File(path).getName();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
