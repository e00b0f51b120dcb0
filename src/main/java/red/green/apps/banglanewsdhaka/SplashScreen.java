package red.green.apps.banglanewsdhaka;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.NewsItem;

/**
 * Launcher. Fills the store with the newspapers of res/raw on a first run, then opens the tabs of
 * the saved area, or the area list when none is saved yet.
 */
public class SplashScreen extends AppCompatActivity {
    public static final String areaIdKey = "areaId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(NewsItem.class).count() == 0) {
            loadNewspapers(realm);
        }
        realm.close();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Class<?> next = preferences.contains(areaIdKey) ? MainActivity.class : AreaSelectionActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }

    /**
     * Each line of the file is name|logo name|page url|type code|tags; ids count from 1, since 0
     * means no newspaper.
     */
    private void loadNewspapers(Realm realm) {
        List<NewsItem> items = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.newspapers), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|", -1);
                NewsItem item = new NewsItem();
                item.setNewsId(items.size() + 1);
                item.setName(fields[0]);
                item.setLogoName(fields[1]);
                item.setPageUrl(fields[2]);
                item.setType(fields[3]);
                item.setTags(fields[4]);
                items.add(item);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the newspaper list", e);
        }
        realm.executeTransaction(r -> {
            for (NewsItem item : items) {
                r.copyToRealm(item);
            }
        });
    }
}
