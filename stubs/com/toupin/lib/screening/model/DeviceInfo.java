package com.toupin.lib.screening.model;

/**
 * Stands in for the casting library's device record (com.toupin.lib.screening is not served):
 * a casting device known by its name.
 */
public class DeviceInfo {
    private final String name;

    public DeviceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
