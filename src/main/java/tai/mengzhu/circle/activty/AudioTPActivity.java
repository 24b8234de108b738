/*
 * Lists the phone's audio files and lets the user record new ones or open one in TPActivity. init
 * registers for RecordEvents, builds the list, and loads audio at once if storage access is
 * granted; otherwise it shows an empty view whose button asks for access. MediaLoader delivers the
 * list through a callback that also sets listLoaded, which the record button checks before opening
 * the record dialog. Each recorded clip arrives as an event and is put at the top, and the static
 * helpers let the adapter's listeners reach private state.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.utils.MediaLoader;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import lib.permission.core.PermissionChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.entity.RecordEvent;
import tai.mengzhu.circle.view.dialog.RecordDialog;

public final class AudioTPActivity extends AdActivity {
  private BaseQuickAdapter<MediaModel, BaseViewHolder> listAdapter;

  /**
   * Set once MediaLoader has returned a list; the record button reloads the list only while this
   * is still false.
   */
  private boolean listLoaded;

  // Accessors used by the adapter's click listeners
  public static final BaseActivity getActivity(AudioTPActivity activity) {
    return activity.activity;
  }

  public static final BaseQuickAdapter getListAdapter(AudioTPActivity activity) {
    return activity.listAdapter;
  }

  public static final Context getContext(AudioTPActivity activity) {
    return activity.activity;
  }

  public static final boolean isListLoaded(AudioTPActivity activity) {
    return activity.listLoaded;
  }

  public static final void callLoadAudioList(AudioTPActivity activity) {
    activity.loadAudioList();
  }

  public static final void setListLoaded(AudioTPActivity activity, boolean loaded) {
    activity.listLoaded = loaded;
  }

  public static final void callOpenTpActivity(AudioTPActivity activity, MediaModel item) {
    activity.openTpActivity(item);
  }

  private void initRecyclerView() {
    listAdapter = new AudioListAdapter(this, R.layout.item_audio);

    // All three calls go through findCachedView, so the view is looked up once and then read from
    // the cache.
    RecyclerView recycler_view = (RecyclerView) findCachedView(R.id.recycler_view);
    recycler_view.setAdapter(listAdapter);
    RecyclerView recycler_view2 = (RecyclerView) findCachedView(R.id.recycler_view);
    recycler_view2.setLayoutManager(new LinearLayoutManager(
            activity));
    ((RecyclerView) findCachedView(R.id.recycler_view)).setHasFixedSize(true);
  }

  private void loadAudioList() {
    ((QMUIEmptyView)findCachedView(R.id.empty_view)).hide();
    // A Kotlin one-argument function object, as MediaLoader.loadAudio expects; passing 1 to Lambda
    // gives its arity.
    class ListCallback extends Lambda implements Function1   {
      ListCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object result) {
        // invoke receives the loaded list as a plain Object, so it is cast before use, and it
        // returns Unit as a Kotlin function must.
        this.onResult((ArrayList) result);
        return Unit.INSTANCE;
      }

      public final void onResult(ArrayList<MediaModel> it) {
        // Marks the list as loaded, so later record taps skip loadAudioList.
        listLoaded = true;
        listAdapter.setList(it);
      }
    }

    MediaLoader.loadAudio(activity, new ListCallback());
  }

  private void openTpActivity(MediaModel item) {
      // Opens TPActivity with the chosen item under "MODEL" and the number 3 under "TYPE".
      AnkoInternals.internalStartActivity(this,TPActivity.class, new Pair[]{TuplesKt.to("MODEL", item),
                TuplesKt.to("TYPE", 3)});

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_audio_tp;
  }

  private HashMap viewCache;

  /**
   * Caches views by id on their first request. A lookup that finds nothing stores null, which
   * counts as a miss, so the view is looked up again on the next call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  @Subscribe(
          threadMode = ThreadMode.MAIN
  )
  public final void doEventMessage(RecordEvent event) {

    // Builds a list item from the event's name, path and duration, inserts it at position 0, then
    // scrolls there so the new recording is in view.
    MediaModel item = new MediaModel();
    String name = event.name;
    item.setName( name);
    String path = event.path;
    item.setPath(path);
    long duration = event.duration;
    item.setDuration( duration);

    listAdapter.addData(0, item);
    ((RecyclerView) findCachedView(R.id.recycler_view)).scrollToPosition(0);
  }

  @Override
  protected void onDestroy() {
    // Unregisters from the event bus to match the register call in init, so no events are
    // delivered to this activity after it is destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  protected void init() {
    // New recordings arrive as RecordEvents.
    EventBus.getDefault().register(this);
    ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("音频投屏");
    ((QMUITopBarLayout)findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(
            new View.OnClickListener() {
              @Override
              public final void onClick(View view) {
                finish();
              }
            }
    );
    initRecyclerView();
    // Either storage permission is enough to load at once. With neither, the list stays empty
    // until the user grants write access through the empty view's button.
    if (PermissionChecker.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE") || PermissionChecker.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      loadAudioList();
    } else {
      ((QMUIEmptyView)findCachedView(R.id.empty_view)).show(
              false, "", "", "去授权",
              new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                  PermissionUtils.requestPermissions(
                          AudioTPActivity.this, "用于应用获取/写入/下载/保存/缓存图片、音视频等信息，实现应用的基本功能。",
                          new PermissionUtils.Callback() {
                            @Override
                            public void onDenied() {
                              // Falls back to the callback's default handling of a denial.
                              PermissionUtils.Callback.DefaultImpls.onDenied(this);
                            }

                            @Override
                            public void onGranted() {
                              AudioTPActivity.this.loadAudioList();
                            }
                          },
                          "android.permission.WRITE_EXTERNAL_STORAGE"
                  );
                }
              }
      );
    }

    ((ImageView) findCachedView(R.id.iv_record)).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                BaseActivity baseActivity = activity;
                PermissionUtils.requestPermissions(
                        baseActivity,
                        "文件管理用于应用获取/写入/保存/缓存图片、音视频等信息，麦克风权限用于实现录音频功能，实现应用的基本功能",
                        new PermissionUtils.Callback() {
                          @Override
                          public void onDenied() {
                            PermissionUtils.Callback.DefaultImpls.onDenied(this);
                          }

                          @Override
                          public void onGranted() {
                            // The list may still be unloaded if storage was denied at startup, so
                            // it is loaded now that permission is granted.
                            if (!listLoaded) {
                              loadAudioList();
                            }

                            XPopup.Builder builder = new XPopup.Builder(activity);
                            // The record dialog is built with two popup options and then shown.
                            builder.dismissOnTouchOutside(true);
                            builder.dismissOnBackPressed(false);
                            // asCustom passes the options set on the builder to this popup before
                            // it is shown.
                            BasePopupView recordDialog = new RecordDialog(activity);
                            builder.asCustom(recordDialog);
                            recordDialog.show();
                          }
                        }, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"
                );
              }
            }
    );
    // Fills the two banner frames with ads.
    showBannerAds((FrameLayout)findCachedView(R.id.bannerView), (FrameLayout)findCachedView(R.id.bannerView2));
  }
}
