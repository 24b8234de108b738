/*
 * Builds the launcher screen. Two fragments share one container and are switched by hiding one and
 * showing the other. A grid of buttons is filled in code, and each button opens a screen. The
 * image and video entries first launch the media picker through activity-result launchers, and
 * open a casting screen with the picked list only when the result says something was picked. Both
 * launchers are registered inside init(), which BaseActivity.onCreate calls, because
 * registerForActivityResult must run before the activity starts.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.fragment.Tab3Fragment;

/**
 * The launcher: the home and category pages as two tabs, and one entry for each screen that
 * nothing else opens; image and video casting start with picking what to cast.
 */
public class MainActivity extends BaseActivity {
    /**
     * Index 0 is the home page and 1 is the category page; showPage relies on there being exactly
     * two.
     */
    private final Fragment[] pages = {new HomeFragment(), new Tab3Fragment()};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // commitNow runs the transaction at once, so both fragments are attached before any tab
        // click; the category page starts hidden.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_page, pages[0]).add(R.id.fl_page, pages[1]).hide(pages[1]).commitNow();
        findViewById(R.id.tab_home).setOnClickListener(v -> showPage(0));
        findViewById(R.id.tab_category).setOnClickListener(v -> showPage(1));
        addEntry("看剧", open(VideoListActivity.class));
        addEntry("链接播放", open(LianJieActivity.class));
        addEntry("我的视频", open(LocalVideoActivity.class));
        addEntry("视频私密箱", open(AlbumPrivateActivity.class));
        addEntry("音频投屏", open(AudioTPActivity.class));
        ActivityResultLauncher<MediaPickerParameter> imagePicker =
                registerForActivityResult(new MediaPickerContract(), result -> openCasting(ImageTPActivity.class, result));
        ActivityResultLauncher<MediaPickerParameter> videoPicker =
                registerForActivityResult(new MediaPickerContract(), result -> openCasting(VideoTPActivity.class, result));
        addEntry("图片投屏", v -> {
            MediaPickerParameter parameter = new MediaPickerParameter();
            parameter.setMediaOption(1);
            parameter.setMaxSelectCount(20);
            imagePicker.launch(parameter);
        });
        addEntry("视频投屏", v -> {
            MediaPickerParameter parameter = new MediaPickerParameter();
            parameter.showVideo();
            videoPicker.launch(parameter);
        });
    }

    private void showPage(int index) {
        // 1 - index picks the other page: showing 0 hides 1, and showing 1 hides 0.
        getSupportFragmentManager().beginTransaction().hide(pages[1 - index]).show(pages[index]).commit();
    }

    private View.OnClickListener open(Class<?> screen) {
        return v -> startActivity(new Intent(this, screen));
    }

    private void openCasting(Class<?> screen, MediaPickerResult result) {
        // Nothing opens when isPicked() is false.
        if (result.isPicked()) {
            // The picked items go along as a parcelable list under "MODEL_LIST".
            startActivity(new Intent(this, screen).putParcelableArrayListExtra("MODEL_LIST", result.getMediaList()));
        }
    }

    private void addEntry(String text, View.OnClickListener action) {
        // Buttons are appended in the order addEntry is called, so the grid follows the order of
        // the calls in init().
        Button entry = new Button(this);
        entry.setText(text);
        entry.setOnClickListener(action);
        ((GridLayout) findViewById(R.id.entries)).addView(entry);
    }
}
