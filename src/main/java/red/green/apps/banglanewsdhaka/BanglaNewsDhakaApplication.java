/*
 * Runs once at process start. It applies the saved theme preference as the app-wide night mode and
 * registers an ActivityTracker for activity lifecycle callbacks. It also sets the default Realm
 * configuration that the activities later open with Realm.getDefaultInstance.
 */
package red.green.apps.banglanewsdhaka;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import database.DatabaseMigration;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import lifecycle.ActivityTracker;

public class BanglaNewsDhakaApplication extends Application {


  private boolean darkMode;
  private SharedPreferences preferences;
  @Override
  public void onCreate() {
    super.onCreate();
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    darkMode = preferences.getBoolean(this.getString(R.string.key_pref_theme), false);
    AppCompatDelegate.setDefaultNightMode(darkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    System.out.println("onPage m " + darkMode);
    registerActivityLifecycleCallbacks(new ActivityTracker());
    Realm.init(getApplicationContext());
    // When the stored schema is older than version 4, Realm runs DatabaseMigration to upgrade the
    // file on open.
    RealmConfiguration config = new RealmConfiguration.Builder().name("default.realm")
            .schemaVersion(4)
            .migration(new DatabaseMigration())
            .build();
    Realm.setDefaultConfiguration(config);
  }
}
