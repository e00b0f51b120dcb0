package app.newslist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.NewsItem;
import red.green.apps.banglanewsdhaka.R;
import red.green.apps.fragment.FavNewspaperListFragment;

/**
 * Shows favourite newspapers by logo, with an "S" or "C" tag label. Tapping the logo opens the
 * paper, and the action view shows its bottom sheet.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsItem> items;
    private FavNewspaperListFragment fragment;
    private Context context;


    public FavoriteAdapter(List<NewsItem> items, FavNewspaperListFragment fragment) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // onBindViewHolder uses this field to resolve logo drawables by name, so binding depends
        // on a holder having been created first.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(R.layout.all_news_paper_detail_fab, parent, false);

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

        final NewsItem entry = items.get(position);

        // Finds a drawable whose name equals the logo name. getIdentifier returns 0 when there is
        // none.
        final int resId = context.getResources().getIdentifier(entry.getLogoName(), "drawable", context.getPackageName());

        vh.setLogo(resId);

        // No logo drawable found: show the paper's name in the text label instead
        if (resId == 0) {
            vh.logoView.setVisibility(View.GONE);
            vh.labelView.setVisibility(View.VISIBLE);
            vh.labelView.setText(entry.getName());
        }

        // This runs after the missing-logo branch. "S" wins over "C", and with neither tag the
        // label is hidden, unless it stands in for a missing logo.
        if (entry.getTags().contains("S")) {
            vh.labelView.setVisibility(View.VISIBLE);
            vh.labelView.setText("S");
        } else if (entry.getTags().contains("C")) {
            vh.labelView.setVisibility(View.VISIBLE);
            vh.labelView.setText("C");
        } else if (resId != 0) {
            vh.labelView.setVisibility(View.GONE);
        }

        // Only the logo opens the paper. The label has no click handler here.
        vh.logoView.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
