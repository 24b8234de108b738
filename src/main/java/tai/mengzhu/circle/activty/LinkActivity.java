/*
 * Lets the user type or paste text containing a link, takes the last URL span from the input field
 * and hands it to a LinkParser, which reports a playable address back through onPlayUrl to open
 * SimplePlayer. The parse, paste and clear buttons all go through onClick, which the binding class
 * attaches to the views. init builds the parser around the web view and registers this activity as
 * its listener, so it must run before any parse. onStop and onResume pass the lifecycle to the
 * parser before calling super.
 */
package tai.mengzhu.circle.activty;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.base.LinkParser;
import tai.mengzhu.circle.view.ProgressWebView;

public class LinkActivity extends AdActivity implements LinkParser.ParseListener {
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_url)
    EditText et_url;
    /**
     * Created in init and null until then; onClick, onStop and onResume all depend on init having
     * run.
     */
    private LinkParser parser;
    /**
     * Last URL handed to the parser, overwritten on every successful parse.
     */
    private String url;
    /**
     * Fetched lazily by getClipboardText on the first paste.
     */
    private ClipboardManager clipboardManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    /**
     * Shared by the parse, paste and clear views; an id with no matching case is ignored.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bofang:
                // Null tells parseInput to read and trim the field itself.
                parseInput(null);
                break;
            case R.id.qtv_paste:
                String text = getClipboardText();
                if (TextUtils.isEmpty(text)) {
                    showNormalTip(topbar, "没有内容可复制");
                    return;
                }
                // Appends to what is already typed instead of replacing it, so pasting twice gives
                // two copies.
                et_url.append(text);
                break;
            case R.id.qtv_clear:
                et_url.setText("");
                break;
        }
    }

    /**
     * Takes explicit content or, when null, the trimmed field text; empty input stops with an
     * error tip before the parser is touched.
     */
    private void parseInput(String content) {
        if (content == null) {
            content = et_url.getText().toString().trim();
        }
        if (TextUtils.isEmpty(content)) {
            showErrorTip(et_url, "请输入网址");
            return;
        }
        // Writing the trimmed text back and moving the cursor to its end keeps the field in step
        // with content before its URL spans are read.
        et_url.setText(content);
        et_url.setSelection(content.length());
        URLSpan[] urls = et_url.getUrls();
        if (urls == null || urls.length == 0) {
            showErrorTip(topbar, "未解析到视频链接");
            return;
        }
        String lastUrl = urls[urls.length - 1].getURL();
        url = lastUrl;
        // Case-sensitive substring test; any URL containing douyin anywhere takes the dedicated
        // path, and all others take the generic parse.
        if (lastUrl.contains("douyin")) {
            parser.parseDouyin(url);
        } else {
            parser.parse(url);
        }
    }

    /**
     * Reads only the first clipboard item. Returns an empty string when there is no clip, no item,
     * no text on that item, or any exception, so callers need only check for empty.
     */
    public String getClipboardText() {
        try {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            String s = "";
            if (primaryClip == null || primaryClip.getItemCount() <= 0) {
                return s;
            }
            CharSequence text = primaryClip.getItemAt(0).getText();
            if (text == null) {
                return s;
            }
            return text.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Called by the parser once it resolves a playable address; opens the player with a fixed
     * title.
     */
    @Override
    public void onPlayUrl(@NonNull String videoUrl) {
        SimplePlayer.playVideo(activity, "播放视频", videoUrl);
    }

    @Override
    protected void init() {
        topbar.setTitle("链接播放");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        parser = new LinkParser(activity, webView);
        parser.setParseListener(this);
        parser.start();
    }

    @Override
    protected void onStop() {
        parser.onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        parser.onResume();
        super.onResume();
    }
}
