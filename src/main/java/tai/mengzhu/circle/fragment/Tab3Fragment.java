/*
 * Category menu fragment with ten buttons and a feed ad container. A click records the button id
 * and calls showAd(). When onPageShown runs, the fragment posts dispatchPendingClick, which maps
 * the stored id to a category label, opens the list screen with it as the "type" extra and clears
 * the id.
 */
package tai.mengzhu.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.activty.MoreVideoActivity2;
import tai.mengzhu.circle.ad.AdFragment;

public class Tab3Fragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    /**
     * -1 marks that no click is waiting.
     */
    private int pendingViewId = -1;

    // Opens the category list for the button clicked last.
    private void dispatchPendingClick() {
        if (pendingViewId == -1) {
            return;
        }
        // The intent is built before the id is checked, but it is used only when a label was
        // found.
        Intent intent = new Intent(context, MoreVideoActivity2.class);
        String type;
        switch (pendingViewId) {
            case R.id.btn_1:
                type = "电视剧";
                break;
            case R.id.btn_2:
                type = "综艺";
                break;
            case R.id.btn_3:
                type = "音乐";
                break;
            case R.id.btn_4:
                type = "动漫";
                break;
            case R.id.btn_5:
                type = "电影";
                break;
            case R.id.btn_6:
                type = "纪录片";
                break;
            case R.id.btn_7:
                type = "科幻";
                break;
            case R.id.btn_8:
                type = "恐怖";
                break;
            case R.id.btn_9:
                type = "古装";
                break;
            case R.id.btn_10:
                type = "亲子";
                break;
            // An unknown id gives null, so no screen opens.
            default:
                type = null;
                break;
        }
        if (type != null) {
            intent.putExtra("type", type);
            startActivity(intent);
        }
        // The id is reset whether or not a screen was started, so a later dispatch with no new
        // click does nothing.
        pendingViewId = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        showFeedAd(fl_feed);
    }

    @Override
    protected void onPageShown() {
        // Deferred through the view's queue, as on the home screen.
        fl_feed.post(() -> dispatchPendingClick());
    }

    @OnClick
    public void onClick(final View view) {
        // Only the latest click before a dispatch counts.
        pendingViewId = view.getId();
        showAd();
    }
}
