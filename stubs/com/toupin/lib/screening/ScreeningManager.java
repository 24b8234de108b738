package com.toupin.lib.screening;

import com.toupin.lib.screening.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the casting library and the devices it reaches (com.toupin.lib.screening is not
 * served, and a device is not rebuilt): a search finds the devices registered with it, and a cast
 * is recorded, with what was sent to which device, so that it can be read back.
 */
public class ScreeningManager {
    private static final List<DeviceInfo> devices = new ArrayList<>();
    private static final List<Cast> casts = new ArrayList<>();

    // What was sent to a device: a media path or URL, its type (1 picture, 2 video, 3 audio), muted or not.
    public static class Cast {
        public final DeviceInfo device;
        public final String path;
        public final int type;
        public final boolean mute;
        public boolean stopped;

        Cast(DeviceInfo device, String path, int type, boolean mute) {
            this.device = device;
            this.path = path;
            this.type = type;
            this.mute = mute;
        }
    }

    // The devices that a search finds; register one by adding it.
    public static List<DeviceInfo> getDevices() {
        return devices;
    }

    public static List<DeviceInfo> search() {
        return new ArrayList<>(devices);
    }

    public static void cast(DeviceInfo device, String path, int type, boolean mute) {
        stop(device);
        casts.add(new Cast(device, path, type, mute));
    }

    // Ends what the device is showing.
    public static void stop(DeviceInfo device) {
        for (Cast cast : casts) {
            if (cast.device == device) {
                cast.stopped = true;
            }
        }
    }

    public static List<Cast> getCasts() {
        return casts;
    }
}
