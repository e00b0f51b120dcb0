/*
 * Builds the main screen from stored preferences. The saved area id picks the pager adapter that
 * fills the tabs, and the start-up preference picks the tab shown first. The toolbar menu opens
 * search, settings or area selection.
 */
package red.green.apps.banglanewsdhaka;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import settings.SettingsActivity;

/**
 * Tabs of the saved area: bookmarks, favourites and one newspaper grid per type. It opens on the
 * start-up page preference.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved area this is the empty default, and none of the letters tested below match
        // it.
        String areaId = preferences.getString(SplashScreen.areaIdKey, "");

        // The letters are tested in the order SettingsFragment tests them.
        FragmentManager fm = getSupportFragmentManager();
        // Only the visible page reaches the resumed state; the pages beside it go no further than
        // started.
        int behavior = FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT;
        FragmentStatePagerAdapter adapter = null;
        // The tests use contains, not equals, so an id holding several letters takes the first
        // branch that matches. An id with none of them leaves the adapter null.
        if (areaId.contains("A")) {
            adapter = new NewsPagerAdapter(fm, behavior, this);
        } else if (areaId.contains("B")) {
            adapter = new NewsPagerAdapterBd(fm, behavior, this);
        } else if (areaId.contains("K")) {
            adapter = new NewsPagerAdapterWb(fm, behavior, this);
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // The preference is stored as a string and parsed to a tab index. With no saved value it
        // is "0", the first tab. A non-numeric value makes parseInt throw NumberFormatException.
        viewPager.setCurrentItem(Integer.parseInt(preferences.getString(getString(R.string.key_pref_start_up), "0")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item starts its activity and returns true to consume the event; any other
        // id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_area:
                startActivity(new Intent(this, AreaSelectionActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
