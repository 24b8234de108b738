package tai.mengzhu.circle.base;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tai.mengzhu.circle.view.ProgressWebView;

/**
 * Finds the video behind a link: a link to a media file is played as it is; any other link is
 * loaded in the web view, and once the page has loaded its HTML comes back through a JavaScript
 * interface and is searched for a video.
 */
public class LinkParser {
    public interface ParseListener {
        void onPlayUrl(@NonNull String url);
    }

    /**
     * An http(s) address ending in a media extension, with an optional query. The escaped "\/\/"
     * form also matches addresses inside JSON or script text, such as https:\/\/host\/a.mp4.
     */
    private static final Pattern MEDIA_URL = Pattern.compile(
            "https?:(?://|\\\\/\\\\/)[^\"'\\s<>]+?\\.(?:mp4|m3u8|webm|mov|flv)(?:\\?[^\"'\\s<>]*)?", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the src of the first <video> or <source> tag, in either kind of quotes.
     */
    private static final Pattern VIDEO_SRC = Pattern.compile(
            "<(?:video|source)\\b[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final String MOBILE_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/110.0 Mobile Safari/537.36";

    private final BaseActivity activity;
    private final ProgressWebView webView;
    private ParseListener listener;
    private String pageUrl;

    public LinkParser(BaseActivity activity, ProgressWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setParseListener(ParseListener listener) {
        this.listener = listener;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void start() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposed to the page as window.parser, which the script in onPageFinished calls.
        webView.addJavascriptInterface(this, "parser");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The address after any redirect, against which relative sources resolve.
                pageUrl = url;
                // Runs inside the page and hands its rendered HTML to onHtml().
                view.loadUrl("javascript:window.parser.onHtml(document.documentElement.outerHTML)");
            }
        });
    }

    public void parse(String url) {
        load(url, null);
    }

    // Share links answer a mobile browser with a redirect to the video's page.
    public void parseDouyin(String url) {
        load(url, MOBILE_AGENT);
    }

    private void load(String url, String userAgent) {
        // matches(), not find(): only a link that is itself a media address skips the page load.
        if (MEDIA_URL.matcher(url).matches()) {
            listener.onPlayUrl(url);
            return;
        }
        // Set up front; onPageFinished replaces it with the final address.
        pageUrl = url;
        // A null agent restores the web view's default, so a mobile agent from an earlier load
        // doesn't linger.
        webView.getSettings().setUserAgentString(userAgent);
        webView.loadUrl(url);
    }

    // Called by the page's script, off the UI thread.
    @JavascriptInterface
    public void onHtml(String html) {
        // The search runs on the calling thread; only the callback and the tip go to the UI
        // thread.
        String video = findVideo(html, pageUrl);
        activity.runOnUiThread(() -> {
            if (video != null) {
                listener.onPlayUrl(video);
            } else {
                activity.showErrorTip(webView, "未找到视频");
            }
        });
    }

    // A <video> or <source> address, else the first media address in the page's text.
    static String findVideo(String html, String pageUrl) {
        Matcher source = VIDEO_SRC.matcher(html);
        if (source.find()) {
            try {
                // A relative source resolves against the page: "b.mp4" on a page at "/a/p" becomes
                // "/a/b.mp4".
                return new URL(new URL(pageUrl), source.group(1)).toString();
            } catch (MalformedURLException e) {
                // Without a usable page address, the src is returned as written.
                return source.group(1);
            }
        }
        Matcher media = MEDIA_URL.matcher(html);
        // "\/" is unescaped so that an address found inside script text can be played.
        return media.find() ? media.group().replace("\\/", "/") : null;
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * Pauses what the web view can pause while the screen is away; onResume() resumes it.
     */
    public void onStop() {
        webView.onPause();
    }
}
