/*
 * Binds the fragment's RecyclerView field to the all_news_grid view of the inflated layout when
 * constructed, and clears it in unbind. findRequiredViewAsType fails if that view is absent or is
 * not a RecyclerView.
 */
package red.green.apps.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import red.green.apps.banglanewsdhaka.R;

public class BookMarksListFragment_ViewBinding implements Unbinder {
  private BookMarksListFragment target;

  public BookMarksListFragment_ViewBinding(BookMarksListFragment target, View source) {
    this.target = target;

    target.recyleViewlist = Utils.findRequiredViewAsType(source, R.id.all_news_grid, "field 'recyleViewlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    target.recyleViewlist = null;
    target = null;
  }
}
