package database;

import io.realm.Realm;
import io.realm.RealmResults;

import model.BookmarkEntry;
import model.NewsItem;

/**
 * Reads and writes the newspapers and bookmarks kept in Realm. Lists come back as live results,
 * so a notifyDataSetChanged after a change shows it. Favourites and bookmarks are kept in the
 * order of their order field.
 */
public class BookmarkStore {
    private Realm realm;

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmResults<NewsItem> getNewsByType(Realm realm, String type) {
        return realm.where(NewsItem.class).equalTo("type", type).findAll();
    }

    public RealmResults<NewsItem> getFavourites(Realm realm) {
        return realm.where(NewsItem.class).equalTo("favourite", true).sort("order").findAll();
    }

    public RealmResults<BookmarkEntry> getBookmarks(Realm realm) {
        return realm.where(BookmarkEntry.class).sort("order").findAll();
    }

    /**
     * A new favourite goes to the end of the favourites.
     */
    public void setFavourite(Realm realm, boolean favourite, int newsId) {
        realm.executeTransaction(r -> {
            NewsItem item = findNews(r, newsId);
            if (favourite && !item.isFavourite()) {
                RealmResults<NewsItem> favourites = getFavourites(r);
                item.setOrder(favourites.isEmpty() ? 0 : favourites.get(favourites.size() - 1).getOrder() + 1);
            }
            item.setFavourite(favourite);
        });
    }

    public void moveFavourite(Realm realm, int newsId, boolean toBeginning) {
        realm.executeTransaction(r -> {
            NewsItem item = findNews(r, newsId);
            RealmResults<NewsItem> favourites = getFavourites(r);
            item.setOrder(toBeginning ? favourites.get(0).getOrder() - 1
                    : favourites.get(favourites.size() - 1).getOrder() + 1);
        });
    }

    /**
     * Clears the favourite flag of every newspaper of the given type code.
     */
    public void switchArea(Realm realm, String type) {
        realm.executeTransaction(r -> {
            for (NewsItem item : getNewsByType(r, type)) {
                item.setFavourite(false);
            }
        });
    }

    /**
     * Throws IllegalArgumentException when no newspaper has the id.
     */
    public void updateZoom(Realm realm, int newsId, int zoom) {
        realm.executeTransaction(r -> findNews(r, newsId).setZoomValue(zoom));
    }

    public int getZoomValue(Realm realm, int newsId) {
        NewsItem item = realm.where(NewsItem.class).equalTo("newsId", newsId).findFirst();
        return item == null ? 100 : item.getZoomValue();
    }

    /**
     * A new bookmark goes to the end of the bookmarks.
     */
    public void add(Realm realm, BookmarkEntry entry) {
        realm.executeTransaction(r -> {
            RealmResults<BookmarkEntry> bookmarks = getBookmarks(r);
            entry.setOrder(bookmarks.isEmpty() ? 0 : bookmarks.get(bookmarks.size() - 1).getOrder() + 1);
            r.copyToRealm(entry);
        });
    }

    public void moveBookmark(Realm realm, String pageUrl, boolean toBeginning) {
        realm.executeTransaction(r -> {
            BookmarkEntry entry = r.where(BookmarkEntry.class).equalTo("pageUrl", pageUrl).findFirst();
            RealmResults<BookmarkEntry> bookmarks = getBookmarks(r);
            if (entry != null) {
                entry.setOrder(toBeginning ? bookmarks.get(0).getOrder() - 1
                        : bookmarks.get(bookmarks.size() - 1).getOrder() + 1);
            }
        });
    }

    public void removeBookmark(Realm realm, String pageUrl) {
        realm.executeTransaction(r -> r.where(BookmarkEntry.class).equalTo("pageUrl", pageUrl).findAll().deleteAllFromRealm());
    }

    public void removeAll(Realm realm) {
        realm.executeTransaction(r -> getBookmarks(r).deleteAllFromRealm());
    }

    private NewsItem findNews(Realm realm, int newsId) {
        NewsItem item = realm.where(NewsItem.class).equalTo("newsId", newsId).findFirst();
        if (item == null) {
            throw new IllegalArgumentException("No newspaper with id " + newsId);
        }
        return item;
    }
}
