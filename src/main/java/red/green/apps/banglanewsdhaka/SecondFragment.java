package red.green.apps.banglanewsdhaka;

import androidx.fragment.app.Fragment;

/**
 * The destination of FirstFragment's button.
 */
public class SecondFragment extends Fragment {

    public SecondFragment() {
        super(R.layout.fragment_second);
    }
}
