/*
 * Drives the launch flow through Screens. It covers the splash screen going either to the area
 * list or straight to the tabs, the area dialog and its check mark, the saved area key, favourites
 * of other areas, the start-up tab and the saved theme. Preferences are read and written in the
 * default SharedPreferences, the same store that Screens.launch writes the area code into.
 */
package red.green.apps.banglanewsdhaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import database.BookmarkStore;
import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import model.NewsItem;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * These are the same default preferences that the app and Screens.launch write, so reads here
     * see what was saved.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Clicks the list row at the given position and returns the latest dialog, which is taken to
     * be the one that the click opened.
     */
    private Dialog tapArea(AreaSelectionActivity areas, int position) {
        ListView list = areas.findViewById(R.id.NewsAreaListView);
        shadowOf(list).performItemClick(position);
        return ShadowDialog.getLatestDialog();
    }

    private static View checkMark(AreaSelectionActivity areas, int position) {
        ListView list = areas.findViewById(R.id.NewsAreaListView);
        // getChildAt counts from the first visible row, so the position matches the adapter
        // position only while the list is scrolled to the top.
        return list.getChildAt(position).findViewById(R.id.checkView);
    }

    @Test
    public void firstRunPicksAnAreaAndOpensItsTabs() {
        AreaSelectionActivity areas = (AreaSelectionActivity) Screens.launch(null);
        // Before any tap, the row's check mark is hidden with GONE, not INVISIBLE.
        assertEquals(View.GONE, checkMark(areas, 0).getVisibility());

        Dialog dialog = tapArea(areas, 0);
        assertEquals("Read Bangladesh Newspapers", ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        assertEquals(View.VISIBLE, checkMark(areas, 0).getVisibility());
        assertEquals(R.drawable.ic_area_check, shadowOf(((ImageView) checkMark(areas, 0)).getDrawable()).getCreatedFromResId());
        // Pressing the dialog's agree button saves area code B under areaIdKey and starts the next
        // screen, which follow then picks up.
        dialog.findViewById(R.id.btn_dialog).performClick();

        assertEquals("B", preferences.getString(SplashScreen.areaIdKey, null));
        MainActivity main = (MainActivity) Screens.follow(areas);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Area B is expected to give ten tabs, with CRICKET at index five.
        assertEquals(10, tabs.getTabCount());
        assertEquals("CRICKET", tabs.getTabAt(5).getText().toString());
    }

    @Test
    public void savedAreaGoesStraightToItsTabs() {
        // With K already saved, the splash screen goes straight to MainActivity and skips the area
        // list; K gives six tabs.
        Activity main = Screens.launch("K");
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("INTERNATIONAL", tabs.getTabAt(5).getText().toString());
    }

    @Test
    public void closingTheDialogHidesTheCheckMark() {
        AreaSelectionActivity areas = (AreaSelectionActivity) Screens.launch(null);
        Dialog dialog = tapArea(areas, 1);
        // The cancel button is expected to dismiss the dialog, hide the check mark again and save
        // no area.
        dialog.findViewById(R.id.cancelAlertButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, checkMark(areas, 1).getVisibility());
        assertFalse(preferences.contains(SplashScreen.areaIdKey));
    }

    @Test
    public void agreeingToAnAreaClearsTheOtherAreasFavourites() {
        AreaSelectionActivity areas = (AreaSelectionActivity) Screens.launch(null);
        Realm realm = Realm.getDefaultInstance();
        BookmarkStore store = new BookmarkStore();
        NewsItem kolkata = store.getNewsByType(realm, "K").get(0);
        NewsItem bangla = store.getNewsByType(realm, "B").get(0);
        store.setFavourite(realm, true, kolkata.getNewsId());
        store.setFavourite(realm, true, bangla.getNewsId());

        // Agreeing to row 0 saves area B, as in the first test. It should clear the favourite of
        // type K and keep the one of type B.
        tapArea(areas, 0).findViewById(R.id.btn_dialog).performClick();

        // The NewsItem objects fetched before the click are expected to show the change
        // afterwards.
        assertFalse(kolkata.isFavourite());
        assertTrue(bangla.isFavourite());
    }

    @Test
    public void startUpPagePicksTheTabShownFirst() {
        // The start-up page is stored as a string, and "3" should select pager item 3. commit
        // writes synchronously before the launch reads the preference.
        preferences.edit().putString(RuntimeEnvironment.getApplication().getString(R.string.key_pref_start_up), "3").commit();
        ViewPager pager = Screens.launch("A").findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void savedThemeAppliesAtStart() {
        BanglaNewsDhakaApplication application = (BanglaNewsDhakaApplication) RuntimeEnvironment.getApplication();
        preferences.edit().putBoolean(application.getString(R.string.key_pref_theme), true).commit();
        // onCreate is called again by hand so that the application reads the theme preference once
        // more: true gives MODE_NIGHT_YES and false gives MODE_NIGHT_NO.
        application.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        preferences.edit().putBoolean(application.getString(R.string.key_pref_theme), false).commit();
        application.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
