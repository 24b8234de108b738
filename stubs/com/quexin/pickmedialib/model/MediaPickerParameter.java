package com.quexin.pickmedialib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stands in for the media picker library's request (com.quexin.pickmedialib is not served): what
 * to pick (images by default, videos after showVideo()), how many, and the picker's colours and
 * back icon (media_picker_back unless the request gives one).
 */
public class MediaPickerParameter implements Serializable {
    public static final int OPTION_VIDEO = 0;
    public static final int OPTION_IMAGE = 1;

    public int mediaOption = OPTION_IMAGE;
    public int maxSelectCount = 1;
    public int maxVideoDuration;
    public int backIcon = com.rgndf.nsdet.dsrfhy.R.mipmap.media_picker_back;
    public int statusBarColor;
    public int topBarColor;
    public boolean preview;
    public ArrayList<MediaModel> selectedList = new ArrayList<>();

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setTopBarColor(int topBarColor) {
        this.topBarColor = topBarColor;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void showVideo() {
        mediaOption = OPTION_VIDEO;
    }

    public void setMediaOption(int mediaOption) {
        this.mediaOption = mediaOption;
    }

    // In seconds; 0 takes videos of any length.
    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    // A long press on an item opens it.
    public void canPreview() {
        preview = true;
    }

    public void setSelectedList(ArrayList<MediaModel> selectedList) {
        this.selectedList = selectedList;
    }
}
