/*
 * Connects HomeFragment to its inflated layout. The constructor fills the fragment's three view
 * fields and routes clicks on the four menu views to HomeFragment.onClick, and unbind removes
 * those click routes again. Each lookup requires its view, so a layout without one of these ids
 * makes construction fail, and the string argument names the target in that error.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rgndf.nsdet.dsrfhy.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The four menu views are kept only so unbind can reach them later.
     */
    private View viewSource;

    private View viewSource2;

    private View viewSource3;

    private View viewSource4;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment homeFragment, final View view) {
        // The view fields must be set here before the fragment's initViews uses them.
        homeFragment.fl_feed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        homeFragment.coverFlow = Utils.findRequiredViewAsType(view, R.id.vrclow, "field 'coverFlow'", RecyclerView.class);
        homeFragment.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", RecyclerView.class);
        viewSource = Utils.findRequiredView(view, R.id.menu_1, "method 'onClick'");
        // ButterKnife's debouncing listener ignores a click that arrives before its re-enable post
        // has run, so a quick double tap reaches onClick once.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                homeFragment.onClick(view);
            }
        });
        viewSource2 = Utils.findRequiredView(view, R.id.menu_2, "method 'onClick'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                homeFragment.onClick(view);
            }
        });
        viewSource3 = Utils.findRequiredView(view, R.id.menu_3, "method 'onClick'");
        viewSource3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                homeFragment.onClick(view);
            }
        });
        viewSource4 = Utils.findRequiredView(view, R.id.menu_4, "method 'onClick'");
        viewSource4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                homeFragment.onClick(view);
            }
        });
    }

    // Detaches the click listeners set above.
    @Override
    public void unbind() {
        // These fields are set only by the constructor, so unbind works only after a completed
        // construction. The fragment's view fields are left pointing at their views.
        viewSource.setOnClickListener(null);
        viewSource2.setOnClickListener(null);
        viewSource3.setOnClickListener(null);
        viewSource4.setOnClickListener(null);
    }
}
