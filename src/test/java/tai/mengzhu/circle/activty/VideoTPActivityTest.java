/*
 * Runs the video cast-and-edit screen on real media. Before each test, ffmpeg writes a 4 s test
 * clip to a fake media-store entry, and the clip is picked through the main screen's "视频投屏" entry.
 * The resulting intent is then reused to open the screen. The tests check that the clip is stored
 * once in the recent list, the mute toggle, and the cast intent's extras. They measure a trimmed,
 * watermarked export with ffprobe and ffmpeg, and cover the failure paths. ffmpeg and ffprobe must
 * be runnable by name on the host.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.FakeMediaStore;
import tai.mengzhu.circle.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTPActivityTest {
    @Rule
    public TemporaryFolder device = new TemporaryFolder();
    private Intent picked;
    private String video;

    @Before
    public void pickAFourSecondVideo() throws Exception {
        // Clearing preferences keeps an earlier test's recentList from changing the count asserted
        // below.
        SPUtils.getInstance().clear();
        video = FakeMediaStore.install().add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "clip.mp4", 4000);
        // -y overwrites the store's file with a real 320x240 clip, 4 s long at 10 frames per
        // second.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10", "-pix_fmt", "yuv420p", video);
        // Every Robolectric MediaPlayer reports a 4000 ms length, whatever its source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        MainActivity main = Screens.main();
        Screens.withText(main.getWindow().getDecorView(), "视频投屏").performClick();
        AlbumPrivateActivityTest.pick(main, 0);
        // The intent the picker's choice started is kept and reused to open the screen in each
        // test.
        picked = shadowOf(main).getNextStartedActivity();
    }

    private static String run(String... command) throws Exception {
        // Errors are merged into the output so that a non-zero exit shows ffmpeg's message in the
        // assertion. The output is read fully before waitFor so that the process can't block on a
        // full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    // Opens the screen; its preview gets ready with the video's length.
    private VideoTPActivity open() throws Exception {
        // Each open gets its own copy of the picked intent.
        VideoTPActivity activity = Screens.start(VideoTPActivity.class, new Intent(picked));
        VideoView preview = activity.findViewById(R.id.video_view);
        // The shadow is given the length, and a really prepared player is passed to its listener,
        // standing for the preview becoming ready.
        shadowOf(preview).setDuration(4000);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video);
        player.prepare();
        shadowOf(preview).getOnPreparedListener().onPrepared(player);
        return activity;
    }

    private static Intent castAndWait(VideoTPActivity activity) throws InterruptedException {
        activity.findViewById(R.id.topbar_right_btn).performClick();
        // The work after the click finishes asynchronously, so this waits until an activity start
        // is queued.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void drag(View bar, float from, float to) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and y = 5; x is a fraction of the bar's width, for
        // example 0.1 then 0.25.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * from, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() * to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * to, 5, 0));
    }

    private static double seconds(String path) throws Exception {
        // Prints only the container's duration in seconds, which is then parsed.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    @Test
    public void keepsTheVideoOnceMutesAndCastsTheWholeVideo() throws Exception {
        // Opening twice must still leave one entry in recentList.
        open();
        VideoTPActivity activity = open();
        List<MediaModel> recent = GsonUtils.fromJson(SPUtils.getInstance().getString("recentList"), new TypeToken<List<MediaModel>>() {
        }.getType());
        assertEquals(1, recent.size());
        assertEquals(video, recent.get(0).getPath());

        activity.findViewById(R.id.iv_mute).performClick();
        Screens.idle();
        assertEquals("已静音", Screens.latestToast());
        assertTrue(activity.findViewById(R.id.iv_mute).isSelected());

        Intent cast = castAndWait(activity);
        assertEquals(TPActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(video, ((MediaModel) cast.getSerializableExtra("MODEL")).getPath());
        assertEquals(2, cast.getIntExtra("TYPE", 0));
        assertTrue(cast.getBooleanExtra("IS_MUTE", false));

        activity.findViewById(R.id.iv_mute).performClick();
        Screens.idle();
        assertEquals("取消静音", Screens.latestToast());
        assertFalse(activity.findViewById(R.id.iv_mute).isSelected());
    }

    @Test
    public void exportsTheTrimmedRangeWithTheWatermark() throws Exception {
        VideoTPActivity activity = open();
        activity.findViewById(R.id.iv_cut).performClick();
        Screens.idle();
        View bar = activity.findViewById(R.id.video_crop_seek_bar);
        // The bar is dragged from 10% to 25% of its width and from 90% to 75%. Of the 4 s clip
        // that leaves 1 s to 3 s, so the export should last 2.0 s, within 0.3.
        drag(bar, 0.1f, 0.25f);
        drag(bar, 0.9f, 0.75f);
        activity.findViewById(R.id.iv_water).performClick();
        Screens.tap(activity, activity.findViewById(R.id.recycler_watermark), 0);

        MediaModel exported = (MediaModel) castAndWait(activity).getSerializableExtra("MODEL");
        File file = new File(exported.getPath());
        // The export must land directly in the app's video directory.
        assertEquals(new File(App.getContext().getVideoPath()).getPath(), file.getParent());
        assertEquals(2.0, seconds(file.getPath()), 0.3);
        // The picture's centre, under the sticker, differs from the source's at the same time.
        String centre = "crop=8:8:156:116,format=gray";
        assertFalse(run("ffmpeg", "-v", "error", "-ss", "1", "-i", video, "-frames:v", "1", "-vf", centre, "-f", "rawvideo", "-")
                .equals(run("ffmpeg", "-v", "error", "-i", file.getPath(), "-frames:v", "1", "-vf", centre, "-f", "rawvideo", "-")));
    }

    @Test
    public void aFailedExportLeavesNoFileAndSaysSo() throws Exception {
        // The clip is overwritten with text, so editing it must fail.
        new java.io.FileWriter(video).append("not a video").close();
        VideoTPActivity activity = open();
        activity.findViewById(R.id.iv_cut).performClick();
        Screens.idle();
        drag(activity.findViewById(R.id.video_crop_seek_bar), 0.1f, 0.5f);
        activity.findViewById(R.id.topbar_right_btn).performClick();
        Screens.waitFor(() -> "视频编辑失败".equals(Screens.latestToast()));
        // The failed edit must leave the video directory empty.
        assertEquals(0, new File(App.getContext().getVideoPath()).list().length);

        // An empty MODEL_LIST must show "请选择视频" and finish the screen.
        VideoTPActivity none = Screens.start(VideoTPActivity.class, new Intent().putExtra("MODEL_LIST", new ArrayList<MediaModel>()));
        assertEquals("请选择视频", Screens.latestToast());
        assertTrue(none.isFinishing());
    }
}
