/*
 * Shows a two-column grid of videos for the category named in the type extra, and opens
 * ArticleDetailActivity for a tapped item. The adapter is created without data and attached first;
 * the switch then fills it with setList from the VideoResource query chosen for that type.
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

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.Tab3Adapter;
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration;
import tai.mengzhu.circle.entity.VideoModel;
import tai.mengzhu.circle.resource.VideoResource;

public class MoreVideoActivity2 extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.content)
    RecyclerView content;
    private Tab3Adapter adapter;
    private VideoModel item;

    /**
     * Intent extra naming the category, also used as the top bar title.
     */
    private String type;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Fetches the model by position from the adapter field, not from the shadowing parameter.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        item = this.adapter.getItem(position);
        ArticleDetailActivity.start(activity, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_video2;
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        topBar.setTitle(type);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        content.setLayoutManager(new GridLayoutManager(activity, 2));
        // Spacing decoration for 2 columns, with 15dp and 0dp converted to pixels.
        content.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 15), QMUIDisplayHelper.dp2px(activity, 0)));
        // Starts with no data; the switch below fills it.
        adapter = new Tab3Adapter(R.layout.item_tab3_1, null);
        content.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Several labels map to a different query key: 动漫 reads 动画, 综艺 reads 歌舞 and 亲子 reads 家庭.
        // 电影 and 电视剧 use getTypeVideos, and the rest use getCategoryVideos. An unlisted type
        // leaves the grid empty, and a null type throws at the switch.
        switch (type) {
            case "动漫":
                adapter.setList(VideoResource.getCategoryVideos("动画"));
                break;
            case "综艺":
                adapter.setList(VideoResource.getCategoryVideos("歌舞"));
                break;
            case "恐怖":
                adapter.setList(VideoResource.getCategoryVideos("恐怖"));
                break;
            case "电影":
                adapter.setList(VideoResource.getTypeVideos("电影"));
                break;
            case "古装":
                adapter.setList(VideoResource.getCategoryVideos("古装"));
                break;
            case "科幻":
                adapter.setList(VideoResource.getCategoryVideos("科幻"));
                break;
            case "纪录片":
                adapter.setList(VideoResource.getCategoryVideos("纪录片"));
                break;
            case "亲子":
                adapter.setList(VideoResource.getCategoryVideos("家庭"));
                break;
            case "音乐":
                adapter.setList(VideoResource.getCategoryVideos("音乐"));
                break;
            case "电视剧":
                adapter.setList(VideoResource.getTypeVideos("电视剧"));
                break;
        }

    }
}
