package tai.mengzhu.circle.entity;

import java.io.Serializable;

/**
 * One video of the bundled catalogue: its picture, name and address, and the tag, genre,
 * category and type that the category screens filter by.
 */
public class VideoModel implements Serializable {
    /**
     * Serializable so that a model can be passed as an intent extra.
     */
    public String img;
    public String name;
    public String url;
    public String tag;
    public String genre;
    public String category;
    public String type;
}
