/*
 * Opens an asset through the App instance and decodes all its bytes as UTF-8; App.onCreate must
 * have run first so that getContext() is set.
 */
package tai.mengzhu.circle.resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import tai.mengzhu.circle.App;

/**
 * Reads a bundled asset as text.
 */
public class JsonFileUtils {
    public static String read(String assetName) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = App.getContext().getAssets().open(assetName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
