/*
 * Drives MainActivity's three pager pages (bookmarks on page 0, favourites on page 1, all
 * newspapers on page 2) under Robolectric by clicking row views and bottom-sheet buttons. After
 * each action it checks what the rows show, what BookmarkStore reads back from the realm, and
 * which intents the activity started. Each test calls openPage first, since that sets main and
 * realm, which the other helpers and assertions use. Rows are reached through row, which lays the
 * RecyclerView out before looking up a holder, and sheet actions through sheetOf and tap, which
 * call Screens.idle before anything is read.
 */
package red.green.apps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import database.BookmarkStore;
import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import model.BookmarkEntry;
import model.NewsItem;
import red.green.apps.banglanewsdhaka.DisPlayRSSWebPageActivity;
import red.green.apps.banglanewsdhaka.MainActivity;
import red.green.apps.banglanewsdhaka.R;
import red.green.apps.banglanewsdhaka.Screens;
import app.newslist.adapter.NewspaperViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final BookmarkStore store = new BookmarkStore();
    private MainActivity main;
    private Realm realm;

    /** Opens the Bangladesh tabs on the given page and returns that page's fragment. */
    private <T extends Fragment> T openPage(int page, Class<T> type) {
        main = (MainActivity) Screens.launch("B");
        // Opened only after the launch; getDefaultInstance throws IllegalStateException unless a
        // default configuration has already been set.
        realm = Realm.getDefaultInstance();
        return page(page, type);
    }

    /** Turns the open tabs to the given page and returns that page's fragment. */
    private <T extends Fragment> T page(int page, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
        // Runs between setCurrentItem and the search so the newly selected page can reach the
        // resumed state; without it the loop could find no match and throw.
        Screens.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static NewspaperViewHolder row(RecyclerView list, int position) {
        // Measuring and laying out within fixed 1000 by 2000 bounds makes the RecyclerView create
        // and bind holders for the rows that fit; any position without a holder gives null. Call
        // it again after each change, as the tests do, to get a freshly bound holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (NewspaperViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private NewsItemBottomSheet sheetOf(Fragment list) {
        Screens.idle();
        // Assumes the sheet is the list's first child fragment; get(0) throws
        // IndexOutOfBoundsException when the click added no child fragment.
        return (NewsItemBottomSheet) list.getChildFragmentManager().getFragments().get(0);
    }

    private void tap(NewsItemBottomSheet sheet, int id) {
        // getView is null until the sheet's view exists, which is why sheetOf idles first; idling
        // after the click comes before any assertion on its effects.
        sheet.getView().findViewById(id).performClick();
        Screens.idle();
    }

    private static List<String> names(List<NewsItem> items) {
        List<String> names = new ArrayList<>();
        for (NewsItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void gridTogglesAFavouriteThatTheFavouritesTabShows() {
        AllNewspaperListFragment grid = openPage(2, AllNewspaperListFragment.class);
        RecyclerView list = grid.recyleViewlist;
        assertEquals(2, list.getAdapter().getItemCount());
        NewspaperViewHolder first = row(list, 0);
        assertEquals("Prothom Alo", first.nameView.getText().toString());
        // getCreatedFromResId gives the drawable resource the ImageView was set from, so the icon
        // is checked by resource id.
        assertEquals(R.drawable.ic_not_favourite, shadowOf(first.actionView.getDrawable()).getCreatedFromResId());

        first.actionView.performClick();
        assertEquals(R.drawable.ic_favourite, shadowOf(row(list, 0).actionView.getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Prothom Alo"), names(store.getFavourites(realm)));

        first.logoView.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DisPlayRSSWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.prothomalo.com", page.getStringExtra("page_url"));
        assertEquals(1, page.getIntExtra("newsId", 0));
        assertEquals(100, page.getIntExtra("zoomValue", 0));

        // Turns the same activity to the favourites page without relaunching, and expects the
        // single favourite added above to be the only item there.
        FavNewspaperListFragment favourites = page(1, FavNewspaperListFragment.class);
        assertEquals(1, favourites.recyleViewlist.getAdapter().getItemCount());
    }

    @Test
    public void favouriteSheetMovesOpensAndRemoves() {
        FavNewspaperListFragment favourites = openPage(1, FavNewspaperListFragment.class);
        for (int newsId : new int[] {7, 9, 1}) {
            store.setFavourite(realm, true, newsId);
        }
        store.getFavourites(realm).get(2).setLogoName("no_such_logo");
        // Called by hand so the fragment rebuilds its rows from the favourites just set; the third
        // row, whose logo name matches no logo, then shows its full name in a visible label.
        favourites.onResume();
        RecyclerView list = favourites.recyleViewlist;
        NewspaperViewHolder goal = row(list, 0);
        assertEquals("S", goal.labelView.getText().toString());
        assertEquals("C", row(list, 1).labelView.getText().toString());
        TextView noLogo = row(list, 2).labelView;
        assertEquals(View.VISIBLE, noLogo.getVisibility());
        assertEquals("Prothom Alo", noLogo.getText().toString());

        row(list, 2).actionView.performClick();
        NewsItemBottomSheet sheet = sheetOf(favourites);
        assertEquals("Go to prothomalo.com", ((TextView) sheet.getView().findViewById(R.id.goNewsItem)).getText().toString());
        // Before the move the third row is Prothom Alo; afterwards it is first, so goUpPosition is
        // expected to move an entry to the top, not one place up; goDownPosition below likewise
        // sends it to the end.
        tap(sheet, R.id.goUpPosition);
        assertEquals(List.of("Prothom Alo", "Goal", "Cricbuzz"), names(store.getFavourites(realm)));

        row(list, 0).actionView.performClick();
        tap(sheetOf(favourites), R.id.goDownPosition);
        assertEquals(List.of("Goal", "Cricbuzz", "Prothom Alo"), names(store.getFavourites(realm)));

        row(list, 0).actionView.performClick();
        tap(sheetOf(favourites), R.id.openChromePosition);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.goal.com", browser.getDataString());

        row(list, 0).actionView.performClick();
        tap(sheetOf(favourites), R.id.removeSourcePosition);
        assertEquals(List.of("Cricbuzz", "Prothom Alo"), names(store.getFavourites(realm)));
        // The adapter count drops to 2 without another onResume, so removal must update the list
        // as well as the store.
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).actionView.performClick();
        tap(sheetOf(favourites), R.id.goNewsLayout);
        assertEquals("https://www.cricbuzz.com", shadowOf(main).getNextStartedActivity().getStringExtra("page_url"));
    }

    @Test
    public void bookmarkSheetMovesAndRemoves() {
        BookMarksListFragment bookmarks = openPage(0, BookMarksListFragment.class);
        for (String url : new String[] {"https://a.example/1", "https://b.example/2", "https://c.example/3"}) {
            BookmarkEntry entry = new BookmarkEntry();
            entry.setTitle("Page " + url.charAt(url.length() - 1));
            entry.setUrl(url);
            entry.setNewsId(3);
            store.add(realm, entry);
        }
        // Zoom is stored per newsId, and all three bookmarks use newsId 3, so clicking any of
        // their labels is expected to pass 150 as zoomValue.
        store.updateZoom(realm, 3, 150);
        bookmarks.onResume();
        RecyclerView list = bookmarks.recyleViewlist;
        NewspaperViewHolder first = row(list, 0);
        assertEquals("Page 1", first.labelView.getText().toString());
        assertEquals("https://a.example/1", first.subtitleView.getText().toString());

        first.labelView.performClick();
        assertEquals(150, shadowOf(main).getNextStartedActivity().getIntExtra("zoomValue", 0));

        // Order trace: [Page 1, Page 2, Page 3]; moving Page 3 up gives [Page 3, Page 1, Page 2];
        // moving it down gives [Page 1, Page 2, Page 3] again; removing row 0 leaves [Page 2, Page
        // 3].
        row(list, 2).actionView.performClick();
        tap(sheetOf(bookmarks), R.id.goUpPosition);
        assertEquals("Page 3", row(list, 0).labelView.getText().toString());

        row(list, 0).actionView.performClick();
        tap(sheetOf(bookmarks), R.id.goDownPosition);
        assertEquals("Page 3", row(list, 2).labelView.getText().toString());

        row(list, 0).actionView.performClick();
        tap(sheetOf(bookmarks), R.id.removeSourcePosition);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Page 2", row(list, 0).labelView.getText().toString());
    }
}
