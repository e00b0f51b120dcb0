/*
 * Shows the page from the "page_url" extra in a NestedWebView with JavaScript and DOM storage on,
 * a progress bar, and a toolbar menu for night mode, text size, share, bookmark and back-home. The
 * text zoom starts from the intent, or from preferences when newsId is 0. It is changed in
 * 25-point steps between 75 and 300 and saved in onDestroy. currentUrl follows the page being
 * shown and feeds sharing and bookmarks, while pageTitle comes from the WebChromeClient. The Realm
 * opened in onCreate is closed in onDestroy.
 */
package red.green.apps.banglanewsdhaka;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.webkit.WebSettingsCompat;

import database.BookmarkStore;
import io.realm.Realm;
import model.BookmarkEntry;

import java.net.MalformedURLException;
import java.net.URL;

import red.green.apps.utility.NestedWebView;

public class DisPlayRSSWebPageActivity extends AppCompatActivity {
  private Toolbar toolbar;
  private MenuItem nightModeItem;
  /**
   * zoom holds the text zoom percentage last applied to the WebView; it is the value persisted in
   * onDestroy.
   */
  private int zoom, zoomBase = 0;
  private int zoomOffset = 0, zoomStep, maxZoom, minZoom;

  /**
   * Preference key used by onCreate to read the starting zoom when newsId is 0, and by saveZoom to
   * write it.
   */
  private String zoomKey = "zoomPara";
  private WebSettings webSettings;
  /**
   * Stays 0 when the intent has no "newsId" extra. That value makes onCreate take the zoom from
   * preferences, and the field is also stored with bookmarks and zoom updates.
   */
  private int newsId;
  private SharedPreferences preferences;
  private boolean nightMode;
  private NestedWebView webView;
  private String pageUrl, pageTitle, currentUrl;
  private Realm realm;
  private BookmarkStore store;
  private ProgressBar progressBar;


  @Override
  public void onBackPressed() {
    // Back steps through the WebView's own history first and leaves the activity only when there
    // is none.
    if (webView.canGoBack()) {
      webView.goBack();

    } else {
      super.onBackPressed();
    }
  }

  @SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // With these limits, a start of 100 reaches 175 after three font-plus taps and can never leave
    // the range 75 to 300.
    zoomStep = 25;
    maxZoom = 300;
    minZoom = 75;
    realm = Realm.getDefaultInstance();
    store = new BookmarkStore();
    this.toolbar = findViewById(R.id.toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    Intent intent = getIntent();
    newsId = intent.getIntExtra("newsId", 0);
    zoom = intent.getIntExtra("zoomValue", 100);
    // Example: with no newsId the zoom comes from preferences (default 100); with newsId 5 and
    // zoomValue 125 it is 125.
    zoom = newsId == 0 ? preferences.getInt(zoomKey, 100) : zoom;
    pageUrl = intent.getStringExtra("page_url");
    try {
      URL url = new URL(pageUrl);
      String host = url.getHost();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    webView = findViewById(R.id.webView);
    webSettings = webView.getSettings();
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);
    // WebSettingsCompat.setForceDark throws UnsupportedOperationException when the installed
    // WebView lacks the feature; the catch then keeps the WebView's default rendering.
    try {
      preferences = PreferenceManager.getDefaultSharedPreferences(this);
      nightMode = preferences.getBoolean(this.getString(R.string.key_pref_theme), false);
      WebSettingsCompat.setForceDark(webSettings, nightMode ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
    } catch (Exception e) {

    }
    // The zoom is set before the page loads, so the first render uses it.
    webSettings.setTextZoom(zoom);
    currentUrl = pageUrl;
    adjustToolbarLayout();
    progressBar = findViewById(R.id.progressBar);

    webView.setWebChromeClient(new WebChromeClient() {
      public void onProgressChanged(WebView view, int progress) {
        progressBar.setProgress(progress);
        // At 100 percent the bar hides and currentUrl takes the final URL, which can differ from
        // the requested one after redirects.
        if (progress == 100) {
          progressBar.setVisibility(View.GONE);
          currentUrl = view.getUrl();
          System.out.println("onPageonProgressChanged: " + view.getUrl());

        }
        super.onProgressChanged(view, progress);
      }

      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        System.out.println("onPageSonjsonalert: " + url);
        return true;
      }

      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        pageTitle = view.getTitle();
        System.out.println("onPage onReceived title: " + view.getTitle());
      }
    });
    webView.loadUrl(pageUrl);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

      }

      // tel: links open the dialer. Other links load in this same WebView and are recorded in
      // currentUrl. Returning true in both cases stops the WebView from also handling the URL
      // itself.
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
          startActivity(intent);

        } else {
          view.loadUrl(url);
          currentUrl = url;
          System.out.println("onPageShouldOverrideUrl: " + url);
          return true;
        }
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The bar shows again at every page start; onProgressChanged hides it at 100.
        progressBar.setVisibility(View.VISIBLE);
        System.out.println("onPageStarted: " + url);
        System.out.println("onPage Started: ");
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        System.out.println("onPageFinished: " + url);
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.webview, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      webView.destroy();
    }
    // The zoom is stored against newsId in Realm; if that throws, it goes to preferences under
    // zoomKey, where onCreate reads it when newsId is 0.
    try {
      store.updateZoom(realm, newsId, zoom);
    } catch (Exception e) {
      saveZoom(zoom);
    }
    realm.close();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    switch (item.getItemId()) {
      case R.id.ic_night_mode:
        try {
          // Flips the flag and persists it under the same key the application reads at start.
          // invalidateOptionsMenu makes onPrepareOptionsMenu swap the icon, and
          // setDefaultNightMode applies the theme app-wide.
          nightMode = !nightMode;
          SharedPreferences.Editor editor = preferences.edit();
          editor.putBoolean(this.getString(R.string.key_pref_theme), nightMode);
          editor.commit();
          invalidateOptionsMenu();
          AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
          WebSettingsCompat.setForceDark(webSettings, nightMode ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);

        } catch (Exception e) {

        }
        break;
      case R.id.ic_font_plus:

        // Steps from the WebView's current zoom. Example: 290 + 25 = 315, capped to 300.
        zoom = webView.getSettings().getTextZoom() + zoomStep;
        zoom = zoom > maxZoom ? maxZoom : zoom;
        Toast.makeText(this, "Current font " + zoom + "%", Toast.LENGTH_SHORT).show();
        webView.getSettings().setTextZoom(zoom);
        break;
      case R.id.ic_font_minus:

        // Example: 90 - 25 = 65, raised to the 75 floor.
        zoom = webView.getSettings().getTextZoom() - zoomStep;
        zoom = zoom < minZoom ? minZoom : zoom;
        webView.getSettings().setTextZoom(zoom);
        Toast.makeText(this, "Current font " + zoom + "%", Toast.LENGTH_SHORT).show();

        break;
      case R.id.ic_share:
        shareLink(currentUrl);
        break;
      case R.id.ic_book_marks:
        // pageTitle is set only once onReceivedTitle has fired, so it may still be null here; the
        // URL saved is currentUrl at the moment Add is pressed.
        showBookmarkDialog(pageTitle, "");
        break;

      case R.id.ic_back_home:
        finish();
    }
    // Returns true for every item, including ids not handled in the switch.
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    nightModeItem = menu.findItem(R.id.ic_night_mode);
    // The icon shows the mode a tap would switch to: the day icon while night mode is on.
    nightModeItem.setIcon(ContextCompat.getDrawable(this, nightMode ? R.drawable.day_mode : R.drawable.sleep_mode));

    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Builds a styled dialog pre-filled with the title; Add saves the title passed in together with
   * currentUrl at the time of the click.
   */
  private void showBookmarkDialog(String title, String url) {
    AlertDialog.Builder builder =
            new AlertDialog.Builder(this, R.style.AlertDialogCustom);
    builder.setTitle(getResources().getString(R.string.title_bookmarks_added));
    View customLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alertlayout, null);
    EditText editText = customLayout.findViewById(R.id.alertNewsTitle);
    editText.setText(title);
    builder.setView(customLayout);
    builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        Toast.makeText(getApplicationContext(), "Added to Bookmarks", Toast.LENGTH_SHORT).show();
        saveBookmark(title, currentUrl);
      }
    });

    // Set up the buttons
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });
    builder.show();


  }

  /**
   * Builds an entry from the title, the URL and this page's newsId, and adds it through the store
   * using this activity's Realm.
   */
  private void saveBookmark(String title, String url) {
    BookmarkEntry bookmarkEntry = new BookmarkEntry();
    bookmarkEntry.setTitle(title);
    bookmarkEntry.setUrl(url);
    bookmarkEntry.setNewsId(newsId);
    store.add(realm, bookmarkEntry);
  }

  private void saveZoom(int zoom) {
    SharedPreferences.Editor preferencesEditor = preferences.edit();
    preferencesEditor.putInt(zoomKey, zoom);
    // apply writes in the background, without blocking onDestroy.
    preferencesEditor.apply();
  }

  /**
   * Stretches each ViewGroup child of the toolbar to the full screen width and splits that width
   * equally among its children. Example: 1080 px with 6 children gives 180 px each. One
   * LayoutParams object is shared by all sized views.
   */
  public void adjustToolbarLayout() {
    // get the active display
    Display display = getWindowManager().getDefaultDisplay();

    // get a DisplayMetrics object
    DisplayMetrics metrics = new DisplayMetrics();

    // get display width in pixels
    display.getMetrics(metrics);

    // get the toolbar
    toolbar = findViewById(R.id.toolbar);

    // inflate the menu items into the toolbar
    toolbar.inflateMenu(R.menu.webview);

    // set the toolbar insets to 5 px
    toolbar.setContentInsetsAbsolute(5, 5);

    // get the number of items in the toolbar
    int toolbarChildCount = toolbar.getChildCount();

    // get the width of the device
    int deviceWidth = metrics.widthPixels;

    // set the height and width params for the toolbar
    Toolbar.LayoutParams toolbarParams =
            new Toolbar.LayoutParams(deviceWidth, Toolbar.LayoutParams.WRAP_CONTENT);

    // go over each child in the toolbar
    for (int i = 0; i < toolbarChildCount; ++i) {
      // get the child view
      View toolbarChildView = toolbar.getChildAt(i);

      // if the view is a compound layout...
      if (toolbarChildView instanceof ViewGroup) {

        // set the width of the view to the width of the device
        toolbarChildView.setLayoutParams(toolbarParams);

        // get the number of children
        int toolbarGrandChildCount = ((ViewGroup) toolbarChildView)
                .getChildCount();

        // calculate the width for each child
        int childWidth = deviceWidth / toolbarGrandChildCount;

        // set the layout parameters
        ActionMenuView.LayoutParams actionMenuParams =
                new ActionMenuView.LayoutParams(childWidth,
                        ActionMenuView.LayoutParams.WRAP_CONTENT);

        // go over each of the grandchildren and set its with to the calculated width
        for (int j = 0; j < toolbarGrandChildCount; ++j) {
          // set the layout params on the grand child if it is a menu item
          View toolbarGrandChildView = ((ViewGroup) toolbarChildView).getChildAt(j);
          // Only menu item views get the computed width, but every grandchild counts toward the
          // divisor.
          if (toolbarGrandChildView instanceof ActionMenuItemView) {
            toolbarGrandChildView.setLayoutParams(actionMenuParams);
          }
        }
      }
    }
  }

  /**
   * Sends the URL as plain text through a chooser titled with the app name, so the user picks the
   * receiving app each time.
   */
  public void shareLink(String url) {
    String chooserTitle = "Share link Using " + getResources().getString(R.string.app_name);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT, url);
    startActivity(Intent.createChooser(shareIntent, chooserTitle));
  }
}
