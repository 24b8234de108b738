/*
 * Shows a shuffled three-column grid of videos read from two bundled JSON lists, or an empty-state
 * text when neither list has any items. init parses mini_movie.json and movie.json, merges them
 * into videos, shuffles the result and binds it to a VideoBottomAdapter. Tapping an item stores it
 * in selectedVideo and calls showAd from AdActivity. When the base class calls playCurrentVideo,
 * SimplePlayer plays that stored video. Every view lookup goes through findViewCached, so each id
 * is resolved by findViewById only once while it returns non-null.
 */
package tai.mengzhu.circle.activty;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tai.mengzhu.circle.resource.JsonFileUtils;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.VideoBottomAdapter;
import tai.mengzhu.circle.entity.VideoBean;

public final class VideoListActivity extends AdActivity {
    /**
     * Raw map from Integer view id to View, filled only by findViewCached.
     */
    private HashMap viewCache;

    /**
     * The merged, shuffled list handed to the adapter; the click handler reads tapped positions
     * from this same list, so it must stay in the order the grid shows.
     */
    private final List<VideoBean> videos = new ArrayList();
    /**
     * Parsed contents of the two JSON files; either stays null if reading or parsing throws, or if
     * the JSON parses to null.
     */
    private List<VideoBean> miniMovies, movies;

    /**
     * Set on each item tap and read by playCurrentVideo; while it is null nothing plays.
     */
    private VideoBean selectedVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    /**
     * Runs through the top bar's post, so playback starts later on the UI thread rather than
     * inside the caller.
     */
    @Override
    protected void playCurrentVideo() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).post(new Runnable() {

            @Override
            public final void run() {
                // Guards against a call made before any item has been tapped.
                if (VideoListActivity.this.selectedVideo != null) {
                    VideoBean videoBean = VideoListActivity.this.selectedVideo;
                    SimplePlayer.playVideo(VideoListActivity.this.activity, videoBean.getTitle(), videoBean.getUrl());
                }
            }
        });
    }

    // Looks up a view by id once and keeps it for later calls
    public View findViewCached(int id) {
        // The cache is created on first use. A null result is stored too, and is looked up again
        // on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    /**
     * Sets up the top bar first, then loads data, then chooses between the grid and the
     * empty-state text.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle("看剧");
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                VideoListActivity.this.finish();
            }
        });
        // Both reads share one try block, so an exception from mini_movie.json skips movie.json,
        // and both fields stay null.
        try {
            this.miniMovies = (List) GsonUtils.fromJson(JsonFileUtils.read("mini_movie.json"), new TypeToken<List<VideoBean>>() {
            }.getType());
            this.movies = (List) GsonUtils.fromJson(JsonFileUtils.read("movie.json"), new TypeToken<List<VideoBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null and empty count the same, so an empty JSON array shows the empty state just like a
        // failed read.
        boolean noMiniMovies = this.miniMovies == null || this.miniMovies.isEmpty();
        boolean noMovies = this.movies == null || this.movies.isEmpty();

        // The grid is shown when at least one list has items; for example, mini list empty and
        // five movies give a grid of five.
        if (!noMiniMovies || !noMovies) {
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.list);
            recyclerView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewCached(R.id.tv_none);
            textView.setVisibility(View.GONE);
            // Each list is checked on its own, because one may be null while the other has items.
            if (this.miniMovies != null) {
                this.videos.addAll(this.miniMovies);
            }
            if (this.movies != null) {
                this.videos.addAll(this.movies);
            }
            ((RecyclerView) findViewCached(R.id.list)).setItemViewCacheSize(20);
            // Shuffled before the adapter is built, so each init shows a new order and click
            // positions still match videos.
            Collections.shuffle(this.videos);
            BaseQuickAdapter videoBottomAdapter = new VideoBottomAdapter(this.videos);
            // Three spans, orientation 1 (vertical) and not reversed, so items fill rows of three.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 3, 1, false);
            RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.list);
            recyclerView2.setLayoutManager(gridLayoutManager);
            RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.list);
            recyclerView3.setAdapter(videoBottomAdapter);
            videoBottomAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The position indexes videos, the same list the adapter was given.
                    VideoListActivity.this.selectedVideo = (VideoBean) videos.get(position);
                    VideoListActivity.this.showAd();
                }
            });
            ((RecyclerView) findViewCached(R.id.list)).addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Layout positions 0 to 2 form the first row and get no top gap; every later
                    // row gets dp_16 above it, for example position 4.
                    if (parent.getChildLayoutPosition(view) > 2) {
                        rect.top = VideoListActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_16);
                    }
                    // Column 1 (positions 1, 4, 7 and so on) gets a dp_3 left gap; position 4 thus
                    // gets both dp_16 top and dp_3 left.
                    if (parent.getChildLayoutPosition(view) % 3 == 1) {
                        rect.left = VideoListActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_3);
                    }
                    // Column 2 gets dp_6 on the left, and column 0 gets no left offset at all.
                    if (parent.getChildLayoutPosition(view) % 3 == 2) {
                        rect.left = VideoListActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    }
                }
            });
        } else {
            // Neither list has items, so the grid is hidden and tv_none is shown instead.
            RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.list);
            recyclerView4.setVisibility(View.GONE);
            TextView textView2 = (TextView) findViewCached(R.id.tv_none);
            textView2.setVisibility(View.VISIBLE);
        }
    }

}
