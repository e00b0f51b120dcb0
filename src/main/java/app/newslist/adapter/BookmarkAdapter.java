/*
 * Shows bookmarked entries as a RecyclerView list, one row per entry with its title and subtitle.
 * Each newly inflated row scales in from its centre. Clicks go back to the owning fragment: the
 * title opens the entry's page, and the action view opens a bottom sheet for that position and
 * entry.
 */
package app.newslist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.BookmarkEntry;
import red.green.apps.banglanewsdhaka.R;
import red.green.apps.fragment.BookMarksListFragment;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BookmarkEntry> items;
    private BookMarksListFragment fragment;
    private Context context;


    /**
     * The list is stored by reference, so rows reflect whatever the fragment later puts in it once
     * the adapter is notified.
     */
    public BookmarkAdapter(List<BookmarkEntry> items, BookMarksListFragment fragment) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.all_book_marks_detail, parent, false);

        // The animation runs only when a row view is inflated, so views recycled for other
        // positions appear without it.
        animateIn(rowView);

        return NewspaperViewHolder.create(rowView);
    }


    /**
     * Grows the view from zero to full size around its centre over 500 ms.
     */
    private void animateIn(View view) {
        Animation anim = new ScaleAnimation(
                0f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setDuration(500); // animation duration msec
        view.startAnimation(anim);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        NewspaperViewHolder vh = (NewspaperViewHolder) viewHolder;

        final BookmarkEntry entry = items.get(position);

        vh.labelView.setText(entry.getTitle());
        vh.subtitleView.setText(entry.getSubtitle());

        // Both listeners capture the position and entry from this bind and send those same values
        // when clicked.
        vh.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openNewsPage(entry);
            }
        });

        vh.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showBottomSheet(position, entry);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return items == null ? 0 : items.size();
    }


}
