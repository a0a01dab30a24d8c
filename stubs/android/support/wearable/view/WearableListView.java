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

public class WearableListView extends ListView {

    /** Click listener: a(p) a row was tapped, a() a tap outside the rows. */
    public interface g {
        void a(p holder);

        void a();
    }

    /** Scroll listener: b(int) the absolute scroll offset, d(int) the central position. */
    public interface m {
        void a(int index);

        void b(int offset);

        void c(int index);

        void d(int index);
    }

    /** A row told when it becomes central (a) and when it leaves the centre (b). */
    public interface i {
        void a(boolean animate);

        void b(boolean animate);
    }

    /** A row's holder. */
    public static class p {
        public final View itemView;
        private final int position;

        public p(View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
        }

        public int f() {
            return position;
        }
    }

    private final List<m> scrollListeners = new ArrayList<>();
    private g clickListener;
    private int centralPosition = -1;
    private int pending = -1;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setDividerHeight(0);
        setOnItemClickListener((parent, view, position, id) -> {
            if (clickListener != null) {
                clickListener.a(new p(view, position));
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                notifyScroll();
            }
        });
    }

    public void setClickListener(g listener) {
        clickListener = listener;
    }

    public void a(m listener) {
        scrollListeners.add(listener);
    }

    /** Scrolls so that the row at position is central (at the next measure, when sizes are known). */
    public void h(int position) {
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
            if (row instanceof i) {
                boolean isCentral = getFirstVisiblePosition() + index == central;
                if (isCentral) {
                    ((i) row).a(central != centralPosition);
                } else {
                    ((i) row).b(central != centralPosition);
                }
            }
        }
        for (m listener : scrollListeners) {
            listener.b(offset);
            if (central != centralPosition) {
                listener.d(central);
            }
        }
        centralPosition = central;
    }
}
