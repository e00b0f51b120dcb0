package model;

import io.realm.RealmObject;

/**
 * A saved page: its title, its url, the newspaper it was opened from and its place in the list.
 */
public class BookmarkEntry extends RealmObject {
    private String title;
    private String pageUrl;
    private int newsId;
    private int order;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setUrl(String url) {
        this.pageUrl = url;
    }

    /**
     * The row's second line shows the page url.
     */
    public String getSubtitle() {
        return pageUrl;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
