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
import io.realm.y_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.newslist.adapter.FavoriteAdapter;

import model.NewsArticle;
import model.NewsItem;

import red.green.apps.banglanewsdhaka.DisPlayRSSWebPageActivity;
import red.green.apps.banglanewsdhaka.R;

import data.BookmarkStore;

/**
 * Grid of favourite items. Sheet actions arrive in onActionSelected and act on the item whose
 * sheet was opened last.
 */
public class FavNewspaperListFragment extends Fragment implements NewsItemBottomSheet.OnActionListener{


    @BindView(R.id.all_news_grid)
    RecyclerView recyleViewlist;
    private Context context;
    private View rootView;

    private int rawColumns=0, spanCount=0;
    private FavoriteAdapter adapter;
    private List<NewsArticle> items = new ArrayList<>();
    private BookmarkStore repository;
    private Boolean enabled = true;
    private Realm realm;

    /**
     * Key for sheet actions. It is 0 until a sheet has been shown, so an earlier action would use
     * id 0.
     */
    private int newsId;

    public FavNewspaperListFragment() {
    }

    @Override
    public void s0(Bundle savedInstanceState) {
        super.s0(savedInstanceState);
    }

    @Override
    public void y0(Bundle savedInstanceState) {
        super.y0(savedInstanceState);
    }

    public void setupAdapter() {


        y_2<NewsItem> value;

        value = repository.getFavourites(realm);


        adapter = new FavoriteAdapter(value, this);
        recyleViewlist.setAdapter(adapter);
    }



    @Override
    public View C0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity=r();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context = r();
        rootView=inflater.inflate(R.layout.all_news_paper, container, false);

        ButterKnife.a(this, rootView);

        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        //determine span count

        rawColumns = (int) Math.floor(displaymetrics.widthPixels/displaymetrics.xdpi/2);
        // One column per two inches of width, with at least one column.
        spanCount=rawColumns>0?rawColumns:1;

        // Both are created before setupAdapter, which reads them.
        repository = new BookmarkStore();
        realm = Realm.L();
        recyleViewlist.setLayoutManager(
                new GridLayoutManager(r(), spanCount));

        setupAdapter();

        return rootView;
    }


    @Override
    public void F0() {

        super.F0();
    }

    @Override
    public void O0() {
        super.O0();
        Log.v("loag", "now pausing");
    }

    @Override
    public void T0() {
        super.T0();
        adapter.k();
        Log.v("loag", "now resuming");
    }


    public void showBottomSheet(int position, final NewsItem newsItem) {
        String paperDomain;
        Bundle bundle = new Bundle();

        // Stored before parsing, so actions target this item even when the URL is malformed.
        newsId = newsItem.getNewsId();
        try {
            URL url;

            url = new URL(newsItem.getPageUrl());
            paperDomain = url.getHost();

            if(paperDomain.startsWith("www.")){
                paperDomain = paperDomain.substring(4);
            }
            bundle.putString("paperDomain", paperDomain);
        } catch (MalformedURLException e) {
            // On a malformed URL paperDomain is left out, and the sheet falls back to "0".
            e.printStackTrace();
        }



        NewsItemBottomSheet bottomSheet = new NewsItemBottomSheet();

        // page_url and newsId are added whether or not the URL parsed.
        bundle.putString("page_url", newsItem.getPageUrl());
        bundle.putInt("newsId", newsItem.getNewsId());

        bottomSheet.G1(bundle);
        bottomSheet.h2(x(), bottomSheet.a0());
    }

    public void openNewsPage(NewsItem newsItem){
        Intent i = new Intent(r(), DisPlayRSSWebPageActivity.class);
        i.putExtra("page_url", newsItem.getPageUrl());
        i.putExtra("newsId", newsItem.getNewsId());
        // The zoom value comes from the item itself, unlike the bookmark list, which reads it from
        // the store.
        i.putExtra("zoomValue", newsItem.getZoomValue());
        P1(i);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu,View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        menu.add(Menu.FIRST, 0, 0, "Add to Favourites");
    }


    @Override
    public void V0() {
        super.V0();
        Log.v("loag", "now sart");
    }

    @Override
    public void G0() {
        super.G0();
        Log.v("loag", "now dettaching");
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        Log.v("loag", "now attaching");

    }

    @Override
    public boolean x0(MenuItem item) {

        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        return false;
    }

    @Override
    public void onActionSelected(int action) {
        // Codes 1, 2 and 3 are the ones NewsItemBottomSheet sends. Any other code returns without
        // refreshing.
        switch (action) {
            case 1: // Move to beginning

                repository.moveFavourite(realm, newsId, true);
                break;

            case 2: // Move to end

                repository.moveFavourite(realm, newsId, false);
                break;

            case 3: // Remove
                // Remove clears the favourite flag and keeps the item.
                repository.setFavourite(realm, false, newsId);
                break;

            default:
                return;
        }
        adapter.k();
    }
}
