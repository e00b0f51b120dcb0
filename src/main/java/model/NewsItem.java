/*
 * Realm model for one newspaper. BookmarkStore queries its fields by their column names, such as
 * newsId, type, favourite and order, so renaming a field breaks those string queries.
 */
package model;

import io.realm.RealmObject;

/**
 * One newspaper: its page, logo drawable name, type code and tags, the text zoom kept for it, and
 * its place among the favourites.
 */
public class NewsItem extends RealmObject {
    /**
     * SplashScreen numbers the loaded papers from 1 in file order.
     */
    private int newsId;
    private String name;
    private String logoName;
    private String pageUrl;
    /**
     * Has a setter but no getter; BookmarkStore reads it only through queries on the type column.
     */
    private String type;
    private String tags;
    /**
     * Defaults to 100, the same value BookmarkStore.getZoomValue returns for an unknown id.
     */
    private int zoomValue = 100;
    private boolean favourite;
    /**
     * Lower values sort first among favourites. Moving a favourite to the beginning takes the
     * first order minus 1, so values can drop below zero.
     */
    private int order;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getZoomValue() {
        return zoomValue;
    }

    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
