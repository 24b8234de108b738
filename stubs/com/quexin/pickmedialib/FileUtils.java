package com.quexin.pickmedialib;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the media picker library's file helper (com.quexin.pickmedialib is not served).
 */
public class FileUtils {

    // Creates the file and its folders if missing; null when that fails.
    public static File createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
