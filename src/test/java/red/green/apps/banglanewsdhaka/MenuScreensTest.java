/*
 * Opens the screens reached from MainActivity's options menu with area B saved. It checks
 * settings, the clear-bookmarks dialog, search with favourites, and the area list, plus a
 * NavigationActivity whose first button leads to the second destination. openFromMenu, settings
 * and answerClearDialog build on each other, and Screens.idle runs the main looper after steps
 * whose results are read at once.
 */
package red.green.apps.banglanewsdhaka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import database.BookmarkStore;
import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import model.BookmarkEntry;
import settings.SettingsActivity;
import settings.SettingsFragment;
import app.newslist.adapter.NewspaperViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BookmarkStore store = new BookmarkStore();

    /** Opens the Bangladesh tabs and the screen that the main menu item opens. */
    private <T> T openFromMenu(int itemId, Class<T> type) {
        // With area B saved, the launch ends on MainActivity, which the cast relies on.
        MainActivity main = (MainActivity) Screens.launch("B");
        shadowOf(main).clickMenuItem(itemId);
        // follow starts the activity that the menu click started. type.cast throws
        // ClassCastException if that activity is not the expected screen.
        return type.cast(Screens.follow(main));
    }

    private SettingsFragment settings() {
        SettingsActivity activity = openFromMenu(R.id.action_settings, SettingsActivity.class);
        // The fragment is looked up in android.R.id.content, the container the settings activity
        // is expected to put it in.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void answerClearDialog(SettingsFragment settings, int button) {
        // Clicks the clear-cache preference, then idles so posted work runs before the latest
        // dialog is taken. A second idle lets the button's work finish before the caller reads the
        // store.
        settings.findPreference(context.getString(R.string.key_pref_clear_cache)).performClick();
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void settingsSwitchThemeAndListTheAreasPages() {
        SettingsFragment settings = settings();
        Preference theme = settings.findPreference(context.getString(R.string.key_pref_theme));
        // Each click flips the theme preference, and night mode is expected to follow at once.
        theme.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        theme.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        ListPreference startUp = settings.findPreference(context.getString(R.string.key_pref_start_up));
        // The start-up choices must equal the newsFragmentBd strings.
        assertArrayEquals(context.getResources().getStringArray(R.array.newsFragmentBd), startUp.getEntries());
        assertEquals("1.0", settings.findPreference(context.getString(R.string.key_pref_version)).getSummary());
    }

    @Test
    public void clearDialogRemovesBookmarksOnlyOnRemove() {
        SettingsFragment settings = settings();
        Realm realm = Realm.getDefaultInstance();
        BookmarkEntry entry = new BookmarkEntry();
        entry.setUrl("https://www.prothomalo.com/a");
        store.add(realm, entry);

        // NEGATIVE keeps the bookmark and POSITIVE removes it, so the count drops from 1 to 0 only
        // on the second answer.
        answerClearDialog(settings, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, store.getBookmarks(realm).size());
        answerClearDialog(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, store.getBookmarks(realm).size());
    }

    /**
     * Sets the query and polls, because the adapter count may change only after looper work. It
     * tries up to 200 rounds of a 5 ms sleep plus an idle, about one second, and stops once the
     * count matches. Either way it returns the count it saw, so a miss fails the caller's assert
     * with the real number.
     */
    private static int shownAfter(SearchActivity search, String query, int expected) throws InterruptedException {
        ((EditText) search.findViewById(R.id.searchText)).setText(query);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) search.findViewById(R.id.searchList)).getAdapter();
        for (int i = 0; i < 200 && adapter.getItemCount() != expected; i++) {
            Thread.sleep(5);
            Screens.idle();
        }
        return adapter.getItemCount();
    }

    @Test
    public void searchNarrowsByNameAndTogglesFavourites() throws InterruptedException {
        SearchActivity search = openFromMenu(R.id.action_search, SearchActivity.class);
        // The mixed-case query is expected to leave one match, and the empty query all 20.
        assertEquals(1, shownAfter(search, "daily st AR", 1));
        assertEquals(20, shownAfter(search, "", 20));

        RecyclerView list = search.findViewById(R.id.searchList);
        // Measuring and laying out by hand gives the RecyclerView a size so it binds view holders;
        // otherwise findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        NewspaperViewHolder first = (NewspaperViewHolder) list.findViewHolderForAdapterPosition(0);
        // The first tap on the action view makes the first paper, news id 1, a favourite and sets
        // the ic_favourite icon. The second tap clears it.
        first.actionView.performClick();
        assertEquals(1, store.getFavourites(Realm.getDefaultInstance()).get(0).getNewsId());
        assertEquals(R.drawable.ic_favourite, shadowOf(first.actionView.getDrawable()).getCreatedFromResId());
        first.actionView.performClick();
        assertEquals(0, store.getFavourites(Realm.getDefaultInstance()).size());

        // Tapping the logo is expected to start a page screen with the paper's URL in the page_url
        // extra.
        first.logoView.performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals("https://www.prothomalo.com", page.getStringExtra("page_url"));
    }

    @Test
    public void areaMenuOpensTheAreaList() {
        // Passes only if the menu item starts AreaSelectionActivity; the cast inside openFromMenu
        // is the check.
        openFromMenu(R.id.action_area, AreaSelectionActivity.class);
    }

    @Test
    public void firstFragmentButtonReachesTheSecondDestination() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Idling before and after the click runs pending main-looper work, so the navigation has
        // happened before the destination is read.
        Screens.idle();
        activity.findViewById(R.id.button_first).performClick();
        Screens.idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.SecondFragment, host.getNavController().getCurrentDestination().getId());
        assertEquals(SecondFragment.class, host.getChildFragmentManager().getPrimaryNavigationFragment().getClass());
    }
}
