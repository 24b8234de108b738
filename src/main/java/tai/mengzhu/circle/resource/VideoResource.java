/*
 * Parses assets/videos.json with Gson on first use and keeps the list in a static field. Every
 * query works over that cached list, either paging by index or filtering on one field, and returns
 * a new list.
 */
package tai.mengzhu.circle.resource;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import tai.mengzhu.circle.entity.VideoModel;

/**
 * The bundled video catalogue (assets/videos.json) and its filters.
 */
public class VideoResource {
    private static List<VideoModel> videos;

    private static List<VideoModel> all() {
        if (videos == null) {
            try {
                // A read failure is rethrown unchecked, so the query methods declare no
                // IOException.
                videos = GsonUtils.fromJson(JsonFileUtils.read("videos.json"), new TypeToken<List<VideoModel>>() {
                }.getType());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return videos;
    }

    // Up to count videos, from position start on.
    public static List<VideoModel> video(int start, int count) {
        List<VideoModel> all = all();
        // Clamped so a start past the end gives an empty list: with 10 videos, video(8, 5) returns
        // items 8 and 9, and video(12, 5) returns none.
        int from = Math.min(start, all.size());
        // Copied, so a caller can change the result without touching the cache.
        return new ArrayList<>(all.subList(from, Math.min(from + count, all.size())));
    }

    public static List<VideoModel> getTagVideos(String tag) {
        // tag.equals is called on the argument, so entries whose tag is null are simply skipped.
        return filter(model -> tag.equals(model.tag));
    }

    public static List<VideoModel> getGenreVideos(String genre) {
        return filter(model -> genre.equals(model.genre));
    }

    public static List<VideoModel> getCategoryVideos(String category) {
        return filter(model -> category.equals(model.category));
    }

    public static List<VideoModel> getTypeVideos(String type) {
        return filter(model -> type.equals(model.type));
    }

    /**
     * Matches keep the catalogue's order.
     */
    private static List<VideoModel> filter(Predicate<VideoModel> rule) {
        List<VideoModel> list = new ArrayList<>();
        for (VideoModel model : all()) {
            if (rule.test(model)) {
                list.add(model);
            }
        }
        return list;
    }
}
