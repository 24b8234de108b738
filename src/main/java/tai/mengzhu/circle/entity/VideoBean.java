package tai.mengzhu.circle.entity;

/**
 * One entry of the bundled drama lists.
 */
public class VideoBean {
    /**
     * Nothing here sets title or url; there are getters only.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
