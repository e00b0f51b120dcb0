package red.green.apps.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import red.green.apps.banglanewsdhaka.R;

public class FavNewspaperListFragment_ViewBinding implements Unbinder {
  private FavNewspaperListFragment target;

  public FavNewspaperListFragment_ViewBinding(FavNewspaperListFragment target, View source) {
    this.target = target;

    // The id is shared with the other list fragments because all of them inflate all_news_paper.
    target.recyleViewlist = b1.a_2.c(source, R.id.all_news_grid, "field 'recyleViewlist'", RecyclerView.class);
  }
}
