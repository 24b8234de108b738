package tai.mengzhu.circle;

import android.app.Application;

import com.toupin.lib.screening.model.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: reachable from anywhere through getContext(), owns the app's media folders and
 * the casting devices found so far with the one chosen.
 */
public class App extends Application {
    /**
     * Set in onCreate, so getContext() returns null until the application has been created.
     */
    private static App context;
    /**
     * Refilled by each device search; selectedDevice stays null until a device is chosen.
     */
    public List<DeviceInfo> devices = new ArrayList<>();
    public DeviceInfo selectedDevice;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public void setSelectedDevice(DeviceInfo device) {
        selectedDevice = device;
    }

    // Ends with "/", so a file name can be appended directly.
    public String getVideoPath() {
        return getFolder("video") + "/";
    }

    /**
     * No trailing slash, unlike getVideoPath().
     */
    public String getImagePath() {
        return getFolder("image");
    }

    public String getRecordDir() {
        return getFolder("record");
    }

    // Created on first use.
    private String getFolder(String name) {
        File folder = new File(getFilesDir(), name);
        // The result of mkdirs() is ignored, since it is false whenever the folder already exists.
        folder.mkdirs();
        return folder.getPath();
    }
}
