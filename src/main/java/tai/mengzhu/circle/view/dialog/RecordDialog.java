/*
 * Runs a hold-to-record audio popup. On creation it picks a file named from the current time under
 * the App's record folder, creates it and starts a 300 ms timer. A long press on the record button
 * starts the recorder and sets the recording flag. Lifting the finger stops the recorder, posts a
 * RecordEvent with the path, name and duration on the EventBus, and closes the popup. The
 * recording flag and startTime are shared between the UI thread and the Timer thread. Views are
 * looked up through a small id cache.
 */
package tai.mengzhu.circle.view.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.quexin.pickmedialib.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AsyncKt;

import tai.mengzhu.circle.App;
import com.rgndf.nsdet.dsrfhy.R;
import tai.mengzhu.circle.entity.RecordEvent;
import tai.mengzhu.circle.resource.AudioRecorder;

public final class RecordDialog extends BottomPopupView {
    /**
     * There is one recorder per dialog, and it writes to the file prepared in onCreate.
     */
    private final AudioRecorder recorder = new AudioRecorder();
    /**
     * This timer is cancelled in dismiss, and a cancelled java.util.Timer accepts no further
     * tasks.
     */
    private Timer timer = new Timer();
    /**
     * This raw map goes from view id to the view found for it, and findCachedView creates it on
     * first use.
     */
    private HashMap viewCache;

    public RecordDialog(Context context) {
        super(context);
    }

    private boolean recording;
    /**
     * This is the wall-clock time at which the recorder started, and both the running label and
     * the posted duration subtract it from the current time.
     */
    private long startTime;
    /**
     * Runs on the Timer thread every 300 ms while the dialog is open, but only touches the label
     * while recording is true.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (recording) {
                // Update the elapsed time label on the main thread
                AsyncKt.runOnUiThread(
                        getContext(),
                        receiver -> {
                            TextView tv_time = (TextView) findCachedView(R.id.tv_time);
                            // Elapsed milliseconds since the start are formatted with the pattern
                            // mm:ss.
                            tv_time.setText(TimeUtils.millis2String(System.currentTimeMillis() - startTime, "mm:ss"));
                            return Unit.INSTANCE;
                        }
                );
            }
        }
    };

    /**
     * These are set once in onCreate before any recording can start, then reused for the posted
     * RecordEvent.
     */
    private String fileName;
    private String filePath;

    /**
     * Only a true result from recorder.start() sets recording and startTime. After a failed start,
     * the touch listener therefore ignores the finger lift. Exceptions from setOutputFile or start
     * are caught and reported with a toast, and the state is left unchanged.
     */
    private void startRecording(File file) {
        try {
            recorder.setOutputFile(file);
            if (recorder.start()) {
                recording = true;
                startTime = System.currentTimeMillis();
                ((ImageView) findCachedView(R.id.iv_record)).setImageResource(com.rgndf.nsdet.dsrfhy.R.mipmap.ic_record_stop);
                TextView tv_tip = (TextView) findCachedView(R.id.tv_tip);
                tv_tip.setText("松开结束录音");
            } else {
                ToastUtils.showShort("启动录音失败");
            }

        } catch (Exception e) {
            ToastUtils.showShort("录音机已被占用或录音权限被禁止");
            e.printStackTrace();
        }
    }

    private void stopRecording() {
        recorder.stop();
        // Clearing the flag freezes the label.
        recording = false;

        ((ImageView) findCachedView(R.id.iv_record)).setImageResource(com.rgndf.nsdet.dsrfhy.R.mipmap.ic_record_play);
        TextView tv_tip = (TextView) findCachedView(R.id.tv_tip);
        tv_tip.setText("按住开始录音");
        ToastUtils.showShort("录音完成");

        // The duration is measured when the event is posted, after recorder.stop() has returned,
        // so it includes the time stop took.
        EventBus.getDefault().post(new RecordEvent(filePath, fileName, System.currentTimeMillis() - startTime));

        dismiss();
    }

    /**
     * Each id is passed to findViewById on its first request and then served from the map. A null
     * result is stored too, but since get returns null again, the lookup is simply repeated.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Closing the dialog ends its timer, which would otherwise run on and hold the dialog.
    @Override
    public void dismiss() {
        timer.cancel();
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return com.rgndf.nsdet.dsrfhy.R.layout.dialog_record;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ((ImageView) this.findCachedView(R.id.iv_close)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });

        // The first run is immediate and later runs follow every 300 ms. The task checks
        // recording, so the label stays unchanged until a long press starts the recorder.
        timer.schedule(timerTask, 0, 300);

        // Each time the popup opens it gets one file, created before any recording so that the
        // long-press handler has a target to write to.
        fileName = System.currentTimeMillis() + ".mp3";
        StringBuilder builder = new StringBuilder();
        App app = App.getContext();
        builder.append(app.getRecordDir()).append('/');
        filePath = builder.append(fileName).toString();
        File recordFile = FileUtils.createFile(filePath);

        ((ImageView) this.findCachedView(R.id.iv_record)).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                startRecording(recordFile);
                // Returning true consumes the long press, so the button does not also fire a click
                // when the finger lifts.
                return true;
            }
        });

        ((ImageView) this.findCachedView(R.id.iv_record)).setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Only lifting the finger stops, and only a recording that started; returning
                // false leaves the event to the view so long-press detection still works.
                if (event.getAction() != MotionEvent.ACTION_UP || !recording) {
                    return false;
                }

                stopRecording();
                return false;
            }
        });
    }
}
