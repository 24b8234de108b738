/*
 * Checks VideoResource's catalogue against the screens that show it. These are the home strip and
 * grid, the four menu grids in MoreVideoActivity, the ten category buttons in MoreVideoActivity2,
 * the detail screen and the player. Most expected lists are computed from VideoResource itself, so
 * the tests follow its contents. The catalogue filters are also checked directly, with a fixed
 * total of 40.
 */
package tai.mengzhu.circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.activty.ArticleDetailActivity;
import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.activty.MoreVideoActivity;
import tai.mengzhu.circle.activty.MoreVideoActivity2;
import tai.mengzhu.circle.activty.SimplePlayer;
import tai.mengzhu.circle.entity.VideoModel;
import tai.mengzhu.circle.resource.VideoResource;

@RunWith(RobolectricTestRunner.class)
public class VideoCatalogueTest {

    @Test
    public void homeShowsThirtyInTheStripTheRestInTheGridAndOpensTheTappedVideo() {
        MainActivity main = Screens.main();
        RecyclerView strip = main.findViewById(R.id.vrclow);
        RecyclerView grid = main.findViewById(R.id.content);
        // video(0, 100) returns the whole catalogue, which the last test pins at 40.
        List<VideoModel> all = VideoResource.video(0, 100);
        assertEquals(30, strip.getAdapter().getItemCount());
        // The strip takes the first 30 and the grid the rest; with 40 videos the grid holds 10,
        // and grid position 0 is catalogue item 30.
        assertEquals(all.size() - 30, grid.getAdapter().getItemCount());

        Intent detail = Screens.tap(main, strip, 1);
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(all.get(1).name, ((VideoModel) detail.getSerializableExtra("model")).name);
        assertEquals(all.get(30).name, ((VideoModel) Screens.tap(main, grid, 0).getSerializableExtra("model")).name);

        String[] types = {"动作片", "喜剧片", "恐怖片", "排行"};
        int[] menus = {R.id.menu_1, R.id.menu_2, R.id.menu_3, R.id.menu_4};
        for (int i = 0; i < menus.length; i++) {
            main.findViewById(menus[i]).performClick();
            Screens.idle();
            // Each menu starts MoreVideoActivity with its label as the "type" extra.
            Intent more = shadowOf(main).getNextStartedActivity();
            assertEquals(MoreVideoActivity.class.getName(), more.getComponent().getClassName());
            assertEquals(types[i], more.getStringExtra("type"));
        }
    }

    @Test
    public void eachTypeGridShowsThatTypesVideos() {
        String[][] cases = {{"动作片", "genre"}, {"喜剧片", "genre"}, {"恐怖片", "tag"}, {"排行", "tag"}};
        for (String[] c : cases) {
            MoreVideoActivity more = Screens.start(MoreVideoActivity.class, new Intent().putExtra("type", c[0]));
            assertEquals(c[0], ((QMUITopBarLayout) more.findViewById(R.id.topBar)).getTitleView().getText().toString());
            RecyclerView grid = more.findViewById(R.id.content);
            // "排行" expects the tag "剧情片" rather than its own label; "恐怖片" is filtered by tag; the
            // two other labels are filtered by genre.
            List<VideoModel> expected = c[0].equals("排行") ? VideoResource.getTagVideos("剧情片")
                    : c[1].equals("tag") ? VideoResource.getTagVideos(c[0]) : VideoResource.getGenreVideos(c[0]);
            // At least two videos are needed, so that tapping a first row tests something real.
            assertTrue(expected.size() >= 2);
            assertEquals(expected.size(), grid.getAdapter().getItemCount());
            assertEquals(expected.get(0).name, ((VideoModel) Screens.tap(more, grid, 0).getSerializableExtra("model")).name);
        }
    }

    @Test
    public void categoryTabOpensEachCategoryWithItsVideos() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.tab_category).performClick();
        Screens.idle();
        String[] types = {"电视剧", "综艺", "音乐", "动漫", "电影", "纪录片", "科幻", "恐怖", "古装", "亲子"};
        // Some button labels differ from their filter keys: "综艺" uses "歌舞", "动漫" uses "动画", and
        // "亲子" uses "家庭".
        String[] keys = {"电视剧", "歌舞", "音乐", "动画", "电影", "纪录片", "科幻", "恐怖", "古装", "家庭"};
        for (int i = 0; i < types.length; i++) {
            // The buttons are found by their names btn_1 to btn_10, in order.
            main.findViewById(main.getResources().getIdentifier("btn_" + (i + 1), "id", main.getPackageName())).performClick();
            Screens.idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(types[i], intent.getStringExtra("type"));
            MoreVideoActivity2 more = Screens.start(MoreVideoActivity2.class, intent);
            // Buttons 1 and 5 ("电视剧" and "电影") filter by type; the others filter by category.
            List<VideoModel> expected = i == 0 || i == 4 ? VideoResource.getTypeVideos(keys[i]) : VideoResource.getCategoryVideos(keys[i]);
            assertTrue(expected.size() >= 2);
            RecyclerView grid = more.findViewById(R.id.content);
            assertEquals(expected.size(), grid.getAdapter().getItemCount());
            // Row 1 is tapped, which is why at least two videos are required.
            assertEquals(expected.get(1).name, ((VideoModel) Screens.tap(more, grid, 1).getSerializableExtra("model")).name);
        }
    }

    @Test
    public void detailShowsTheVideoAndPlaysItsAddress() {
        VideoModel model = VideoResource.getCategoryVideos("科幻").get(0);
        ArticleDetailActivity detail = Screens.start(ArticleDetailActivity.class, new Intent().putExtra("model", model));
        assertEquals(model.name, ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.bofang).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(model.url, play.getStringExtra("url"));

        SimplePlayer player = Screens.start(SimplePlayer.class, play);
        assertEquals(model.name, ((QMUITopBarLayout) player.findViewById(R.id.topBar)).getTitleView().getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        // The player must hand the model's url to its VideoView.
        assertEquals(model.url, shadowOf(video).getVideoPath());
    }

    @Test
    public void catalogueFiltersKeepOnlyMatchingVideos() {
        assertEquals(40, VideoResource.video(0, 100).size());
        // video(start, count) pages the catalogue: video(12, 3) begins at item 12 and holds 3
        // items, and a start of 50, past the 40 items, gives an empty list.
        assertEquals(VideoResource.video(0, 100).get(12).name, VideoResource.video(12, 3).get(0).name);
        assertEquals(3, VideoResource.video(12, 3).size());
        assertTrue(VideoResource.video(50, 10).isEmpty());
        for (VideoModel model : VideoResource.getCategoryVideos("纪录片")) {
            assertEquals("纪录片", model.category);
        }
        for (VideoModel model : VideoResource.getTypeVideos("电视剧")) {
            assertEquals("电视剧", model.type);
        }
        // Checking non-emptiness keeps the type loop above from passing on an empty list.
        assertFalse(VideoResource.getTypeVideos("电视剧").isEmpty());
        assertTrue(VideoResource.getGenreVideos("无此类").isEmpty());
    }
}
