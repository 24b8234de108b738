package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.view.View;

import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.utils.MediaLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for the media picker library's helpers (com.quexin.pickmedialib is not served): files,
 * texts for sizes and durations, bitmaps, and the device's videos.
 */
public class MediaUtils {

    public static void loadVideos(Context context, Function1<ArrayList<MediaModel>, Unit> callback) {
        callback.invoke(MediaLoader.query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    public static boolean copyFile(String from, String to) {
        try {
            Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Without the dot; "" when the name has none.
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    // mm:ss, or h:mm:ss from an hour on.
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    // The foreground is stretched over the whole background.
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        Bitmap merged = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(merged).drawBitmap(foreground, null, new Rect(0, 0, merged.getWidth(), merged.getHeight()), null);
        return merged;
    }

    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // A PNG in the folder, made known to the gallery; null when it can't be written.
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        File file = new File(dir, createName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    public static String createName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
