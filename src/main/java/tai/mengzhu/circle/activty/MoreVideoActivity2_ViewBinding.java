/*
 * Assigns the top bar and grid of a MoreVideoActivity2 from its layout by id; each lookup throws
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

public class MoreVideoActivity2_ViewBinding implements Unbinder {
    @UiThread
    public MoreVideoActivity2_ViewBinding(MoreVideoActivity2 moreVideoActivity2, View view) {
        moreVideoActivity2.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        moreVideoActivity2.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", RecyclerView.class);
    }

    /**
     * Nothing to release, since no listeners were attached.
     */
    @Override
    public void unbind() {
    }
}
