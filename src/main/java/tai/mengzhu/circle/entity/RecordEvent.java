package tai.mengzhu.circle.entity;

/**
 * A recording that has just been made; its duration in milliseconds.
 */
public class RecordEvent {
    /**
     * All fields are final and set once in the constructor.
     */
    public final String path;
    public final String name;
    public final long duration;

    public RecordEvent(String path, String name, long duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }
}
