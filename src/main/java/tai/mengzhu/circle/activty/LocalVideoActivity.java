/*
 * Lists the device's videos and plays the tapped one with SimplePlayer. init sets up the top bar,
 * banner ads, list and adapter. If storage access is granted it loads videos at once; otherwise it
 * shows an empty view whose button leads to a confirmation dialog and a permission request. Views
 * are looked up through getCachedView, which stores findViewById results by id. The static
 * accessors let the nested callbacks reach the adapter, the activity and the loading helper, and a
 * granted request reloads through the same loadLocalVideos path.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.permission.core.PermissionChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.HashMap;

import kotlin.Unit;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.LocalVideoAdapter;
import tai.mengzhu.circle.base.BaseActivity;

public final class LocalVideoActivity extends AdActivity {
    private LocalVideoAdapter adapter;

    /**
     * Raw map from layout id to View, created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Hides the empty view, then fills the adapter from MediaUtils; the empty
     * layout is set only after data arrives so it does not flash during loading.
     */
    private final void loadLocalVideos() {
        ((QMUIEmptyView) getCachedView(R.id.emptyView)).hide();
        // The callback receives the loaded list. It hides loading before filling the adapter, and
        // it returns Unit.INSTANCE because it implements a Kotlin function type.
        MediaUtils.loadVideos(activity, it -> {
            refreshAfterLoad(LocalVideoActivity.this);
            getAdapter(LocalVideoActivity.this).setList(it);
            getAdapter(LocalVideoActivity.this).setEmptyView(R.layout.empty_view);
            return Unit.INSTANCE;
        });
    }

    /**
     * getActivity and getContext return the same activity field, typed differently for their
     * callers.
     */
    public static final BaseActivity getActivity(LocalVideoActivity localVideoActivity) {
        return localVideoActivity.activity;
    }

    public static final LocalVideoAdapter getAdapter(LocalVideoActivity localVideoActivity) {
        return localVideoActivity.adapter;
    }

    public static final Context getContext(LocalVideoActivity localVideoActivity) {
        return localVideoActivity.activity;
    }

    /**
     * Only hides the loading indicator; the caller fills the list itself.
     */
    public static final void refreshAfterLoad(LocalVideoActivity localVideoActivity) {
        localVideoActivity.hideLoading();
    }

    public static final void reloadVideos(LocalVideoActivity localVideoActivity) {
        localVideoActivity.loadLocalVideos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_video;
    }

    /**
     * Checks the map first and falls back to findViewById, storing the result. A null result is
     * stored too, but get still returns null, so a missing id is looked up again on every call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).setTitle("我的视频");
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LocalVideoActivity.this.finish();
            }
        });
        showBannerAds((FrameLayout) getCachedView(R.id.adContainer), (FrameLayout) getCachedView(R.id.adContainer2));
        this.adapter = new LocalVideoAdapter();
        // Both list variables hold the same cached RecyclerView, so the layout manager and the
        // adapter end up on one view.
        RecyclerView list = (RecyclerView) getCachedView(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this.activity));
        RecyclerView list2 = (RecyclerView) getCachedView(R.id.list);
        list2.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Fetches the model at the clicked position and passes its name as the title and
                // its path as the source.
                MediaModel localMediaModel = getAdapter(LocalVideoActivity.this).getItem(i);
                SimplePlayer.playVideo(getActivity(LocalVideoActivity.this), localMediaModel.getName(), localMediaModel.getPath());
            }
        });
        // Either permission is enough to load. With neither, the empty view is shown with a button
        // that asks for confirmation before requesting access.
        if (PermissionChecker.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE") || PermissionChecker.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            loadLocalVideos();
        } else {
            ((QMUIEmptyView) getCachedView(R.id.emptyView)).show(false, "未授予访问存储权限，无法访问本地视频", "", "去授权", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext(LocalVideoActivity.this));
                    builder.setMessage("是否去请求授权");
                    // Cancel only closes the dialog, leaving the empty view in place.
                    builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                    builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public final void onClick(QMUIDialog dialog, int i) {
                            dialog.dismiss();
                            BaseActivity activity = getActivity(LocalVideoActivity.this);
                            // Requests only WRITE_EXTERNAL_STORAGE, passing the message string
                            // along with the request.
                            PermissionUtils.requestPermissions(activity, "需要存储权限，用于图片、音视频的获取和保存，实现功能", new PermissionUtils.Callback() {
                                // Denial does nothing, so the empty view and its grant button stay
                                // for another try.
                                @Override
                                public void onDenied() {
                                }

                                // Puts the empty view into a loading state, then reloads through
                                // loadLocalVideos, which hides that view as its first step.
                                @Override
                                public void onGranted() {
                                    ((QMUIEmptyView) LocalVideoActivity.this.getCachedView(R.id.emptyView)).show(true, "正在加载...", null, null, null);
                                    reloadVideos(LocalVideoActivity.this);
                                }
                            }, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    });
                    builder.show();
                }
            });
        }
    }
}
