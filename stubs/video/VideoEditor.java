package video;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the video editor (package video is not served): hands the task to the ffmpeg
 * program (Debian's package) on a thread of its own, and reports its progress and its end.
 */
public class VideoEditor {
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d+):(\\d+\\.\\d+)");

    public static class OutputPath {
        final String path;

        public OutputPath(String path) {
            this.path = path;
        }
    }

    public static void execute(VideoTask task, OutputPath output, VideoCallback callback) {
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder(command(task, output)).redirectErrorStream(true).start();
                float total = task.length != null ? task.length : 0;
                BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line = log.readLine(); line != null; line = log.readLine()) {
                    Matcher time = TIME.matcher(line);
                    if (time.find()) {
                        float seconds = Integer.parseInt(time.group(2)) * 3600 + Integer.parseInt(time.group(3)) * 60
                                + Float.parseFloat(time.group(4));
                        if (time.group(1).startsWith("Duration")) {
                            total = total > 0 ? total : seconds;
                        } else if (total > 0) {
                            callback.onProgress(Math.min(1f, seconds / total));
                        }
                    }
                }
                if (process.waitFor() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            } catch (Exception e) {
                callback.onFailure();
            }
        }).start();
    }

    static List<String> command(VideoTask task, OutputPath output) {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-nostdin"));
        if (task.start != null) {
            command.addAll(List.of("-ss", String.format(Locale.US, "%.3f", task.start), "-t", String.format(Locale.US, "%.3f", task.length)));
        }
        command.addAll(List.of("-i", task.path));
        StringBuilder filter = new StringBuilder();
        String video = "[0:v]";
        for (int i = 0; i < task.clips.size(); i++) {
            VideoClip clip = task.clips.get(i);
            command.addAll(List.of("-i", clip.png));
            String scaled = "[s" + i + "]";
            String out = "[v" + (i + 1) + "]";
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d%s;%s%soverlay=%d:%d%s;",
                    i + 1, clip.w, clip.h, scaled, video, scaled, clip.x, clip.y, out));
            video = out;
        }
        if (!task.clips.isEmpty()) {
            command.addAll(List.of("-filter_complex", filter.substring(0, filter.length() - 1), "-map", video, "-map", "0:a?"));
        }
        command.add(output.path);
        return command;
    }
}
