/*
 * Checks BookmarkStore against the default Realm after a launch with no saved area. It covers the
 * zoom for an id with no record, the order of favourites, and what switching area does to
 * favourites of other types.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import model.NewsItem;
import red.green.apps.banglanewsdhaka.Screens;

@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {
    private final BookmarkStore store = new BookmarkStore();

    @Test
    public void unknownIdsAndAreaSwitch() {
        // The launcher runs before any Realm call, so the default Realm is opened only after the
        // app has started.
        Screens.launch(null);
        Realm realm = Realm.getDefaultInstance();
        // Id 0 is expected to read the default zoom of 100, even though updateZoom treats the same
        // id as unknown and throws.
        assertEquals(100, store.getZoomValue(realm, 0));
        try {
            store.updateZoom(realm, 0, 150);
            throw new AssertionError("updateZoom of an unknown id must throw");
        } catch (IllegalArgumentException expected) {
        }

        List<NewsItem> sports = store.getNewsByType(realm, "S");
        store.setFavourite(realm, true, sports.get(0).getNewsId());
        store.setFavourite(realm, true, sports.get(1).getNewsId());
        store.setFavourite(realm, true, store.getNewsByType(realm, "C").get(0).getNewsId());
        // The first sports item is marked a second time, and it is still expected to head the
        // favourites list, so a repeat neither duplicates nor moves it.
        store.setFavourite(realm, true, sports.get(0).getNewsId());
        assertEquals(sports.get(0), store.getFavourites(realm).get(0));

        // After switching to area S, the favourites of type S are cleared and the one of type C
        // stays, which leaves a count of one.
        store.switchArea(realm, "S");
        assertFalse(sports.get(0).isFavourite());
        assertFalse(sports.get(1).isFavourite());
        assertEquals(1, store.getFavourites(realm).size());
        assertTrue(store.getNewsByType(realm, "C").get(0).isFavourite());
    }
}
