package video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the video editor's task (package video is not served): a source video, the part
 * of it to keep and the pictures to draw over it.
 */
public class VideoTask {
    final String path;
    final List<VideoClip> clips = new ArrayList<>();
    Float start;
    Float length;

    public VideoTask(String path) {
        this.path = path;
    }

    // Keeps length seconds from start seconds on.
    public void trim(Float start, Float length) {
        this.start = start;
        this.length = length;
    }

    public void addClip(VideoClip clip) {
        clips.add(clip);
    }
}
