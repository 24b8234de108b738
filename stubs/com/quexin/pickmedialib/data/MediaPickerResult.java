package com.quexin.pickmedialib.data;

import com.quexin.pickmedialib.model.MediaModel;

import java.util.ArrayList;

/**
 * Stands in for the media picker library's result (com.quexin.pickmedialib is not served): whether
 * anything was picked, what kind (the request's option) and the picked items.
 */
public class MediaPickerResult {
    private final boolean picked;
    private final int type;
    private final ArrayList<MediaModel> mediaList;

    public MediaPickerResult(int type, ArrayList<MediaModel> mediaList) {
        this.picked = mediaList != null && !mediaList.isEmpty();
        this.type = type;
        this.mediaList = picked ? mediaList : new ArrayList<>();
    }

    public boolean isPicked() {
        return picked;
    }

    public int getType() {
        return type;
    }

    public ArrayList<MediaModel> getMediaList() {
        return mediaList;
    }
}
