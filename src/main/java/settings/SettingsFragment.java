/*
 * Builds the settings screen from R.xml.pref_main and wires up its preferences. The start-up list
 * takes its labels and values from resource arrays chosen by the stored area id. The theme
 * preference switches night mode for the whole app. The clear-cache item opens a confirmation
 * dialog that removes all bookmarks. One Realm instance is opened in onCreatePreferences, used by
 * that dialog, and closed in onDestroy.
 */
package settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import io.realm.Realm;

import red.green.apps.banglanewsdhaka.R;
import red.green.apps.banglanewsdhaka.SplashScreen;

import database.BookmarkStore;

public class SettingsFragment extends PreferenceFragmentCompat {

    private Realm realm;
    private BookmarkStore bookmarks;
    private String[] newsSources;
    private String[] categoryValues;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_main, rootKey);

        // The dialog's Remove button uses this instance later, so it must stay open for the life
        // of the fragment.
        realm = Realm.getDefaultInstance();
        bookmarks = new BookmarkStore();

        Preference preference = findPreference(getString(R.string.key_pref_theme));

        SharedPreferences areaIdPrefs = PreferenceManager.getDefaultSharedPreferences(SettingsFragment.this.getActivity());
        // An id is matched by substring in the order A, then B, then K. An id such as "AB"
        // therefore takes the first branch.
        String areaId = areaIdPrefs.getString(SplashScreen.areaIdKey, "");

        // Set news sources

        if(areaId.contains("A")) {
            newsSources = getResources().getStringArray(R.array.newsFragment);
            categoryValues = getResources().getStringArray(R.array.catagory_array_value);
        } else if(areaId.contains("B")) {
            newsSources = getResources().getStringArray(R.array.newsFragmentBd);
            categoryValues = getResources().getStringArray(R.array.catagory_array_value_bd);
        } else if(areaId.contains("K")) {
            newsSources = getResources().getStringArray(R.array.newsFragmentWb);
            categoryValues = getResources().getStringArray(R.array.catagory_array_value_wb);
        }

        findPreference(getString(R.string.notifications_new_message));
        Preference versionPrefrance = findPreference(getString(R.string.key_pref_version));
        // The summary shows the version name with letters and hyphens removed, as getAppVersion
        // produces it.
        versionPrefrance.setSummary(getAppVersion(getActivity()));
        findPreference(getString(R.string.consent_key));

        final Preference clearCache = findPreference(getString(R.string.key_pref_clear_cache));
        final ListPreference startUp = findPreference(getString(R.string.key_pref_start_up));

        // The labels and the stored values come from paired arrays of the same branch, so an entry
        // and its value stay together by index.
        startUp.setEntries(newsSources);
        startUp.setEntryValues(categoryValues);

        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object objValue) {
                System.out.println("onPage s " + objValue);

                // Any value whose string is not "true" (ignoring case) turns night mode off.
                boolean night_mode = Boolean.parseBoolean(objValue.toString());

                if (night_mode) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }

                // Returning true lets the preference store the new value.
                return true;
            }
        });
        clearCache.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showRemoveBookmarksDialog();
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes the Realm instance opened in onCreatePreferences before the fragment is torn
        // down.
        realm.close();
        super.onDestroy();
    }

    private void showRemoveBookmarksDialog() {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom);
        builder.setTitle(getResources().getString(R.string.title_bookmarks_remove));
        builder.setMessage(getResources().getString(R.string.site_message_bookmarks_remove));
        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Runs only when the user confirms, and uses the fragment's shared Realm instance.
                bookmarks.removeAll(realm);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    private static String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Removes every letter and hyphen. For example, "2.4.1-beta" becomes "2.4.1".
            result = result.replaceAll("[a-zA-Z]|-", "");
        }
        catch (PackageManager.NameNotFoundException e) {}

        // If the package is not found, the empty string set above is returned.
        return result;
    }
}
