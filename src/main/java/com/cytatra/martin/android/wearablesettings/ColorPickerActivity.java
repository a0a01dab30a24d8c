/*
 * Shows a scrollable list of colors on a wearable screen and hands the tapped one back to the
 * launching activity. onCreate reads the colors, the current color, an item position and a title
 * from the intent extras, fills the list through ColorPickerAdapter and scrolls to the current
 * color. A tap returns the chosen color together with the unchanged item position, so the caller
 * can tell which setting it belongs to. Scrolling the list slides the header up with it.
 */
package com.cytatra.martin.android.wearablesettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ColorPickerActivity extends Activity {

    /**
     * Static, so every instance of this activity shares it; the click listener reads the chosen
     * color from it by adapter position.
     */
    static private ArrayList<ColorItem> colorList;
    private int selectedColor;
    private ColorPickerAdapter adapter;
    /**
     * The caller's own index, passed back unchanged in the result under "ITEM".
     */
    private int itemPosition;
    private TextView header;


    /**
     * Linear search that returns the first index whose color equals search, or -1 when none does,
     * including for an empty list.
     */
    private int indexOfColor(int search, ArrayList<ColorItem> list) {
        for (int i = 0; i < list.size(); ++i) {
            if (search == list.get(i).color) return i;
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_cytatra_wearsettings_activity);


        Bundle extras = getIntent().getExtras();
        colorList = (ArrayList<ColorItem>) extras.getSerializable("COLORS");
        selectedColor = extras.getInt("SELECTED");
        itemPosition = extras.getInt("ITEM");
        int selectedPosition = indexOfColor(selectedColor, colorList);

        header = findViewById(R.id.header);
        header.setText(extras.getString("TITLE"));


        WearableListView listView = findViewById(R.id.wearable_List);
        adapter = new ColorPickerAdapter(this, colorList);
        listView.setAdapter(adapter);
        listView.setClickListener(clickListener);
        listView.addOnScrollListener(scrollListener);

        // Scroll only when the current color was found; on -1 the list stays at its top.
        if (selectedPosition > -1)
            listView.scrollToPosition(selectedPosition);
    }

    private WearableListView.ClickListener clickListener = new WearableListView.ClickListener() {
        @Override
        public void onClick(WearableListView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // The adapter position indexes colorList directly, because the adapter was built from
            // that same list.
            b.putInt("COLOR", colorList.get(position).color);
            b.putInt("ITEM", itemPosition);
            intent.putExtras(b);
            ColorPickerActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
            // Runs after finish so the closing screen slides out to the right, with no enter
            // animation for the screen beneath.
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
            // Caps the shift at zero so the header only moves up: offset 30 gives -30, and offset
            // -10 gives min(10, 0) = 0.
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
