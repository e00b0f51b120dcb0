/*
 * Supplies the pages and tab titles of a six-page pager: position 0 shows bookmarks, 1 shows
 * favourites, and 2 to 5 each show an AllNewspaperListFragment created with a short type code. The
 * titles are read once from a string array in the constructor and upper-cased each time one is
 * requested.
 */
package red.green.apps.banglanewsdhaka;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import red.green.apps.fragment.AllNewspaperListFragment;
import red.green.apps.fragment.BookMarksListFragment;
import red.green.apps.fragment.FavNewspaperListFragment;

/**
 * Titles come from R.array.newsFragmentWb and must follow the case order in getItem, which has only six
 * pages.
 */
class NewsPagerAdapterWb extends FragmentStatePagerAdapter {
    String[] titles;
    private Context context;

    public NewsPagerAdapterWb(FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        this.context = context;
        titles =  context.getResources().getStringArray(R.array.newsFragmentWb);
    }

    @Override
    public int getCount() {
        // getItem covers positions 0 to 5 only, so an array longer than six gives null pages.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any non-negative position inside the array; for example, position 7
        // with a six-entry array reads entry 1. A zero-length array would make this throw
        // ArithmeticException.
        return titles[position % titles.length].toUpperCase();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 5 falls through to the null return below.
        switch (position) {
            case 0:
                return new BookMarksListFragment();
            case 1:
                return new FavNewspaperListFragment();
            case 2:
                return AllNewspaperListFragment.newInstance("K");
            case 3:
                return AllNewspaperListFragment.newInstance("C");
            case 4:
                return AllNewspaperListFragment.newInstance("S");
            case 5:
                return AllNewspaperListFragment.newInstance("I");
        }
        return null;
    }

}
