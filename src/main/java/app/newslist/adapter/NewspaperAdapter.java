/*
 * Lists newspapers in a RecyclerView. Each row shows a name, a logo found by name among the app's
 * drawables, and a favourite icon. onBindViewHolder reads the context saved in onCreateViewHolder,
 * which RecyclerView always calls before binding a new holder. Logo clicks open the paper's page
 * through the fragment, and action clicks ask the fragment to toggle that position's favourite.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.NewsItem;
import red.green.apps.banglanewsdhaka.R;
import red.green.apps.fragment.AllNewspaperListFragment;

public class NewspaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsItem> items;
    private AllNewspaperListFragment fragment;
    private Context context;

    public NewspaperAdapter(List<NewsItem> items, AllNewspaperListFragment fragment) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Kept in a field because onBindViewHolder gets no context but needs resources and the
        // package name.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.all_news_paper_detail, parent, false);

        animateIn(rowView);

        return NewspaperViewHolder.create(rowView);
    }


    /**
     * Scales the row from nothing to full size around its centre over 500 ms, only when the row is
     * inflated.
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

        // The cast below requires the parent's context to be an Activity.
        DisplayMetrics displaymetrics = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        final NewsItem entry = items.get(position);

        vh.setName(entry.getName());

        // getIdentifier returns 0 when this package has no drawable with that name.
        int resId = context.getResources().getIdentifier(entry.getLogoName(), "drawable", context.getPackageName());

        vh.setLogo(resId);

        // Icon for a favourite / non-favourite newspaper
        vh.actionView.setImageResource(entry.isFavourite() ? R.drawable.ic_favourite : R.drawable.ic_not_favourite);

        vh.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openNewsPage(entry);
            }
        });

        // The icon is not changed here. It only follows isFavourite on the next bind.
        vh.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.toggleFavourite(position, entry);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }


}
