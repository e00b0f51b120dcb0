/*
 * Lists saved bookmarks in a grid and lets one be moved or removed through NewsItemBottomSheet.
 * onCreateView opens a Realm and builds a BookmarkAdapter over BookmarkStore.getBookmarks.
 * showBottomSheet records the tapped entry's URL in currentUrl and shows the sheet as a child
 * fragment, so the sheet's onAttach finds this fragment as its listener. onActionSelected then
 * applies the chosen action to the bookmark named by currentUrl and refreshes the whole list.
 */
package red.green.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.newslist.adapter.BookmarkAdapter;

import model.BookmarkEntry;
import model.NewsItem;

import red.green.apps.banglanewsdhaka.DisPlayRSSWebPageActivity;
import red.green.apps.banglanewsdhaka.R;

import database.BookmarkStore;

public class BookMarksListFragment extends Fragment implements NewsItemBottomSheet.OnActionListener {


    @BindView(R.id.all_news_grid)
    RecyclerView recyleViewlist;
    private Context context;
    private View rootView;

    private int rawColumns=0, spanCount=0;
    private BookmarkAdapter adapter;
    private List<NewsItem> items = new ArrayList<>();
    private BookmarkStore repository;
    private Boolean enabled = true;
    private Realm realm;

    /**
     * Holds the URL of the entry whose sheet was opened last; onActionSelected identifies the
     * bookmark by it. It stays null until the first showBottomSheet call.
     */
    private String currentUrl;

    public BookMarksListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupAdapter() {
        adapter = new BookmarkAdapter(repository.getBookmarks(realm), this);
        recyleViewlist.setAdapter(adapter);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity=getActivity();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context = getActivity();
        rootView=inflater.inflate(R.layout.all_news_paper, container, false);

        ButterKnife.bind(this, rootView);

        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        //determine span count

        rawColumns = (int) Math.floor(displaymetrics.widthPixels/displaymetrics.xdpi/2);
        // Uses the same two-inch column rule as the other lists, so a rawColumns of 0 becomes one
        // column.
        spanCount=rawColumns>0?rawColumns:1;

        repository = new BookmarkStore();
        // Closed in onDestroyView. getBookmarks, moveBookmark, removeBookmark and getZoomValue all
        // run against this instance.
        realm = Realm.getDefaultInstance();
        recyleViewlist.setLayoutManager(
                new GridLayoutManager(getActivity(), spanCount));

        setupAdapter();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        realm.close();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("loag", "now pausing");
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        Log.v("loag", "now resuming");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        return false;
    }


    public void showBottomSheet(int position, final BookmarkEntry entry) {
        String paperDomain;
        Bundle bundle = new Bundle();

        try {
            URL url;
            // currentUrl is set before parsing, so it is recorded even when the URL turns out to
            // be malformed.
            currentUrl = entry.getPageUrl();
            url = new URL(entry.getPageUrl());
            paperDomain = url.getHost();

            if(paperDomain.startsWith("www.")){
                paperDomain = paperDomain.substring(4);
            }
            bundle.putString("paperDomain", paperDomain);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }



        NewsItemBottomSheet bottomSheet = new NewsItemBottomSheet();

        bundle.putString("page_url", entry.getPageUrl());
        bundle.putInt("newsId", entry.getNewsId());

        bottomSheet.setArguments(bundle);
        // Uses the child fragment manager so that the sheet's parent fragment is this one, which
        // its onAttach casts to OnActionListener.
        bottomSheet.show(getChildFragmentManager(), bottomSheet.getTag());
    }

    public void openNewsPage(BookmarkEntry entry){
        Intent i = new Intent(getActivity(), DisPlayRSSWebPageActivity.class);
        i.putExtra("page_url", entry.getPageUrl());
        i.putExtra("newsId", entry.getNewsId());
        // The zoom value is looked up by news id from the repository instead of being read from
        // the entry.
        i.putExtra("zoomValue", repository.getZoomValue(realm, entry.getNewsId()));
        startActivity(i);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu,View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        menu.add(Menu.FIRST, 0, 0, "Add to Favourites");
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.v("loag", "now sart");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.v("loag", "now dettaching");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v("loag", "now attaching");

    }

    @Override
    public void onActionSelected(int action) {
        // These codes match what NewsItemBottomSheet sends: 1 and 2 from its move rows, 3 from
        // remove. An unknown code returns without a refresh, while each handled one ends in a full
        // notifyDataSetChanged.
        switch (action) {
            case 1: // Move to beginning

                repository.moveBookmark(realm, currentUrl, true);
                break;

            case 2: // Move to end

                repository.moveBookmark(realm, currentUrl, false);
                break;

            case 3: // Remove

                repository.removeBookmark(realm, currentUrl);
                break;

            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }
}
