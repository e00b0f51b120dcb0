/*
 * Shows the news of one type as a grid. newInstance stores a type code in the arguments, and
 * onCreateView reads it back, opens a Realm instance, sizes the grid from the screen width and
 * builds a NewspaperAdapter over the items BookmarkStore returns for that type. toggleFavourite
 * and openNewsPage act on a single NewsItem through the same repository and Realm, which is closed
 * in onDestroyView. Those calls therefore depend on the view still existing.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.newslist.adapter.NewspaperAdapter;

import model.NewsItem;

import red.green.apps.banglanewsdhaka.DisPlayRSSWebPageActivity;
import red.green.apps.banglanewsdhaka.R;

import database.BookmarkStore;

public class AllNewspaperListFragment extends Fragment {


    @BindView(R.id.all_news_grid)
    RecyclerView recyleViewlist;
    private Context context;
    private Activity activity;
    private View rootView;

    private int rawColumns=0, spanCount=0;
    private NewspaperAdapter adapter;
    private List<NewsItem> items = new ArrayList<>();
    private BookmarkStore repository;
    private Boolean enabled = true;
    private ArrayList<HashMap<String, String>> newsList;
    private String newsType;
    private boolean isFavourite;
    private Realm realm;

    public AllNewspaperListFragment() {
    }

    /**
     * The type code goes under the "newsType" key, which onCreateView reads back with "a" as the
     * fallback. Nothing here sets "isFav", so isFavourite stays false for fragments made by this
     * factory.
     */
    public static AllNewspaperListFragment newInstance(String newsType) {
        AllNewspaperListFragment fragment = new AllNewspaperListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsType", newsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsList = new ArrayList<>();
    }

    public void setupAdapter() {
        // Reads repository, realm and newsType, so it must run after onCreateView assigns them.
        adapter = new NewspaperAdapter(repository.getNewsByType(realm, newsType), this);
        recyleViewlist.setAdapter(adapter);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity=getActivity();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context = getActivity();
        try{
            Bundle mArgs = getArguments();
            // If the fragment has no arguments, mArgs is null and this call throws. The catch only
            // logs it, and newsType stays null when setupAdapter runs.
            newsType = mArgs.getString("newsType", "a");
            isFavourite = mArgs.getBoolean("isFav", false);
        }catch (Exception e){
            Log.v("log banner height","problem in newstype");
        }
        rootView=inflater.inflate(R.layout.all_news_paper, container, false);

        ButterKnife.bind(this, rootView);

        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        //determine span count
        rawColumns = (int) Math.floor(displaymetrics.widthPixels/displaymetrics.xdpi/2);
        // widthPixels divided by xdpi is a float width in inches, and halving it gives one column
        // per two inches, floored. For example, 1080 pixels at 420 xdpi is about 2.57 inches, 1.29
        // after halving, floored to 1. A result of 0 is raised to one column.
        spanCount=rawColumns<=1?1:rawColumns;

        repository = new BookmarkStore();
        // Each view gets its own Realm instance, closed in onDestroyView. The adapter's query
        // result and toggleFavourite's write both run against it.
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the adapter built in onCreateView.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        return false;
    }

    public void toggleFavourite(int position, NewsItem newsItem) {
        // The new state is the inverse of the item's current flag. Only the row at position is
        // redrawn, so position must be that item's adapter position.
        boolean newState = !newsItem.isFavourite();
        repository.setFavourite(realm, newState, newsItem.getNewsId());
        adapter.notifyItemChanged(position);
    }

    public void openNewsPage(NewsItem newsItem){
        // These are the same extra keys the bookmark and favourite lists use, so the web page
        // activity gets the same three values whichever list opened it.
        Intent i = new Intent(getActivity(), DisPlayRSSWebPageActivity.class);
        i.putExtra("newsId", newsItem.getNewsId());
        i.putExtra("zoomValue", newsItem.getZoomValue());
        i.putExtra("page_url", newsItem.getPageUrl());
        startActivity(i);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu,View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // The only item has id 0 in group Menu.FIRST. onContextItemSelected returns false, so the
        // selection is reported as not handled.
        menu.add(Menu.FIRST, 0, 0, "Add to Favourites");
    }

}
