/*
 * Lists every newspaper for search. Entries are copied out of Realm once into SearchEntry objects,
 * which are handed to SearchAdapter and filtered by the typed text on each edit. One Realm
 * instance is opened in onCreate and closed in onDestroy. openNewsDetail and onNewsBookmarkToggled
 * use that instance through BookmarkStore.
 */
package red.green.apps.banglanewsdhaka;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.newslist.adapter.SearchAdapter;

import database.BookmarkStore;
import io.realm.Realm;

import java.util.ArrayList;

import model.NewsItem;
import model.SearchEntry;

/**
 * Every newspaper, narrowed by name as the user types. The logo opens the paper and the icon
 * toggles its favourite.
 */
public class SearchActivity extends AppCompatActivity {
    private Realm realm;
    private BookmarkStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Held until onDestroy closes it; both store calls below need this open instance.
        realm = Realm.getDefaultInstance();
        store = new BookmarkStore();

        // The entries are plain copies, so the list does not follow later Realm changes; a toggled
        // favourite shows only through the entry's own flag.
        ArrayList<SearchEntry> entries = new ArrayList<>();
        for (NewsItem item : realm.where(NewsItem.class).findAll()) {
            entries.add(new SearchEntry(item));
        }
        final SearchAdapter adapter = new SearchAdapter(entries, this);
        RecyclerView list = findViewById(R.id.searchList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        ((EditText) findViewById(R.id.searchText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, with the whole current text.
                adapter.getFilter().filter(s.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    public void openNewsDetail(SearchEntry entry) {
        Intent i = new Intent(this, DisPlayRSSWebPageActivity.class);
        i.putExtra("newsId", entry.newsId);
        // Reads the zoom saved for this paper, or 100 when no paper has the id.
        i.putExtra("zoomValue", store.getZoomValue(realm, entry.newsId));
        i.putExtra("page_url", entry.pageUrl);
        startActivity(i);
    }

    /**
     * Called before the row flips entry.favourite, so the new state is its opposite.
     */
    public void onNewsBookmarkToggled(int position, SearchEntry entry) {
        // When the paper becomes a favourite, setFavourite also gives it the order after the
        // current last favourite.
        store.setFavourite(realm, !entry.favourite, entry.newsId);
    }
}
