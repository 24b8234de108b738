package com.quexin.pickmedialib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.quexin.pickmedialib.model.MediaModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for the media picker library's loader (com.quexin.pickmedialib is not served): the
 * device's media files as MediaStore reports them, newest first.
 */
public class MediaLoader {

    public static void loadAudio(Context context, Function1<ArrayList<MediaModel>, Unit> callback) {
        callback.invoke(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
    }

    public static ArrayList<MediaModel> query(Context context, Uri uri) {
        ArrayList<MediaModel> list = new ArrayList<>();
        String[] columns = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new MediaModel(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                        cursor.getInt(4), cursor.getInt(5)));
            }
        }
        return list;
    }
}
