// Stand-in for the wearable support library's list view: a vertical list (the framework's
// ListView does the scrolling) that tells its click and scroll listeners, and its rows, which row
// is central.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * This list extends ListView, whereas the library's list extends RecyclerView, so here rows come
 * from a ListAdapter.
 */
public class WearableListView extends ListView {

    /** Click listener: a row was tapped, or the empty region above the rows. */
    public interface ClickListener {
        void onClick(ViewHolder holder);

        void onTopEmptyRegionClick();
    }

    /** Scroll listener: told the absolute scroll offset and the central position. */
    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    /** A row told when it becomes central and when it leaves the centre. */
    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    /** A row's holder. */
    public static class ViewHolder {
        public final View itemView;
        /**
         * The position is fixed when the holder is made, unlike RecyclerView's holder, whose
         * adapter position follows the adapter.
         */
        private final int position;

        public ViewHolder(View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private ClickListener clickListener;
    private int centralPosition = -1;
    private int pending = -1;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setDividerHeight(0);
        // Only onClick is ever called here; onTopEmptyRegionClick never fires, unlike the
        // library's list.
        setOnItemClickListener((parent, view, position, id) -> {
            if (clickListener != null) {
                clickListener.onClick(new ViewHolder(view, position));
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                notifyScroll();
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Scrolls so that the row at position is central (at the next measure, when sizes are known). */
    public void scrollToPosition(int position) {
        pending = position;
        requestLayout();
    }

    // Top and bottom padding of half the free height let the first and last rows be central.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (getAdapter() == null || getAdapter().isEmpty()) {
            return;
        }
        View row = getAdapter().getView(0, null, this);
        row.measure(widthSpec, getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, row.getLayoutParams().height));
        int pad = (getMeasuredHeight() - row.getMeasuredHeight()) / 2;
        if (pad != getPaddingTop()) {
            setPadding(0, pad, 0, pad);
            super.onMeasure(widthSpec, heightSpec);
            pending = pending < 0 ? getFirstVisiblePosition() : pending;
        }
        if (pending >= 0) {
            setSelectionFromTop(pending, 0);
            pending = -1;
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        notifyScroll();
    }

    private void notifyScroll() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int offset = getFirstVisiblePosition() * first.getHeight() + getPaddingTop() - first.getTop();
        int centre = getHeight() / 2;
        int central = getFirstVisiblePosition();
        for (int index = 0; index < getChildCount(); index++) {
            View row = getChildAt(index);
            if (row.getTop() <= centre && row.getBottom() > centre) {
                central = getFirstVisiblePosition() + index;
            }
        }
        for (int index = 0; index < getChildCount(); index++) {
            View row = getChildAt(index);
            if (row instanceof OnCenterProximityListener) {
                boolean isCentral = getFirstVisiblePosition() + index == central;
                if (isCentral) {
                    ((OnCenterProximityListener) row).onCenterPosition(central != centralPosition);
                } else {
                    ((OnCenterProximityListener) row).onNonCenterPosition(central != centralPosition);
                }
            }
        }
        // Only onAbsoluteScrollChange and onCentralPositionChanged reach listeners in this stub;
        // onScroll and onScrollStateChanged are never called, unlike the library's list.
        for (OnScrollListener listener : scrollListeners) {
            listener.onAbsoluteScrollChange(offset);
            if (central != centralPosition) {
                listener.onCentralPositionChanged(central);
            }
        }
        centralPosition = central;
    }
}
