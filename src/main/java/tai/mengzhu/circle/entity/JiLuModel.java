package tai.mengzhu.circle.entity;

/**
 * One row of the record list: a picture, a title, a time and a size.
 */
public class JiLuModel {
    /**
     * time and size are held as display text.
     */
    public String path;
    public String title;
    public String time;
    public String size;
}
