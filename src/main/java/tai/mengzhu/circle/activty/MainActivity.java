package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.fragment.app.Fragment;

import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.fragment.Tab3Fragment;

/**
 * The launcher: the home and category pages as two tabs, and one entry for each screen that
 * nothing else opens.
 */
public class MainActivity extends BaseActivity {
    private final Fragment[] pages = {new HomeFragment(), new Tab3Fragment()};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_page, pages[0]).add(R.id.fl_page, pages[1]).hide(pages[1]).commitNow();
        findViewById(R.id.tab_home).setOnClickListener(v -> showPage(0));
        findViewById(R.id.tab_category).setOnClickListener(v -> showPage(1));
        addEntry("看剧", VideoListActivity.class);
        addEntry("链接播放", LianJieActivity.class);
        addEntry("我的视频", LocalVideoActivity.class);
        addEntry("视频私密箱", AlbumPrivateActivity.class);
        addEntry("音频投屏", AudioTPActivity.class);
    }

    private void showPage(int index) {
        getSupportFragmentManager().beginTransaction().hide(pages[1 - index]).show(pages[index]).commit();
    }

    private Button addEntry(String text, Class<?> screen) {
        Button entry = new Button(this);
        entry.setText(text);
        entry.setOnClickListener(v -> startActivity(new Intent(this, screen)));
        ((GridLayout) findViewById(R.id.entries)).addView(entry);
        return entry;
    }
}
