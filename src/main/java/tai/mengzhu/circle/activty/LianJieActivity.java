/*
 * Plays a video from a link the user pastes or types. The play button takes the last link found in
 * the text field and hands it to a LinkParser, which reports a playable address back through
 * onPlayUrl. The parser is also told of this activity's onResume and onStop.
 */
package tai.mengzhu.circle.activty;

import android.content.ClipData;
import android.content.ClipboardManager;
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

public class LianJieActivity extends AdActivity implements LinkParser.ParseListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.webView)
    ProgressWebView webView;
    private LinkParser videoParser;
    private String parsedUrl;
    private ClipboardManager clipboardManager;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lianjie;
    }

    /**
     * Returns the clipboard's first item as text. It returns an empty string when the clipboard is
     * empty, when the first item has no text, or when reading throws. The manager is fetched once
     * and then kept.
     */
    public String readClipboardText() {
        String ret = "";
        try {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
            }

            // 看看有无内容
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // 有内容
                CharSequence text = clip.getItemAt(0).getText();
                if (text != null) {
                    ret = text.toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onPlayUrl(@NonNull String url) {
        SimplePlayer.playVideo(activity, "播放视频", url);
    }

    @Override
    protected void init() {
        topbar.setTitle("链接播放");
        topbar.addLeftBackImageButton().setOnClickListener(
                view -> onBackClick(view)
        );

        videoParser = new LinkParser(activity, webView);
        videoParser.setParseListener(this);
        videoParser.start();
    }

    @OnClick({ R.id.qtv_paste, R.id.qtv_clear, R.id.bofang })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qtv_paste:
                String url = readClipboardText();
                // Empty clipboard text shows a tip and leaves the field unchanged.
                if (TextUtils.isEmpty(url)) {
                    showNormalTip(topbar, "没有内容可复制");
                    return;
                }
                // Appends rather than replaces, so the pasted text joins whatever is already
                // typed.
                et_url.append(url);
                break;

            case R.id.qtv_clear:
                et_url.setText("");
                break;

            case R.id.bofang:
                url = et_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    showErrorTip(et_url, "请输入网址");
                    return;
                }
                // The trimmed text is written back and the cursor placed at its end before
                // getUrls, which reads the link spans of the field's current text.
                et_url.setText(url);
                et_url.setSelection(url.length());
                URLSpan[] arr = et_url.getUrls();
                if (arr == null || arr.length < 1) {
                    showErrorTip(topbar, "未解析到视频链接");
                    return;
                }
                // When the text holds several links, the last one is used: with two links, arr[1]
                // is parsed.
                parsedUrl = arr[arr.length - 1].getURL();
                // Any link containing "douyin" goes to the parser's dedicated method; every other
                // link uses the general one.
                if (parsedUrl.contains("douyin")) {
                    videoParser.parseDouyin(parsedUrl);
                } else {
                    videoParser.parse(parsedUrl);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // The parser is resumed and stopped together with the activity, before the superclass call
        // in each case.
        videoParser.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        videoParser.onStop();
        super.onStop();
    }
}
