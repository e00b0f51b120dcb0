/*
 * Tests DisPlayRSSWebPageActivity opened straight from an intent after a launch with area B. It
 * covers the page load, font zoom steps and their bounds, the night-mode toggle, adding a
 * bookmark, keeping the zoom when the screen is destroyed, and link handling. open returns the
 * ActivityController so a test can destroy the screen, and click returns the WebView's text zoom
 * after a menu item.
 */
package red.green.apps.banglanewsdhaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import database.BookmarkStore;
import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import model.BookmarkEntry;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String URL = "https://www.prothomalo.com";
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final BookmarkStore store = new BookmarkStore();

    /**
     * Launches first so the app is started before the page screen. The intent carries the newsId,
     * zoomValue and page_url extras, and setup runs the activity through to resumed.
     */
    private ActivityController<DisPlayRSSWebPageActivity> open(int newsId, int zoom) {
        Screens.launch("B");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisPlayRSSWebPageActivity.class)
                .putExtra("newsId", newsId).putExtra("zoomValue", zoom).putExtra("page_url", URL);
        ActivityController<DisPlayRSSWebPageActivity> controller = Robolectric.buildActivity(DisPlayRSSWebPageActivity.class, intent).setup();
        Screens.idle();
        return controller;
    }

    private static WebView webView(DisPlayRSSWebPageActivity page) {
        return page.findViewById(R.id.webView);
    }

    /**
     * Clicks a toolbar menu item and reads the zoom back, so the font tests can compare numbers
     * directly.
     */
    private static int click(DisPlayRSSWebPageActivity page, int itemId) {
        shadowOf(page).clickMenuItem(itemId);
        return webView(page).getSettings().getTextZoom();
    }

    @Test
    public void fontStepsByTwentyFiveWithinTheirBounds() {
        DisPlayRSSWebPageActivity page = open(1, 275).get();
        assertEquals(URL, shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals(275, webView(page).getSettings().getTextZoom());
        // From 275, one plus step reaches 300. A second step stays at 300 and the toast reports
        // it, so 300 is the top bound.
        assertEquals(300, click(page, R.id.ic_font_plus));
        assertEquals(300, click(page, R.id.ic_font_plus));
        assertEquals("Current font 300%", ShadowToast.getTextOfLatestToast());

        page = open(1, 100).get();
        // From 100, one minus step gives 75 and the next stays there, so 75 is the bottom bound.
        assertEquals(75, click(page, R.id.ic_font_minus));
        assertEquals(75, click(page, R.id.ic_font_minus));
        assertEquals("Current font 75%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nightModeToggleIsSavedAndReadBack() {
        String key = RuntimeEnvironment.getApplication().getString(R.string.key_pref_theme);
        DisPlayRSSWebPageActivity page = open(1, 100).get();
        // The toggle saves true under the theme key and turns night mode on.
        click(page, R.id.ic_night_mode);
        assertTrue(preferences.getBoolean(key, false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        DisPlayRSSWebPageActivity again = open(1, 100).get();
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        // A fresh page reads the saved theme and shows the day_mode icon while night mode is on.
        assertEquals(R.drawable.day_mode, shadowOf(toolbar.getMenu().findItem(R.id.ic_night_mode).getIcon()).getCreatedFromResId());
        click(again, R.id.ic_night_mode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void addedBookmarkReachesTheBookmarks() {
        DisPlayRSSWebPageActivity page = open(4, 100).get();
        // The bookmark item opens a confirm dialog. NEGATIVE adds nothing; POSITIVE adds an entry
        // with the page URL and the intent's newsId of 4.
        click(page, R.id.ic_book_marks);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, store.getBookmarks(realm).size());

        click(page, R.id.ic_book_marks);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        BookmarkEntry entry = store.getBookmarks(realm).get(0);
        assertEquals(URL, entry.getPageUrl());
        assertEquals(4, entry.getNewsId());
    }

    @Test
    public void zoomIsKeptOnDestroy() {
        ActivityController<DisPlayRSSWebPageActivity> controller = open(2, 100);
        click(controller.get(), R.id.ic_font_plus);
        // Destroying the screen stores the zoom. For id 2 it goes into the store under that id:
        // 100 plus one step gives 125. For id 0 it goes into the zoomPara preference instead.
        controller.destroy();
        assertEquals(125, store.getZoomValue(Realm.getDefaultInstance(), 2));

        controller = open(0, 100);
        click(controller.get(), R.id.ic_font_minus);
        controller.destroy();
        assertEquals(75, preferences.getInt("zoomPara", 0));
        // A new page for id 0 takes 75 from zoomPara over the intent's zoomValue of 100.
        assertEquals(75, webView(open(0, 100).get()).getSettings().getTextZoom());
    }

    @Test
    public void telLinksDialAndOtherLinksStay() {
        DisPlayRSSWebPageActivity page = open(1, 100).get();
        WebView webView = webView(page);
        // A tel: URL is handled by the app: the method returns true and starts ACTION_DIAL with
        // the same URI.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0123"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123", dial.getDataString());

        // An https URL is loaded in the same WebView and starts no activity.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.prothomalo.com/news");
        assertEquals("https://www.prothomalo.com/news", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
