/*
 * Finds each row view by id once, when the holder is built, so binding a row later only sets text
 * or images on the stored references. No second search of the view tree is needed.
 */
package app.newslist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import red.green.apps.banglanewsdhaka.R;

/**
 * Holds the views of one list row. Each row layout has only some of them; the others stay null.
 */
public class NewspaperViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView labelView;
    public final TextView subtitleView;
    public final ImageView logoView;
    public final ImageView actionView;

    private NewspaperViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.newsName);
        labelView = itemView.findViewById(R.id.newsLabel);
        subtitleView = itemView.findViewById(R.id.newsSubtitle);
        logoView = itemView.findViewById(R.id.newsLogo);
        actionView = itemView.findViewById(R.id.newsAction);
    }

    /**
     * The constructor is private, so holders are built only through this factory.
     */
    public static NewspaperViewHolder create(View itemView) {
        return new NewspaperViewHolder(itemView);
    }

    /**
     * Needs a row layout with newsName; otherwise nameView is null.
     */
    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * Needs a row layout with newsLogo for the same reason.
     */
    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }
}
