/*
 * Shows a list of named choices on a wearable screen and returns the tapped one to the launching
 * activity. onCreate takes the choices, the currently selected value, an item position and a title
 * from the intent extras. It builds the list through ListPreferenceAdapter and scrolls to the
 * entry whose value matches. A tap sends back that entry's value and icon plus the unchanged item
 * position, and scrolling slides the header up with the list.
 */
package com.cytatra.martin.android.wearablesettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListPreferenceActivity extends Activity {

    /**
     * Static, so every instance of this activity shares it; the click listener looks up the tapped
     * entry here by adapter position.
     */
    static private ArrayList<ChoiceItem> listItems;
    private String selectedValue;
    private ListPreferenceAdapter adapter;
    /**
     * The caller's own index, returned untouched under "ITEM" so the caller can match the result
     * to its setting.
     */
    private int itemPosition;
    private TextView header;


    /**
     * Compares with equals, not identity, and returns the first match or -1, so an empty list
     * always gives -1.
     */
    private int indexOfValue(String search, ArrayList<ChoiceItem> list) {
        for (int i = 0; i < list.size(); ++i) {
            if (search.equals(list.get(i).value)) return i;
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_cytatra_wearsettings_activity);


        Bundle extras = getIntent().getExtras();
        listItems = (ArrayList<ChoiceItem>) extras.getSerializable("LIST");
        selectedValue = extras.getString("SELECTED");
        itemPosition = extras.getInt("ITEM");
        int selectedPosition = indexOfValue(selectedValue, listItems);

        header = findViewById(R.id.header);
        header.setText(extras.getString("TITLE"));


        WearableListView listView = findViewById(R.id.wearable_List);
        adapter = new ListPreferenceAdapter(this, listItems);
        listView.setAdapter(adapter);
        listView.setClickListener(clickListener);
        listView.addOnScrollListener(scrollListener);

        // Only a found value scrolls the list; otherwise it stays at the first entry.
        if (selectedPosition > -1)
            listView.scrollToPosition(selectedPosition);
    }

    private WearableListView.ClickListener clickListener = new WearableListView.ClickListener() {
        @Override
        public void onClick(WearableListView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // Both value and icon are returned, so the caller can show the new choice's icon
            // without searching the list again.
            b.putString("VALUE", listItems.get(position).value);
            b.putInt("ICON", listItems.get(position).icon);
            b.putInt("ITEM", itemPosition);
            intent.putExtras(b);
            ListPreferenceActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
            // Applied after finish so the screen slides out to the right and the one beneath
            // appears without animation.
            overridePendingTransition(0, android.R.anim.slide_out_right);
        }

        @Override
        public void onTopEmptyRegionClick() {
        }

    };

    private WearableListView.OnScrollListener scrollListener = new WearableListView.OnScrollListener() {
        @Override
        public void onScroll(int scroll) {
        }

        @Override
        public void onAbsoluteScrollChange(int offset) {
            // Never positive: offset 40 moves the header up 40 pixels, while a negative offset
            // leaves it at 0.
            float scrollOffset = Math.min(-offset, 0);
            header.setTranslationY(scrollOffset);
        }

        @Override
        public void onScrollStateChanged(int scrollState) {
        }

        @Override
        public void onCentralPositionChanged(int centralPosition) {
        }
    };


}
