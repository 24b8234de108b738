/*
 * Drives the local-video screen under Robolectric. Two fake media-store videos are created in a
 * temporary folder, and the screen is opened through the main screen's "我的视频" entry. The first
 * test checks the storage prompt, the rows shown once permission is granted, and the player intent
 * from a tapped row. The second grants nothing, so confirming the dialog ends in a system
 * permission request and the empty view stays.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tai.mengzhu.circle.FakeMediaStore;
import tai.mengzhu.circle.Screens;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {
    @Rule
    public TemporaryFolder device = new TemporaryFolder();

    @Test
    public void asksForStorageThenListsTheDevicesVideosAndPlaysOne() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        // The returned path is kept because the first row's play intent must carry it as its "url"
        // extra.
        String path = store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "trip.mp4", 65_000);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, device.getRoot(), "party.mp4", 3_723_000);
        LocalVideoActivity activity = Screens.start(LocalVideoActivity.class, Screens.openEntry(Screens.main(), "我的视频"));
        View emptyView = activity.findViewById(R.id.emptyView);
        RecyclerView list = activity.findViewById(R.id.list);
        // Both videos already exist, yet without permission the empty view shows and the adapter
        // holds no rows.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        Screens.withText(emptyView, "去授权").performClick();
        Screens.idle();
        assertNotNull(Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否去请求授权"));
        // Permission is granted after the dialog appears but before its confirm button is tapped,
        // so the confirm finds it granted and the list fills at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.clickDialogButton("确定");

        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Idling lets the list lay out, so that view holders for positions 0 and 1 exist.
        Screens.idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(Screens.withText(row, "trip.mp4"));
        assertNotNull(Screens.withText(row, "2.0KB"));
        // Durations are in milliseconds: 65_000 ms is 65 s, shown as "01:05"; 3_723_000 ms is 3723
        // s, which is 1 h 2 min 3 s, shown as "1:02:03".
        assertNotNull(Screens.withText(row, "01:05"));
        assertNotNull(Screens.withText(list.findViewHolderForAdapterPosition(1).itemView, "1:02:03"));

        Intent play = Screens.tap(activity, list, 0);
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("url"));
    }

    @Test
    public void withoutAnswerAsksTheSystemForStorage() {
        // No fake store is installed and no permission is granted here.
        LocalVideoActivity activity = Screens.start(LocalVideoActivity.class, new Intent());
        Screens.withText(activity.findViewById(R.id.emptyView), "去授权").performClick();
        Screens.idle();
        Screens.clickDialogButton("确定");
        // With nothing granted, the confirm asks the system for storage, and the screen stays
        // empty.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }
}
