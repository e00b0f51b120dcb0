package red.green.apps.banglanewsdhaka;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import red.green.apps.fragment.AllNewspaperListFragment;
import red.green.apps.fragment.BookMarksListFragment;
import red.green.apps.fragment.FavNewspaperListFragment;

/**
 * Titles come from R.array.newsFragmentBd and must follow the case order in getItem. This set places "S"
 * and "C" where NewsPagerAdapter has "K" and "S".
 */
class NewsPagerAdapterBd extends FragmentStatePagerAdapter {
    String[] titles;
    private Context context;

    public NewsPagerAdapterBd(FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        this.context = context;
        titles =  context.getResources().getStringArray(R.array.newsFragmentBd);
    }

    @Override
    public int getCount() {
        // The page count is the array length. getItem covers positions 0 to 9 and returns null for
        // anything past them.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The remainder keeps the index in range; position 11 with 10 titles gives title 1. An
        // empty array throws ArithmeticException.
        return titles[position % titles.length].toUpperCase();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BookMarksListFragment();
            case 1:
                return new FavNewspaperListFragment();
            case 2:
                return AllNewspaperListFragment.newInstance("B");
            case 3:
                return AllNewspaperListFragment.newInstance("O");
            case 4:
                return AllNewspaperListFragment.newInstance("S");
            case 5:
                return AllNewspaperListFragment.newInstance("C");
            case 6:
                return AllNewspaperListFragment.newInstance("E");
            case 7:
                return AllNewspaperListFragment.newInstance("J");
            case 8:
                return AllNewspaperListFragment.newInstance("BU");
            case 9:
                return AllNewspaperListFragment.newInstance("L");

        }
        return null;
    }

}
