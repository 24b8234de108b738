/*
 * Connects Tab3Fragment to its inflated layout. The constructor sets the feed container field and
 * routes clicks on ten button views to Tab3Fragment.onClick, and unbind removes all ten routes.
 * Each view is required, so a layout missing any of these ids makes construction fail with an
 * error naming the field or method.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rgndf.nsdet.dsrfhy.R;

public class Tab3Fragment_ViewBinding implements Unbinder {
    /**
     * Ten fields, one per button, are kept only so unbind can clear each listener; the numbering
     * matches btn_1 to btn_10.
     */
    private View viewSource;

    private View viewSource2;

    private View viewSource3;

    private View viewSource4;

    private View viewSource5;

    private View viewSource6;

    private View viewSource7;

    private View viewSource8;

    private View viewSource9;

    private View viewSource10;

    @UiThread
    public Tab3Fragment_ViewBinding(final Tab3Fragment tab3Fragment, final View view) {
        // The feed container must exist before initViews passes it to showFeedAd.
        tab3Fragment.fl_feed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        // The text describes the target for the error message that is raised when the view is
        // absent.
        viewSource = Utils.findRequiredView(view, R.id.btn_1, "method 'onClick'");
        // Every button gets its own debouncing listener, and all ten forward to the same onClick,
        // which tells them apart by view id.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        // Same wiring for the second button, and so on through btn_10; all ten blocks differ only
        // in the id and the field.
        viewSource2 = Utils.findRequiredView(view, R.id.btn_2, "method 'onClick'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        viewSource3 = Utils.findRequiredView(view, R.id.btn_3, "method 'onClick'");
        viewSource3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        viewSource4 = Utils.findRequiredView(view, R.id.btn_4, "method 'onClick'");
        viewSource4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        viewSource5 = Utils.findRequiredView(view, R.id.btn_5, "method 'onClick'");
        viewSource5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        // Buttons 5 to 10 follow the identical pattern.
        viewSource6 = Utils.findRequiredView(view, R.id.btn_6, "method 'onClick'");
        viewSource6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        viewSource7 = Utils.findRequiredView(view, R.id.btn_7, "method 'onClick'");
        viewSource7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        viewSource8 = Utils.findRequiredView(view, R.id.btn_8, "method 'onClick'");
        viewSource8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        viewSource9 = Utils.findRequiredView(view, R.id.btn_9, "method 'onClick'");
        viewSource9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
        // Last button; after this line every category id handled in dispatchPendingClick has a
        // listener.
        viewSource10 = Utils.findRequiredView(view, R.id.btn_10, "method 'onClick'");
        viewSource10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                tab3Fragment.onClick(view);
            }
        });
    }

    // Detaches the click listeners set above.
    @Override
    public void unbind() {
        // Clears the listeners in the same order they were set, so none of the ten views keeps a
        // reference to the fragment through its listener.
        viewSource.setOnClickListener(null);
        viewSource2.setOnClickListener(null);
        viewSource3.setOnClickListener(null);
        viewSource4.setOnClickListener(null);
        viewSource5.setOnClickListener(null);
        viewSource6.setOnClickListener(null);
        viewSource7.setOnClickListener(null);
        viewSource8.setOnClickListener(null);
        viewSource9.setOnClickListener(null);
        // The feed container field on the fragment is left untouched.
        viewSource10.setOnClickListener(null);
    }
}
