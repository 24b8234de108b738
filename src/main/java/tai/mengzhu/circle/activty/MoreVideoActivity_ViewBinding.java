/*
 * Assigns the top bar and grid of a MoreVideoActivity from its layout by id; each lookup throws
 * when the id is missing or holds another view type.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

public class MoreVideoActivity_ViewBinding implements Unbinder {
    @UiThread
    public MoreVideoActivity_ViewBinding(MoreVideoActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", RecyclerView.class);
    }

    /**
     * Nothing to release, since no listeners were attached.
     */
    @Override
    public void unbind() {
    }
}
