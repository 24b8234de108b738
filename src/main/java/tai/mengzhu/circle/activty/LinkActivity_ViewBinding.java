/*
 * Connects a LinkActivity to its layout. The constructor looks up the top bar, URL field and web
 * view by id and assigns them to the target's fields. It then gives each of the three button views
 * a debouncing click listener that forwards to target.onClick. The button views are kept in fields
 * so unbind can reach them later. A required lookup throws when the id is missing, and the quoted
 * description names the field or method in that error.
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

public class LinkActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear its listener; the same holds for the two fields below.
     */
    private View bofangView;
    private View pasteView;
    private View clearView;

    @UiThread
    public LinkActivity_ViewBinding(LinkActivity target, View view) {
        // The target's layout must already be inflated, since every id is looked up under view.
        target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_url = Utils.findRequiredViewAsType(view, R.id.et_url, "field 'et_url'", EditText.class);
        target.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", ProgressWebView.class);
        this.bofangView = Utils.findRequiredView(view, R.id.bofang, "method 'onClick'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap runs onClick once.
        this.bofangView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        this.pasteView = Utils.findRequiredView(view, R.id.qtv_paste, "method 'onClick'");
        this.pasteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        this.clearView = Utils.findRequiredView(view, R.id.qtv_clear, "method 'onClick'");
        this.clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    // Detaches the click listeners set above.
    @Override
    public void unbind() {
        bofangView.setOnClickListener(null);
        pasteView.setOnClickListener(null);
        clearView.setOnClickListener(null);
    }
}
