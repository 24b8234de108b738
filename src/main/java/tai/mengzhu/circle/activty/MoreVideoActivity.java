/*
 * Shows a three-column grid of videos for the genre named in the launching intent's type extra,
 * and opens ArticleDetailActivity for a tapped item. init sets the title from that extra, picks
 * the list from VideoResource through a fixed switch, then builds the grid and adapter around it.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.List;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.HomeContentAdapter;
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration;
import tai.mengzhu.circle.entity.VideoModel;
import tai.mengzhu.circle.resource.VideoResource;

public class MoreVideoActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.content)
    RecyclerView content;

    private HomeContentAdapter adapter;
    private List<VideoModel> videos;

    /**
     * Last tapped video, replaced on each tap.
     */
    private VideoModel item = null;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Reads the item from the adapter field; the parameter of the same name shadows that field and
     * is not used.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        item = this.adapter.getItem(position);
        ArticleDetailActivity.start(activity, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_video;
    }

    @Override
    protected void init() {
        String type = getIntent().getStringExtra("type");
        topBar.setTitle(type);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        // The type extra must be non-null, because switching on a null String throws. 恐怖片 and 排行
        // use tag lookups, with 排行 reading the tag 剧情片, while the other two use genre lookups. An
        // unlisted type leaves videos null, and the adapter is built with null.
        switch (type) {
            case "恐怖片":
                videos = VideoResource.getTagVideos("恐怖片");
                break;
            case "动作片":
                videos = VideoResource.getGenreVideos("动作片");
                break;
            case "喜剧片":
                videos = VideoResource.getGenreVideos("喜剧片");
                break;
            case "排行":
                videos = VideoResource.getTagVideos("剧情片");
                break;
        }
        content.setLayoutManager(new GridLayoutManager(activity, 3));
        // Spacing decoration for 3 columns, with 20dp and 0dp converted to pixels for the current
        // display.
        content.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 20), QMUIDisplayHelper.dp2px(activity, 0)));
        adapter = new HomeContentAdapter(R.layout.item_home_content, videos);
        content.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }
}
