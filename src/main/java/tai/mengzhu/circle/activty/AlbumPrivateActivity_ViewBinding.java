/*
 * Binds the top bar and list of AlbumPrivateActivity by view id, failing at once if either view is
 * missing or of another type. unbind leaves both fields as they are.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

public class AlbumPrivateActivity_ViewBinding implements Unbinder {
  @UiThread
  public AlbumPrivateActivity_ViewBinding(AlbumPrivateActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
