/*
 * Tests the private video box screen and the media picker it uses. The pick helper plays the
 * user's part in a picker that a screen has just started for a result: it builds that picker from
 * the request, ticks rows, confirms and hands the result back to the screen. ImageTPActivityTest
 * reuses this helper. Media on the device comes from FakeMediaStore, whose files are written under
 * a temporary folder.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaPickerActivity;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.FakeMediaStore;
import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.adapter.AlbumAdapter;

@RunWith(RobolectricTestRunner.class)
public class AlbumPrivateActivityTest {
    /**
     * A fresh folder for each test holds the files listed in the fake media store.
     */
    @Rule
    public TemporaryFolder device = new TemporaryFolder();

    // Opens the picker the screen asked for, ticks these rows, confirms, and hands the result back.
    public static void pick(Activity screen, int... rows) {
        // The screen must already have started the picker for a result; the request's intent
        // carries the parameters the picker is built with.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, request.intent).setup().get();
        ListView list = findList(picker);
        for (int row : rows) {
            // Each row is clicked with its index as both position and id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        Screens.withText(picker.getWindow().getDecorView(), "确定").performClick();
        // Passing the request's intent back lets the screen match the result to its request, as if
        // the picker had finished.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ListView findList(Activity picker) {
        // The list is the second child of the first view in the picker's content, so a change to
        // the picker's layout moves it.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) root.getChildAt(1);
    }

    @Test
    public void listsTheBoxNewestFirstAndCopiesPickedVideosIn() throws Exception {
        File box = new File(App.getContext().getVideoPath());
        File older = new File(box, "older.mp4");
        File newer = new File(box, "newer.mp4");
        Files.write(older.toPath(), new byte[10]);
        Files.write(newer.toPath(), new byte[20]);
        // Older is set to 1 000 000 000 000 ms and newer to 1 600 000 000 000 ms after the epoch,
        // so newer must be listed first.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_600_000_000_000L);
        FakeMediaStore store = FakeMediaStore.install();
        // The image sits under another uri, so a query for videos does not see it.
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "a.mp4", 1000);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "b.mov", 1000);
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "photo.png", 0);

        AlbumPrivateActivity album = Screens.start(AlbumPrivateActivity.class, Screens.openEntry(Screens.main(), "视频私密箱"));
        RecyclerView list = album.findViewById(R.id.list);
        AlbumAdapter adapter = (AlbumAdapter) list.getAdapter();
        // The box is read off the main thread; waitFor idles the main looper until both files are
        // in the adapter.
        Screens.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("newer.mp4", adapter.getItem(0).getName());
        assertEquals("older.mp4", adapter.getItem(1).getName());
        // Position 1 is the older file, and its player intent carries that file's path as url.
        Intent play = Screens.tap(album, list, 1);
        assertEquals(older.getPath(), play.getStringExtra("url"));

        Screens.withText(album.getWindow().getDecorView(), "添加").performClick();
        // Row 1 is b.mov, the second video added.
        pick(album, 1);
        // The list shown changes only when the UI thread runs, not while the copy is read.
        for (int i = 0; i < 500 && box.list().length < 3; i++) {
            // Polls up to 500 times, 10 ms apart, for the third file, without idling the main
            // looper.
            Thread.sleep(10);
        }
        // After a further pause the adapter still holds two items, because nothing posted to the
        // main looper has run yet.
        Thread.sleep(200);
        assertEquals(2, adapter.getData().size());
        // Idling the looper now delivers the update.
        Screens.waitFor(() -> adapter.getData().size() == 3);
        // The copy is the newest file, so it sorts first.
        assertTrue(adapter.getItem(0).getName().endsWith(".mov"));
        // Its bytes spell b.mov because FakeMediaStore wrote each file's name into it, which shows
        // that the picked file itself was copied.
        assertEquals("b.mov", new String(Files.readAllBytes(new File(adapter.getItem(0).getUrl()).toPath())));
    }

    @Test
    public void pickerAnswersWithTheKindAskedForOrNothing() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "1.png", 0);
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "2.png", 0);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "long.mp4", 90_000);
        MediaPickerContract contract = new MediaPickerContract();

        MediaPickerParameter images = new MediaPickerParameter();
        // Option 1 with a limit of one. The video is under the video uri and is not listed,
        // leaving two rows.
        images.setMediaOption(1);
        images.setMaxSelectCount(1);
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class,
                contract.createIntent(RuntimeEnvironment.getApplication(), images)).setup().get();
        ListView list = findList(picker);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // This second tick goes over the limit of one, and only the first picture ends up in the
        // result.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Screens.withText(picker.getWindow().getDecorView(), "确定").performClick();
        MediaPickerResult result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(result.isPicked());
        assertEquals(1, result.getType());
        ArrayList<MediaModel> picked = result.getMediaList();
        assertEquals(1, picked.size());
        assertEquals("1.png", picked.get(0).getName());

        MediaPickerParameter shortVideos = new MediaPickerParameter();
        shortVideos.showVideo();
        // The only video lasts 90 000 ms in the store and is left out under a limit of 60, so the
        // list is empty.
        shortVideos.setMaxVideoDuration(60);
        picker = Robolectric.buildActivity(MediaPickerActivity.class, contract.createIntent(RuntimeEnvironment.getApplication(), shortVideos)).setup().get();
        assertEquals(0, findList(picker).getCount());
        // Confirming with nothing ticked gives a result that is not picked and has type 0; a
        // cancelled result with no intent is also not picked.
        Screens.withText(picker.getWindow().getDecorView(), "确定").performClick();
        result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(result.isPicked());
        assertEquals(0, result.getType());
        assertFalse(contract.parseResult(Activity.RESULT_CANCELED, null).isPicked());
    }
}
