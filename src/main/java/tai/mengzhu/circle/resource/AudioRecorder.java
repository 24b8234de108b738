package tai.mengzhu.circle.resource;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file (AAC).
 */
public class AudioRecorder {
    private MediaRecorder recorder;
    private File outputFile;

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    // False without a file to record into; throws when the microphone can't be had.
    public boolean start() throws IOException {
        if (outputFile == null) {
            return false;
        }
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then format, then encoder and file, then
        // prepare() before start().
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile.getPath());
        recorder.prepare();
        recorder.start();
        return true;
    }

    /**
     * Does nothing unless start() has run, and a second call also does nothing.
     */
    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
