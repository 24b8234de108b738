/*
 * Binds the top bar, URL field and web view of LianJieActivity by id. It routes clicks on the
 * play, paste and clear buttons to the activity's single onClick, which tells them apart by view
 * id.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.view.ProgressWebView;

public class LianJieActivity_ViewBinding implements Unbinder {
  /**
   * Kept as fields so that unbind can reach the same three views later.
   */
  private View playButton;

  private View pasteButton;

  private View clearButton;

  @UiThread
  public LianJieActivity_ViewBinding(LianJieActivity activity, View view) {
    activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    activity.et_url = Utils.findRequiredViewAsType(view, R.id.et_url, "field 'et_url'", EditText.class);
    activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", ProgressWebView.class);
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // bound method in that error.
    playButton = Utils.findRequiredView(view, R.id.bofang, "method 'onClick'");
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has run its re-enable step.
    playButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    pasteButton = Utils.findRequiredView(view, R.id.qtv_paste, "method 'onClick'");
    pasteButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    clearButton = Utils.findRequiredView(view, R.id.qtv_clear, "method 'onClick'");
    clearButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  // Detaches the click listeners set above.
  @Override
  public void unbind() {
    playButton.setOnClickListener(null);
    pasteButton.setOnClickListener(null);
    clearButton.setOnClickListener(null);
  }
}
