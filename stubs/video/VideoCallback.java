package video;

/**
 * Stands in for the video editor's listener (package video is not served); called off the UI
 * thread.
 */
public interface VideoCallback {
    void onSuccess();

    void onFailure();

    // From 0 to 1.
    void onProgress(float progress);
}
