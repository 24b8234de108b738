/*
 * init() reads what to cast from the intent and shows the current item's name, plus the picture
 * for TYPE 1. Casting waits for a device: the device button refills App's shared device list and
 * opens DeviceListDialog, and onDeviceSelected() casts and, when needed, starts the picture timer.
 * With auto-play, a main-thread handler repeatedly moves position around the list, showing and
 * casting each picture. onDestroy cancels the timer and stops the chosen device.
 */
package tai.mengzhu.circle.activty;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;
import com.toupin.lib.screening.ScreeningManager;
import com.toupin.lib.screening.model.DeviceInfo;

import java.util.ArrayList;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.view.dialog.DeviceListDialog;

/**
 * Casts what it is given to the device chosen in the device list: the pictures of MODEL_LIST
 * (TYPE 1, moving on by itself when AUTO_PLAY is set), or the video (TYPE 2, muted with IS_MUTE)
 * or audio (TYPE 3) of MODEL.
 */
public class TPActivity extends BaseActivity {
    // Seconds between pictures for each AUTO_PLAY choice: 关闭, 3S, 5S, 8S, 10S, 15S.
    static final int[] AUTO_PLAY_SECONDS = {0, 3, 5, 8, 10, 15};

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending step.
     */
    private final Runnable nextPicture = this::showNextPicture;
    private ArrayList<MediaModel> models;
    private int type;
    /**
     * Index into models of the item shown and cast; it starts at 0.
     */
    private int position;
    private int autoPlaySeconds;
    private boolean mute;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tp;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        type = getIntent().getIntExtra("TYPE", 1);
        mute = getIntent().getBooleanExtra("IS_MUTE", false);
        // The extra is an index into AUTO_PLAY_SECONDS, not a number of seconds: 2 gives 5 s
        // between pictures, and 0 turns auto-play off.
        autoPlaySeconds = AUTO_PLAY_SECONDS[getIntent().getIntExtra("AUTO_PLAY", 0)];
        // TYPE 1 takes the whole list; the other types wrap MODEL in a one-item list so that
        // show() and cast() treat every type alike.
        if (type == 1) {
            models = (ArrayList<MediaModel>) getIntent().getSerializableExtra("MODEL_LIST");
        } else {
            models = new ArrayList<>();
            models.add((MediaModel) getIntent().getSerializableExtra("MODEL"));
        }
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("投屏");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.btn_device).setOnClickListener(v -> openDeviceList());
        show();
    }

    private void openDeviceList() {
        // Cleared, then refilled, so the dialog lists only the devices from this search.
        App.getContext().devices.clear();
        App.getContext().devices.addAll(ScreeningManager.search());
        new XPopup.Builder(this).asCustom(new DeviceListDialog(this)).show();
    }

    @Override
    public void onDeviceSelected() {
        ((TextView) findViewById(R.id.tv_device)).setText(App.getContext().selectedDevice.getName());
        cast();
        // Any pending step is cleared before a new one is scheduled, so choosing a device again
        // does not start a second timer.
        handler.removeCallbacks(nextPicture);
        if (type == 1 && autoPlaySeconds > 0) {
            handler.postDelayed(nextPicture, autoPlaySeconds * 1000L);
        }
    }

    private void showNextPicture() {
        // Wraps around: with 3 pictures, position 2 goes back to 0.
        position = (position + 1) % models.size();
        show();
        cast();
        // Each step schedules the next one, so the slideshow runs until the callback is removed.
        handler.postDelayed(nextPicture, autoPlaySeconds * 1000L);
    }

    private void show() {
        MediaModel model = models.get(position);
        ((TextView) findViewById(R.id.tv_name)).setText(model.getName());
        if (type == 1) {
            Glide.with(this).load(model.getPath()).into((ImageView) findViewById(R.id.iv_image));
        }
    }

    // Nothing is cast before a device is chosen.
    private void cast() {
        DeviceInfo device = App.getContext().selectedDevice;
        if (device != null) {
            ScreeningManager.cast(device, models.get(position).getPath(), type, mute);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending step so it cannot run after the screen is gone.
        handler.removeCallbacks(nextPicture);
        if (App.getContext().selectedDevice != null) {
            ScreeningManager.stop(App.getContext().selectedDevice);
        }
        super.onDestroy();
    }
}
