package model;

/**
 * A search row, copied from a newspaper so that the list can flip its favourite flag in place.
 */
public class SearchEntry {
    public int newsId;
    public String name;
    public String logoName;
    public String pageUrl;
    public String tags;
    public boolean favourite;

    public SearchEntry(NewsItem item) {
        newsId = item.getNewsId();
        name = item.getName();
        logoName = item.getLogoName();
        pageUrl = item.getPageUrl();
        tags = item.getTags();
        favourite = item.isFavourite();
    }
}
