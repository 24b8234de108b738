/*
 * Shows one catalogue video that arrives as a serialized VideoModel in the "model" extra put by
 * start(), and sends its name and address to SimplePlayer when the play button is pressed.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.entity.VideoModel;

/**
 * Detail of one catalogue video: its picture and name, and a button that plays it.
 */
public class ArticleDetailActivity extends BaseActivity {

    public static void start(Context context, VideoModel model) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("model", model));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void init() {
        // The "model" extra must be present, since every line below reads from the model.
        VideoModel model = (VideoModel) getIntent().getSerializableExtra("model");
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(model.name);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The launcher icon stands in while Glide loads the picture.
        Glide.with(this).load(model.img).placeholder(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.iv_cover));
        ((TextView) findViewById(R.id.tv_name)).setText(model.name);
        // activity is the BaseActivity field set before init() runs, so the player starts from
        // this screen.
        findViewById(R.id.bofang).setOnClickListener(v -> SimplePlayer.playVideo(activity, model.name, model.url));
    }
}
