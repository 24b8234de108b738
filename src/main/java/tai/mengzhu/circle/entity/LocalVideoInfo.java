/*
 * Plain bean for one video file of the private box, with no logic beyond its getters and setters.
 * Callers fill it through the setters and decide what units url, size and duration carry, so every
 * reader must agree with whoever filled it.
 */
package tai.mengzhu.circle.entity;

/**
 * A video file of the private box. With showCreateTime set, duration holds the file's time.
 */
public class LocalVideoInfo {
    private boolean showCreateTime;
    private String url;
    private String name;
    private long size;
    private long duration;

    public boolean getShowCreateTime() {
        return showCreateTime;
    }

    public void setShowCreateTime(boolean showCreateTime) {
        this.showCreateTime = showCreateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
