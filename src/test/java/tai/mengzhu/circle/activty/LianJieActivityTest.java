/*
 * Tests the link play screen and the link screen. The first test pastes, clears and plays. Text
 * holding a direct media link starts SimplePlayer with that link, while a page link is loaded into
 * the web view, and the page's HTML, passed in through the parser interface, yields the media
 * address. The second test feeds page HTML straight to the parser and checks the link found, or
 * the dialog shown when there is none.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.base.LinkParser;

@RunWith(RobolectricTestRunner.class)
public class LianJieActivityTest {

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets dialogs and started activities appear before the assertions.
        Screens.idle();
    }

    @Test
    public void pastesClearsAndPlaysTheVideoOfALink() {
        LianJieActivity activity = Screens.start(LianJieActivity.class, Screens.openEntry(Screens.main(), "链接播放"));
        EditText url = activity.findViewById(R.id.et_url);

        click(activity, R.id.qtv_paste);
        // With an empty clipboard, paste shows a dialog instead.
        assertEquals("没有内容可复制", Screens.latestDialogText());
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "看这个 https://video.example.com/a.mp4"));
        click(activity, R.id.qtv_paste);
        // Paste copies the whole clip, words and link together, into the field.
        assertEquals("看这个 https://video.example.com/a.mp4", url.getText().toString());
        click(activity, R.id.qtv_clear);
        assertEquals("", url.getText().toString());

        click(activity, R.id.bofang);
        assertEquals("请输入网址", Screens.latestDialogText());
        url.setText("没有链接的文字");
        click(activity, R.id.bofang);
        // Play with no text, then with text that holds no link, shows a dialog each time.
        assertEquals("未解析到视频链接", Screens.latestDialogText());

        url.setText("看这个 https://video.example.com/a.mp4");
        click(activity, R.id.bofang);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        // Only the link is passed to the player, not the words around it.
        assertEquals("https://video.example.com/a.mp4", play.getStringExtra("url"));

        url.setText("https://page.example.com/show/1");
        click(activity, R.id.bofang);
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView));
        assertEquals("https://page.example.com/show/1", web.getLastLoadedUrl());
        // The page must finish loading before its HTML is read; the relative src is then resolved
        // against the page address.
        web.getWebViewClient().onPageFinished(activity.findViewById(R.id.webView), "https://page.example.com/show/1");
        ((LinkParser) web.getJavascriptInterface("parser")).onHtml("<html><video src=\"/media/1.mp4\"></video></html>");
        assertEquals("https://page.example.com/media/1.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void linkScreenFindsMediaInPageTextOrTellsNothingWasFound() {
        LinkActivity activity = Screens.start(LinkActivity.class, new Intent());
        EditText url = activity.findViewById(R.id.et_url);
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView));
        LinkParser parser = (LinkParser) web.getJavascriptInterface("parser");

        url.setText("https://v.douyin.com/abc/");
        click(activity, R.id.bofang);
        assertEquals("https://v.douyin.com/abc/", web.getLastLoadedUrl());
        // The page is loaded with a mobile user agent.
        assertTrue(((android.webkit.WebView) activity.findViewById(R.id.webView)).getSettings().getUserAgentString().contains("Mobile"));
        // The escaped slashes in the page's JSON are undone, and the query string is kept.
        parser.onHtml("<script>var data={\"play\":\"https:\\/\\/cdn.example.com\\/v\\/9.m3u8?x=1\"}</script>");
        assertEquals("https://cdn.example.com/v/9.m3u8?x=1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        parser.onHtml("<html><p>no video here</p></html>");
        // With no media in the HTML nothing starts, and a dialog says so.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未找到视频", Screens.latestDialogText());
    }
}
