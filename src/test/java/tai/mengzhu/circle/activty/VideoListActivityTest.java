/*
 * Tests the screen that lists short dramas and films read from the app's bundled files. It checks
 * that both lists are merged into one grid and that a tapped tile opens the player with its url
 * and title. It checks the "none" message shown when the bundled files can't be read, using an App
 * subclass with system assets. The last test checks that a recycled tile doesn't show a cover
 * loaded late for its previous video.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.adapter.VideoBottomAdapter;
import tai.mengzhu.circle.entity.VideoBean;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    // An app whose bundled files can't be read.
    public static class NoAssetsApp extends App {
        @Override
        public AssetManager getAssets() {
            // The system asset manager holds only framework assets, so the app's bundled lists
            // can't be opened.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void showsBothListsMergedAndPlaysTheTappedOne() {
        VideoListActivity list = Screens.start(VideoListActivity.class, Screens.openEntry(Screens.main(), "看剧"));
        RecyclerView grid = list.findViewById(R.id.list);
        VideoBottomAdapter adapter = (VideoBottomAdapter) grid.getAdapter();
        assertEquals(View.GONE, list.findViewById(R.id.tv_none).getVisibility());
        // Eight tiles come from both lists together; titles go into a set because the test doesn't
        // fix their order.
        assertEquals(8, adapter.getItemCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        assertTrue(titles.contains("短剧 1") && titles.contains("电影 4"));

        // The bean is read before tapping, so the intent's url and title are compared with the
        // same item.
        VideoBean tapped = adapter.getItem(2);
        Intent play = Screens.tap(list, grid, 2);
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(tapped.getUrl(), play.getStringExtra("url"));
        assertEquals(tapped.getTitle(), play.getStringExtra("title"));
    }

    @Test
    @Config(application = NoAssetsApp.class)
    public void showsNoneWhenTheListsCannotBeRead() {
        // The screen is built directly, because @Config swaps the application for NoAssetsApp.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_none).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void aRecycledTileShowsNoCoverOfTheVideoItHeldBefore() throws Exception {
        // Gson fills only url; every other field keeps its default.
        VideoBottomAdapter adapter = new VideoBottomAdapter(Arrays.asList(
                new Gson().fromJson("[{\"url\": \"first.mp4\"}, {\"url\": \"second.mp4\"}]", VideoBean[].class)));
        // Only first.mp4 gets a frame, so any cover that reaches the tile can only come from the
        // first video.
        ShadowMediaMetadataRetriever.addFrame("first.mp4", new HashMap<>(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        BaseViewHolder tile = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(tile, 0);
        // Binding the same holder twice acts as recycling: the tile now belongs to second.mp4.
        adapter.onBindViewHolder(tile, 1);
        // The first video's cover arrives after the tile was bound to the second.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        Screens.idle();
        // A null drawable shows that the late cover for first.mp4 was dropped.
        assertNull(((ImageView) tile.itemView).getDrawable());
    }
}
