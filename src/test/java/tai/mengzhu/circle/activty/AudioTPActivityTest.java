/*
 * Tests the audio cast screen reached from the launcher's entry. The first two tests start it with
 * one 183 000 ms song in the fake media store and with storage and recording permissions granted.
 * They then work the rows of its list: recording a clip through the record dialog, casting,
 * deleting and renaming. The last test starts it with no permission and checks the prompt to grant
 * one.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Set;
import java.util.stream.Collectors;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.FakeMediaStore;
import tai.mengzhu.circle.Screens;

@RunWith(RobolectricTestRunner.class)
public class AudioTPActivityTest {
    @Rule
    public TemporaryFolder device = new TemporaryFolder();

    private AudioTPActivity startWithAudio() throws Exception {
        FakeMediaStore.install().add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "song.mp3", 183_000);
        // Without these grants the screen shows its empty view instead of the list, as the last
        // test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return Screens.start(AudioTPActivity.class, Screens.openEntry(Screens.main(), "音频投屏"));
    }

    private static View row(RecyclerView list, int position, int id) {
        // Idling first lets the list bind its rows, so the holder at the position exists.
        Screens.idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsRecordsCastsAndDeletesAudio() throws Exception {
        AudioTPActivity activity = startWithAudio();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // 183 000 ms is 183 s, which is shown as 03:03.
        assertNotNull(Screens.withText(row(list, 0, R.id.tv_time).getRootView(), "03:03"));

        // These are the threads alive before the tap, so any Timer- thread found afterwards was
        // started by opening the record dialog.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.findViewById(R.id.iv_record).performClick();
        Screens.idle();
        Set<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).collect(Collectors.toSet());
        // The record dialog's button, beside its tip.
        View button = ((View) activity.findViewById(R.id.tv_tip).getParent()).findViewById(R.id.iv_record);
        // The same ACTION_UP event serves both releases.
        MotionEvent release = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
        // A short tap records nothing and leaves the dialog open.
        button.dispatchTouchEvent(release);
        Screens.idle();
        assertEquals(1, adapter.getItemCount());
        // A long press starts recording and shows the release tip.
        button.performLongClick();
        assertNotNull(Screens.withText(activity.getWindow().getDecorView(), "松开结束录音"));
        button.dispatchTouchEvent(release);
        Screens.idle();
        // Releasing after the long press stops recording and adds the clip to the list.
        assertEquals(2, adapter.getItemCount());
        // The dialog's timer ends with it.
        assertEquals(1, timers.size());
        // waitFor throws after about 500 rounds if the timer thread is still alive.
        Screens.waitFor(() -> timers.stream().noneMatch(Thread::isAlive));
        // The new recording is at position 0, ahead of the song, and it lives in the app's record
        // folder under its own name.
        MediaModel recording = (MediaModel) adapter.getItem(0);
        assertEquals(new File(App.getContext().getRecordDir(), recording.getName()).getPath(), recording.getPath());
        assertTrue(new File(recording.getPath()).exists());

        row(list, 0, R.id.iv_tp).performClick();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPActivity.class.getName(), cast.getComponent().getClassName());
        // A cast uses type 3 and carries the recording itself as MODEL.
        assertEquals(3, cast.getIntExtra("TYPE", 0));
        assertEquals(recording, cast.getSerializableExtra("MODEL"));

        // Deleting the row also deletes its file.
        row(list, 0, R.id.iv_delete).performClick();
        assertEquals(1, adapter.getItemCount());
        assertFalse(new File(recording.getPath()).exists());
    }

    @Test
    public void renameRefusesAnEmptyNameAndRenamesTheFile() throws Exception {
        AudioTPActivity activity = startWithAudio();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MediaModel song = (MediaModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        row(list, 0, R.id.iv_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input);
        // The input starts with the current name, extension included.
        assertEquals("song.mp3", input.getText().toString());

        input.setText("");
        dialog.findViewById(R.id.iv_confirm).performClick();
        Screens.idle();
        // An empty name is refused with a toast, and the dialog stays open.
        assertEquals("请输入文件名", Screens.latestToast());
        assertTrue(dialog.isShowing());

        input.setText("会议");
        dialog.findViewById(R.id.iv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // A name typed without an extension gets .mp3 added back, and the file is renamed in the
        // folder it was in.
        assertEquals("会议.mp3", song.getName());
        assertTrue(new File(device.getRoot(), "会议.mp3").exists());
        assertFalse(new File(device.getRoot(), "song.mp3").exists());
        assertNotNull(Screens.withText(row(list, 0, R.id.tv_name).getRootView(), "会议.mp3"));
    }

    @Test
    public void withoutStorageOffersToAskForIt() {
        // Starts with a bare intent and no granted permission.
        AudioTPActivity activity = Screens.start(AudioTPActivity.class, new Intent());
        View emptyView = activity.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        Screens.withText(emptyView, "去授权").performClick();
        // The first permission asked for is storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
