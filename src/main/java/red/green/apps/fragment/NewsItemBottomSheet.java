/*
 * Offers actions for one news entry in a bottom sheet. It can open the entry in the app's web page
 * activity, open it in an external viewer, or pass an action code (1 move to beginning, 2 move to
 * end, 3 remove) to a listener. The entry's domain and URL come from the arguments bundle set by
 * the list fragment. The listener is resolved in onAttach from the parent fragment, or else from
 * the host context. Each click dismisses the sheet after doing its work.
 */
package red.green.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import red.green.apps.banglanewsdhaka.DisPlayRSSWebPageActivity;
import red.green.apps.banglanewsdhaka.R;

public class NewsItemBottomSheet extends BottomSheetDialogFragment {

    // Receives the action chosen in the sheet
    public interface OnActionListener {
        void onActionSelected(int action);
    }

    /**
     * Set in onAttach and cleared in onDetach. Every click checks it for null, so an action after onDetach reaches
     * no listener, but dismiss is still called.
     */
    private OnActionListener listener;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container,
                false);

        this.activity = getActivity();
        Bundle bundle = getArguments();

        // These fallbacks apply when a key is absent: the title then reads "Go to 0", and both
        // open actions use the string "0" as the URL.
        final int newsId = bundle.getInt("newsId", 0);
        final String paperDomain = bundle.getString("paperDomain", "0");
        final String page_url = bundle.getString("page_url", "0");


        TextView goNewsItem = view.findViewById(R.id.goNewsItem);
        TextView goUpItem = view.findViewById(R.id.goUpItem);
        TextView goDownItem = view.findViewById(R.id.goDownItem);
        TextView openChromeItem = view.findViewById(R.id.openChromeItem);
        TextView removeSourceItem = view.findViewById(R.id.removeSourceItem);

        LinearLayout goNewsLayout = view.findViewById(R.id.goNewsLayout);
        LinearLayout goUpPosition = view.findViewById(R.id.goUpPosition);
        LinearLayout goDownPosition = view.findViewById(R.id.goDownPosition);
        LinearLayout openChromePosition = view.findViewById(R.id.openChromePosition);
        LinearLayout removeSourcePosition = view.findViewById(R.id.removeSourcePosition);

        goNewsItem.setText("Go to " + paperDomain);
        goUpItem.setText("Move to beginning");
        goDownItem.setText("Move to end");
        openChromeItem.setText("Open with chrome");
        removeSourceItem.setText("Remove From my news");

        // Starts the in-app page with only the URL extra; no id or zoom value is passed, unlike
        // the list fragments' openNewsPage.
        goNewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewsItemBottomSheet.this.getActivity(), DisPlayRSSWebPageActivity.class);
                i.putExtra("page_url", page_url);
                startActivity(i);
                dismiss();

            }
        });

        goUpPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionSelected(1);
                }
                dismiss();
            }
        });

        goDownPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionSelected(2);
                }
                dismiss();
            }
        });

        openChromePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the page URL lets the system choose the handling app. It uses
                // the activity captured when the view was created. startActivity throws
                // ActivityNotFoundException if no app can handle the URI.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(page_url));
                activity.startActivity(i);
                dismiss();
            }
        });

        removeSourcePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionSelected(3);
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment receives the actions, otherwise the host context
        Fragment parent = getParentFragment();
        if (parent != null) {
            // This cast throws ClassCastException if the parent does not implement
            // OnActionListener. Both list fragments that show the sheet as a child do implement
            // it.
            listener = (OnActionListener)parent;
        } else {
            // Reached when the sheet is shown from an activity's fragment manager; that host
            // context must then implement OnActionListener.
            listener = (OnActionListener)context;
        }
    }

}
