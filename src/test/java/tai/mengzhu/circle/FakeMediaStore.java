/*
 * Stands in for the media provider. install registers a new store under the MediaStore authority
 * with Robolectric's resolver. add writes a small real file and records a row of columns for it
 * under a content uri, and query answers a resolver query with those rows. Rows are kept per uri
 * in the order they were added, and the other provider operations change nothing.
 */
package tai.mengzhu.circle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's MediaStore in tests: the files added here, with their columns.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Rows are keyed by the exact uri passed to add, and each row maps a column name to its value.
     */
    private final Map<Uri, List<Map<String, Object>>> files = new HashMap<>();

    public static FakeMediaStore install() {
        FakeMediaStore store = new FakeMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    // A real file of a few bytes under the folder, listed under the uri; returns its path.
    public String add(Uri uri, File folder, String name, long duration) throws IOException {
        File file = new File(folder, name);
        // The file's bytes are its own name, so a copy of it can later be recognised by its
        // content.
        Files.write(file.toPath(), name.getBytes());
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DURATION, duration);
        // Size and dimensions are the same for every file; only name, path and duration vary.
        row.put(MediaStore.MediaColumns.SIZE, 2048L);
        row.put(MediaStore.MediaColumns.WIDTH, 320);
        row.put(MediaStore.MediaColumns.HEIGHT, 240);
        files.computeIfAbsent(uri, u -> new ArrayList<>()).add(row);
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, arguments and sort order are ignored. Every row under the uri comes back in
        // the order it was added, and any asked-for column the row lacks is left null. A uri that
        // was never added gives an empty cursor.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : files.getOrDefault(uri, new ArrayList<>())) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
