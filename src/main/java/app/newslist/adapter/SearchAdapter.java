/*
 * Shows search entries as a filterable RecyclerView list. The adapter keeps two lists. allItems is
 * copied once in the constructor and is what every filter run searches. items is the list passed
 * in, and rows are bound from it. publishResults clears and refills items. Matching ignores spaces
 * and case, and an empty query brings back every entry. Row clicks go to the search activity,
 * which opens the entry or toggles its bookmark, while the adapter flips the entry's favourite
 * flag itself.
 */
package app.newslist.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.SearchEntry;
import red.green.apps.banglanewsdhaka.R;
import red.green.apps.banglanewsdhaka.SearchActivity;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private ArrayList<SearchEntry> items;

    private ArrayList<SearchEntry> allItems;
    private SearchActivity activity;
    private Context context;


    public SearchAdapter(ArrayList<SearchEntry> items, SearchActivity activity) {


        this.items = items;

        this.activity = activity;

        // allItems is a separate list holding the starting entries, and every filter run
        // searches it, so narrowing items never loses entries. A null input gives an empty list
        // here.
        this.allItems = new ArrayList<>();
        if (items != null) {
            this.allItems.addAll(items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Saved for onBindViewHolder, which needs resources and the package name but gets no
        // context.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.all_news_paper_detail_search, parent, false);

        // Runs only when a row is inflated, so recycled rows appear without the animation.
        animateIn(rowView);

        return NewspaperViewHolder.create(rowView);
    }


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

        DisplayMetrics displaymetrics = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Rows are bound from items, the list that publishResults rewrites, not from
        // allItems.
        final SearchEntry entry = items.get(position);

        vh.setName(entry.name);

        // getIdentifier returns 0 when this package has no drawable with that name.
        int resId = context.getResources().getIdentifier(entry.logoName, "drawable", context.getPackageName());

        vh.setLogo(resId);

        // Icon for a favourite / non-favourite newspaper
        vh.actionView.setImageResource(entry.favourite ? R.drawable.ic_favourite : R.drawable.ic_not_favourite);

        // "S" is checked before "C", so an entry tagged with both shows "S". With neither tag, the
        // label is hidden, which also clears text left on a recycled view from an earlier row.
        if (entry.tags.contains("S")) {
            vh.labelView.setVisibility(View.VISIBLE);
            vh.labelView.setText("S");
        } else if (entry.tags.contains("C")) {
            vh.labelView.setVisibility(View.VISIBLE);
            vh.labelView.setText("C");

        } else {
            vh.labelView.setVisibility(View.GONE);
        }


        vh.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openNewsDetail(entry);
            }
        });

        vh.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity is called before the flag flips, so it sees the entry's old
                // favourite value.
                activity.onNewsBookmarkToggled(position, entry);
                // The icon is picked from the inverted old value, so a favourite entry gets the
                // not-favourite icon. This matches the state the next line sets.
                vh.actionView.setImageResource(entry.favourite ? R.drawable.ic_not_favourite : R.drawable.ic_favourite);


                entry.favourite = !entry.favourite;
            }
        });


    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        Filter newspaperFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this method on a worker thread. It reads only allItems and builds a
                // new list, and items is touched later in publishResults on the UI thread.
                FilterResults oReturn = new FilterResults();
                List<SearchEntry> results = new ArrayList<>();
                String str = constraint.toString();

                // Spaces are removed from the query and from each name, and both are upper-cased.
                // For example, the query "b c" becomes "BC" and matches the name "Ab Cd", which
                // becomes "ABCD".
                str = str.replaceAll(" ", "");

                if (str != null && str.length() != 0) {


                    for (SearchEntry item : allItems) {

                        String name = item.name.replaceAll(" ", "").toUpperCase();


                        if (name.contains(str.toUpperCase())) {
                            results.add(item);
                        }
                    }
                } else {
                    // A query that is empty once spaces are removed, such as "  ", returns every
                    // entry of allItems.
                    results.clear();
                    results.addAll(allItems);
                }
                oReturn.values = results;
                oReturn.count = results.size();
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // items is cleared and refilled in place, so the list object given to the
                // constructor changes as well. notifyDataSetChanged then rebinds every row.
                items.clear();
                items.addAll((List<SearchEntry>) (results != null && results.count > 0 ? results.values : items));
                notifyDataSetChanged();
            }
        };
        return newspaperFilter;
    }
}
