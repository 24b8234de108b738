/*
 * Checks the main screen's two tabs and its entries. The home strip is shown and the category
 * content hidden at start, and tapping the category tab swaps them. Then every labelled entry is
 * opened in turn and the class of the screen it starts is compared.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quexin.pickmedialib.MediaPickerActivity;
import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import tai.mengzhu.circle.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTwoTabsAndOneEntryPerScreen() {
        MainActivity activity = Screens.main();
        View home = activity.findViewById(R.id.vrclow);
        View category = activity.findViewById(R.id.btn_1);
        assertTrue(home.isShown());
        assertFalse(category.isShown());

        activity.findViewById(R.id.tab_category).performClick();
        Screens.idle();
        assertTrue(category.isShown());
        assertFalse(home.isShown());

        // LinkedHashMap keeps the entries in listed order. Both cast-picture and cast-video labels
        // lead to the same picker class.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("看剧", VideoListActivity.class);
        screens.put("链接播放", LianJieActivity.class);
        screens.put("我的视频", LocalVideoActivity.class);
        screens.put("视频私密箱", AlbumPrivateActivity.class);
        screens.put("音频投屏", AudioTPActivity.class);
        screens.put("图片投屏", MediaPickerActivity.class);
        screens.put("视频投屏", MediaPickerActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            // openEntry returns the intent it started, so its component names the screen opened.
            assertEquals(screen.getValue().getName(), Screens.openEntry(activity, screen.getKey()).getComponent().getClassName());
        }
    }
}
