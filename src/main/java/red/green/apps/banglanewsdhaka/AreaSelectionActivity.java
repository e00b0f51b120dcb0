/*
 * Shows a list of areas loaded from string-array resources, each row with an image and a check
 * mark, and lets the user confirm one. Tapping a row shows its check mark and opens a confirm
 * dialog that cannot be cancelled. The close button hides the mark again. The agree button stores
 * the area code in the default shared preferences, calls switchArea on the bookmark store and
 * starts MainActivity. areaNames, areaCodes and areaImages are all read by the same list position,
 * so the resources must stay in the same order. The Realm instance opened in onCreate is closed in
 * onDestroy.
 */
package red.green.apps.banglanewsdhaka;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import database.BookmarkStore;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaSelectionActivity extends AppCompatActivity {
    /**
     * Display names, one per row; areaCodes holds the code for the same position.
     */
    String[] areaNames;
    String[] areaCodes;
    ListView areaListView;
    /**
     * Read by list position in createAreaList, so it needs at least as many entries as areaNames;
     * a fourth area name with these three images would throw ArrayIndexOutOfBoundsException.
     */
    int[] areaImages = {
            R.drawable.bd,
            R.drawable.in,
            R.mipmap.ic_launcher_round
    };
    SimpleAdapter areaAdapter;
    private Realm realm;
    private BookmarkStore store;
    private SharedPreferences preferences;
    ImageView checkedImage;

    /**
     * Builds one map per area, keyed by the names in onCreate's from array. SimpleAdapter treats
     * the numeric strings stored under "image" and "check" as drawable resource ids for the
     * ImageViews.
     */
    private ArrayList<HashMap<String, String>> createAreaList() {
        ArrayList<HashMap<String, String>> areaList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < areaNames.length; i++) {
            HashMap<String, String> hmap = new HashMap<String, String>();
            hmap.put("name", areaNames[i]);
            hmap.put("image", Integer.toString(areaImages[i]));
            // Every row binds the same check drawable to checkView.
            hmap.put("check", Integer.toString(R.drawable.ic_area_check));
            areaList.add(hmap);
        }

        return areaList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_selection);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        areaListView = findViewById(R.id.NewsAreaListView);

        areaNames = getResources().getStringArray(R.array.selectArea);
        areaCodes = getResources().getStringArray(R.array.selectAreaCode);

        realm = Realm.getDefaultInstance();
        store = new BookmarkStore();
        store.setRealm(realm);

        String[] from = {"name", "image", "check"};
        int[] to = {R.id.textView, R.id.imageView, R.id.checkView};
        // The from and to arrays pair up by index: "name" goes to textView, "image" to imageView
        // and "check" to checkView.
        areaAdapter = new SimpleAdapter(AreaSelectionActivity.this, createAreaList(), R.layout.select_area_list_raw, from, to);
        areaListView.setAdapter(areaAdapter);

        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is passed on so the dialog's handlers can pick the matching entry
                // in areaCodes.
                showConfirmDialog(AreaSelectionActivity.this, "Read " + areaNames[position] + " Newspapers", position, view, parent);
                final ImageView checkImage = view.findViewById(R.id.checkView);
                // The check mark shows before the user confirms; the dialog's close button hides
                // it again.
                checkImage.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    public void showConfirmDialog(Activity activity, String msg, int position, View view, final ViewGroup parent) {
        final Dialog dialog = new Dialog(activity);

        //Remove Title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alertlayout_select_area);
        ImageView closeButton = dialog.findViewById(R.id.cancelAlertButton);
        TextView textView = dialog.findViewById(R.id.text_dialog);
        textView.setText(msg);
        Button agreeButton = dialog.findViewById(R.id.btn_dialog);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passing the tapped row as convertView makes SimpleAdapter rebind and return that
                // same row, so hiding checkView acts on the visible row.
                View checkView = areaListView.getAdapter().getView(position, view, parent);
                checkedImage = checkView.findViewById(R.id.checkView);
                checkedImage.setVisibility(View.GONE);
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(SplashScreen.areaIdKey, areaCodes[position]);
                // commit writes synchronously, so the chosen code is stored before the next screen
                // starts.
                editor.commit();
                String areaCode = areaCodes[position];
                // finish only schedules the end of the activity, so the rest of this handler still
                // runs.
                finish();
                // A code containing "K" switches the store to "B", and one containing "B" switches
                // it to "K". A code containing both takes the first branch, and a code with
                // neither leaves the store unchanged.
                if (areaCode.contains("K")) {
                    store.switchArea(realm, "B");
                } else if (areaCode.contains("B")) {
                    store.switchArea(realm, "K");
                }

                dialog.dismiss();
                Intent intent = new Intent(AreaSelectionActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
