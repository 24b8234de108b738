/*
 * Home screen fragment with a horizontal strip of videos, a three-column grid of videos and four
 * menu buttons. A click on a video or a button never acts right away: it records what to do in a
 * pending field and calls showAd(). Only when onPageShown runs does the fragment post
 * dispatchPendingClick, which performs the stored actions and clears them, so one click leads to
 * at most one launch.
 */
package tai.mengzhu.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.List;

import tai.mengzhu.circle.resource.VideoResource;
import tai.mengzhu.circle.activty.ArticleDetailActivity;
import tai.mengzhu.circle.activty.MoreVideoActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.HomeContentAdapter;
import tai.mengzhu.circle.adapter.HomeSwiperAdapter;
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration;
import tai.mengzhu.circle.entity.VideoModel;

public class HomeFragment extends AdFragment {

    @BindView(R.id.vrclow)
    RecyclerView coverFlow;
    @BindView(R.id.content)
    RecyclerView content;
    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    /**
     * -1 means no button is waiting; onClick sets it and dispatchPendingClick resets it.
     */
    private int pendingViewId = -1;
    /**
     * Video to open on the next dispatch; null when none is waiting.
     */
    private VideoModel pendingVideo = null;

    // Performs the action stored by the last click (video item or menu button).
    private void dispatchPendingClick() {
        Intent intent;

        // The video is handled before the button, so if both were recorded the detail screen opens
        // and then a list screen starts.
        if (pendingVideo != null) {
            ArticleDetailActivity.start(context, pendingVideo);
        }
        pendingVideo = null;

        // Return early so the field keeps its -1 value.
        if (pendingViewId == -1) {
            return;
        }

        // An id outside the four menus starts nothing but is still cleared below.
        switch (pendingViewId) {
            case R.id.menu_1:
                intent = new Intent(context, MoreVideoActivity.class);
                intent.putExtra("type", "动作片");
                startActivity(intent);
                break;
            case R.id.menu_2:
                intent = new Intent(context, MoreVideoActivity.class);
                intent.putExtra("type", "喜剧片");
                startActivity(intent);
                break;
            case R.id.menu_3:
                intent = new Intent(context, MoreVideoActivity.class);
                intent.putExtra("type", "恐怖片");
                startActivity(intent);
                break;
            case R.id.menu_4:
                intent = new Intent(context, MoreVideoActivity.class);
                intent.putExtra("type", "排行");
                startActivity(intent);
                break;
        }
        pendingViewId = -1;
    }


    private void onSwiperItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
        // The position i indexes the adapter's own data, which is the strip's part of the list.
        pendingVideo = swiperAdapter.getItem(i);
        showAd();
    }

    private void onContentItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
        pendingVideo = contentAdapter.getItem(i);
        showAd();
    }

    private HomeSwiperAdapter swiperAdapter;
    private HomeContentAdapter contentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        showFeedAd(fl_feed);
        // Both subList calls below need at least 30 items or they throw IndexOutOfBoundsException;
        // with 100 items the strip gets indices 0 to 29 and the grid gets the other 70.
        List<VideoModel> listData = VideoResource.video(0, 100);

        coverFlow.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        swiperAdapter = new HomeSwiperAdapter(R.layout.item_home_swiper, listData.subList(0, 30));
        coverFlow.setAdapter(swiperAdapter);

        swiperAdapter.setOnItemClickListener(this::onSwiperItemClick);


        content.setLayoutManager(new GridLayoutManager(context, 3));
        // The two spacing values are converted from dp to pixels for the screen's density before
        // they are handed to the decoration.
        content.addItemDecoration(new GridSpaceItemDecoration(3, com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 20),
                com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 0)));
        // subList returns a view backed by listData, not a copy.
        contentAdapter = new HomeContentAdapter(R.layout.item_home_content, listData.subList(30, listData.size()));
        content.setAdapter(contentAdapter);

        contentAdapter.setOnItemClickListener(this::onContentItemClick);
    }

    @Override
    protected void onPageShown() {
        // Posting to the view's queue defers the launch until the current main-thread work has
        // finished.
        fl_feed.post(() -> dispatchPendingClick());
    }

    @OnClick
    public void onClick(final View view) {
        // A second click before dispatch replaces the earlier id.
        pendingViewId = view.getId();
        showAd();
    }

}
