/*
 * Tests the casting screen against ScreeningManager's static device list and cast record. Each
 * test puts devices in the list and starts the screen with picture or video extras. It then picks
 * a device in the device list and inspects the recorded casts. Because those lists and the app's
 * selected device are static, they are reset before each test. Timed picture changes are checked
 * by moving the main looper's clock by hand.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;
import com.toupin.lib.screening.ScreeningManager;
import com.toupin.lib.screening.model.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.Screens;

@RunWith(RobolectricTestRunner.class)
public class TPActivityTest {
    private final DeviceInfo livingRoom = new DeviceInfo("客厅电视");
    private final DeviceInfo bedroom = new DeviceInfo("卧室电视");
    private final List<ScreeningManager.Cast> casts = ScreeningManager.getCasts();

    @Before
    public void devices() {
        // Static state outlives a single test; without these resets, devices and casts from an
        // earlier test would change the counts asserted here.
        ScreeningManager.getDevices().clear();
        casts.clear();
        App.getContext().setSelectedDevice(null);
    }

    /**
     * Two pictures with TYPE 1. autoPlay is an index into TPActivity.AUTO_PLAY_SECONDS (index 5
     * gives 15 s, as asserted below).
     */
    static Intent pictures(int autoPlay) {
        ArrayList<MediaModel> list = new ArrayList<>();
        list.add(new MediaModel("1.png", "/sdcard/1.png", 0, 0, 0, 0));
        list.add(new MediaModel("2.png", "/sdcard/2.png", 0, 0, 0, 0));
        return new Intent().putExtra("MODEL_LIST", list).putExtra("TYPE", 1).putExtra("AUTO_PLAY", autoPlay);
    }

    // Opens the device list and returns it.
    private static RecyclerView deviceList(TPActivity activity) {
        activity.findViewById(R.id.btn_device).performClick();
        Screens.idle();
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void castsThePicturesToTheChosenDeviceOneAfterAnother() {
        ScreeningManager.getDevices().add(livingRoom);
        ScreeningManager.getDevices().add(bedroom);
        TPActivity activity = Screens.start(TPActivity.class, pictures(1));
        RecyclerView list = deviceList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // Before a device is chosen, no row shows the selection mark.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).getVisibility());

        // Tapping row 1 must select the bedroom set, show its name, and cast the first picture at
        // once, before any timer runs.
        Screens.tap(activity, list, 1);
        assertTrue(App.getContext().selectedDevice == bedroom);
        assertEquals("卧室电视", ((TextView) activity.findViewById(R.id.tv_device)).getText().toString());
        assertEquals(1, casts.size());
        assertEquals("/sdcard/1.png", casts.get(0).path);
        assertTrue(casts.get(0).device == bedroom && casts.get(0).type == 1);

        // With index 1, the next picture is expected after 3 s, and the first cast is then marked
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, casts.size());
        assertEquals("/sdcard/2.png", casts.get(1).path);
        assertTrue(casts.get(0).stopped);

        // Reopening the list rebinds its rows, so the marks reflect the new choice: row 1 marked,
        // row 0 not.
        list = deviceList(activity);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void castsAVideoMuted() {
        ScreeningManager.getDevices().add(livingRoom);
        // A single MODEL with TYPE 2 and IS_MUTE set; the cast must carry both the type and the
        // mute flag.
        TPActivity activity = Screens.start(TPActivity.class, new Intent().putExtra("TYPE", 2).putExtra("IS_MUTE", true)
                .putExtra("MODEL", (java.io.Serializable) new MediaModel("a.mp4", "/sdcard/a.mp4", 1000, 0, 0, 0)));
        Screens.tap(activity, deviceList(activity), 0);
        assertEquals("/sdcard/a.mp4", casts.get(0).path);
        assertTrue(casts.get(0).mute && casts.get(0).type == 2);
    }

    @Test
    public void waitsTheChosenIntervalAndCastsNothingWithoutADevice() {
        // Index 5 maps to 15 s, which is why the steps below advance 14 s and then 1 s.
        assertEquals(15, TPActivity.AUTO_PLAY_SECONDS[5]);
        TPActivity activity = Screens.start(TPActivity.class, pictures(5));
        RecyclerView empty = deviceList(activity);
        assertEquals(0, empty.getAdapter().getItemCount());
        ((View) empty.getParent().getParent()).performClick();
        // With no device chosen, 30 s of timer time produce no cast and leave the selection null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(casts.isEmpty());
        assertNull(App.getContext().selectedDevice);

        ScreeningManager.getDevices().add(livingRoom);
        Screens.tap(activity, deviceList(activity), 0);
        // The first picture is cast on choosing; at 14 s it is still the only one, and the second
        // comes only when the clock reaches 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(1, casts.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, casts.size());
    }
}
