package com.quexin.pickmedialib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quexin.pickmedialib.MediaUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stands in for the media picker library's item (com.quexin.pickmedialib is not served): one
 * image, video or audio file, its duration in milliseconds. Two items are the same file when their
 * paths are equal.
 */
public class MediaModel implements Parcelable, Serializable {
    private String name;
    private String path;
    private long duration;
    private long size;
    private int width;
    private int height;

    public MediaModel() {
    }

    public MediaModel(String name, String path, long duration, long size, int width, int height) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSizeText() {
        return MediaUtils.formatSize(size);
    }

    public String getDurationText() {
        return MediaUtils.formatDuration(duration);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
