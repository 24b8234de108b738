/*
 * Tests the picture cast screen with two pictures picked through the launcher. The setup writes
 * two decodable PNGs, opens the picker from the launcher's picture cast button and picks both. It
 * then starts the screen with the intent the launcher started and waits for the first picture to
 * load. The activity and stickers fields are shared by the helpers. The tests step through the
 * pictures, choose auto play, add watermarks and text as stickers, and read what a cast starts.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.FakeMediaStore;
import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.entity.StickerModel;
import tai.mengzhu.circle.resource.PresetResourceLists;

@RunWith(RobolectricTestRunner.class)
public class ImageTPActivityTest {
    @Rule
    public TemporaryFolder device = new TemporaryFolder();
    /**
     * Set by the setup and replaced in the test that starts its own screen; every helper acts on
     * it.
     */
    private ImageTPActivity activity;
    private StickerView stickers;

    @Before
    public void pickTwoPictures() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        for (String name : new String[]{"1.png", "2.png"}) {
            String path = store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.getRoot(), name, 0);
            // Real 80 by 60 PNGs replace the name bytes FakeMediaStore wrote, so the screen can
            // decode them.
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(path));
        }
        MainActivity main = Screens.main();
        // The button is found by its label anywhere on the screen rather than through openEntry.
        Screens.withText(main.getWindow().getDecorView(), "图片投屏").performClick();
        AlbumPrivateActivityTest.pick(main, 0, 1);
        // The screen is started from the intent the launcher started once the pick came back.
        activity = Screens.start(ImageTPActivity.class, shadowOf(main).getNextStartedActivity());
        ImageView image = activity.findViewById(R.id.iv_image);
        // The picture loads asynchronously; waiting for a drawable means the rest of the test sees
        // it.
        Screens.waitFor(() -> image.getDrawable() != null);
        stickers = activity.findViewById(R.id.sticker_view);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper.
        Screens.idle();
    }

    private void tapEdit(int position) {
        // Opens the edit panel, then taps the tool at the position; in these tests 0 leads to a
        // pick, 1 to watermarks and 2 to text.
        click(R.id.tv_edit);
        Screens.tap(activity, activity.findViewById(R.id.recycler_view_edit), position);
    }

    private void cast() {
        click(R.id.topbar_right_btn);
    }

    @SuppressWarnings("unchecked")
    private ArrayList<MediaModel> castList(Intent intent) {
        return (ArrayList<MediaModel>) intent.getSerializableExtra("MODEL_LIST");
    }

    @Test
    public void stepsThroughThePicturesAndCastsThemWithTheChosenAutoPlay() {
        // At the first picture there is no previous one, and two steps forward go past the second,
        // which is the last.
        click(R.id.iv_up);
        assertEquals("没有上一张了", Screens.latestToast());
        click(R.id.iv_next);
        click(R.id.iv_next);
        assertEquals("没有下一张了", Screens.latestToast());

        RecyclerView autoPlay = activity.findViewById(R.id.recycler_view_auto_play);
        // After the tap, position 2 is the only one selected.
        Screens.tap(activity, autoPlay, 2);
        Screens.idle();
        assertTrue(autoPlay.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertFalse(autoPlay.findViewHolderForAdapterPosition(0).itemView.isSelected());

        cast();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPActivity.class.getName(), intent.getComponent().getClassName());
        // The cast has type 1, auto play 2 from the tapped position, and both pictures in order.
        assertEquals(1, intent.getIntExtra("TYPE", 0));
        assertEquals(2, intent.getIntExtra("AUTO_PLAY", 0));
        assertEquals("2.png", castList(intent).get(1).getName());
    }

    @Test
    public void aNewPickOfMorePicturesShowsTheArrows() throws Exception {
        ArrayList<MediaModel> one = new ArrayList<>();
        one.add(new MediaModel("1.png", new File(device.getRoot(), "1.png").getPath(), 0, 0, 0, 0));
        // Started with a one-picture list, so there is nothing to step to.
        activity = Screens.start(ImageTPActivity.class, new Intent().putExtra("MODEL_LIST", one));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_next).getVisibility());
        tapEdit(0);
        // After a pick through the edit tool, both arrows show.
        AlbumPrivateActivityTest.pick(activity, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_up).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_next).getVisibility());
    }

    @Test
    public void applyMergesTheStickersIntoThePictureAndCancelDropsThem() {
        tapEdit(1);
        // Tool 1 shows the watermark panel, and tapping watermark 3 adds a sticker.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_watermark).getVisibility());
        Screens.tap(activity, activity.findViewById(R.id.recycler_watermark), 3);
        assertFalse(stickers.isNoneSticker());
        cast();
        // Casting while stickers are on the picture first asks whether to apply them, and cancel
        // drops them.
        assertTrue(Screens.latestDialogText().contains("是否应用当前修改？"));
        Screens.clickDialogButton("取消");
        assertTrue(stickers.isNoneSticker());

        Screens.tap(activity, activity.findViewById(R.id.recycler_watermark), 3);
        cast();
        // Confirming merges the stickers into the picture and clears them, so the next cast goes
        // straight through.
        Screens.clickDialogButton("确定");
        assertTrue(stickers.isNoneSticker());
        cast();
        String merged = castList(shadowOf(activity).getNextStartedActivity()).get(0).getPath();
        // The merged picture is a new, non-empty file in the app's image folder.
        assertEquals(App.getContext().getImagePath(), new File(merged).getParent());
        assertTrue(new File(merged).length() > 0);
    }

    @Test
    public void textNeedsWordsAndTakesTheChosenColour() {
        tapEdit(2);
        click(R.id.qib_sure_text);
        // Confirming with no words shows a dialog and adds no sticker.
        assertEquals("请输入文字", Screens.latestDialogText());
        assertTrue(stickers.isNoneSticker());

        Screens.tap(activity, activity.findViewById(R.id.recycler_text), 3);
        TextView preview = activity.findViewById(R.id.tv_text);
        // Tapping colour 3 colours the preview with entry 3 of the colour list.
        assertEquals((int) PresetResourceLists.getColors().get(3), preview.getCurrentTextColor());
        // The colour and icon lists differ at index 3, so the colour checked above comes from the
        // colour list.
        assertNotEquals(PresetResourceLists.getColors().get(3), PresetResourceLists.getXiaoIcons().get(3));
        ((EditText) activity.findViewById(R.id.et_text)).setText("你好");
        // The preview follows what is typed.
        assertEquals("你好", preview.getText().toString());
        click(R.id.qib_sure_text);
        assertFalse(stickers.isNoneSticker());
    }

    @Test
    public void stickerSetsHoldRealPictures() {
        // Expected sizes of the four sticker sets; the type list holds 4 entries.
        int[] sizes = {39, 37, 23, 28};
        ArrayList<ArrayList<StickerModel>> sets = new ArrayList<>();
        sets.add(StickerModel.getStickerModel1());
        sets.add(StickerModel.getStickerModel2());
        sets.add(StickerModel.getStickerModel3());
        sets.add(StickerModel.getStickerModel4());
        sets.add(StickerModel.getStickerTypeModel());
        for (int i = 0; i < sets.size(); i++) {
            assertEquals(i < 4 ? sizes[i] : 4, sets.get(i).size());
            for (StickerModel model : sets.get(i)) {
                // Each entry has nonzero ids for its icon and its checked icon.
                assertNotEquals(0, model.getIcon());
                assertNotEquals(0, model.getCheckIcon());
            }
        }
    }
}
