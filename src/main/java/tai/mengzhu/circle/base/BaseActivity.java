package tai.mengzhu.circle.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds the ButterKnife views, then
 * calls init(); offers the loading box and short tips.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init(), so subclasses can use it in their listeners.
        activity = this;
        setContentView(getLayoutId());
        // Must come after setContentView, which creates the views it looks up, and before init(),
        // which uses them.
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    public void showLoading(String message) {
        // Closes any box still showing, so only one loading box exists at a time.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The view only times the dismissal; the tip itself shows over the activity.
     */
    protected void showErrorTip(View view, String message) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    protected void showNormalTip(View view, String message) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }

    // The tip closes by itself after a moment, timed on the given view.
    private void showTip(View view, int iconType, String message) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(message)
                .create();
        tipDialog.show();
        // The tip stays for 1500 ms.
        view.postDelayed(tipDialog::dismiss, 1500);
    }

    // Called once a casting device has been chosen in the device list.
    public void onDeviceSelected() {
    }
}
