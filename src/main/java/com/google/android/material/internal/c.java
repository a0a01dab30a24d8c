package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.i0;

import b.a.a.b.i;

/** Linear layout that draws a foreground drawable on top of its content. */
public class c extends i0 {

    /** The current Drawable to use as the foreground, or null if we don't have one. */
    private Drawable q;

    /** Rect representing the current view's bounds for the foreground. */
    private final Rect r = new Rect();

    /** Rect representing the drawable's computed bounds for the foreground. */
    private final Rect s = new Rect();

    /** How the foreground drawable is positioned inside the view. */
    private int t = Gravity.FILL;

    /** When true the foreground covers the whole view, otherwise it is inset by the padding. */
    protected boolean u_2 = true;

    /** Flag indicating whether the foreground drawable bounds need to be updated. */
    boolean v = false;

    public c(Context context) {
        this(context, null);
    }

    public c(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes missing from the layout keep the current field values (gravity FILL, drawable
        // none), and the inside-padding flag defaults to true.
        final TypedArray a = e.c(context, attrs, i.ForegroundLinearLayout, defStyleAttr, 0);

        // This assigns the gravity directly, so the START/TOP defaults that setForegroundGravity
        // adds are not applied to XML values.
        t =
                a.getInt(
                        i.ForegroundLinearLayout_android_foregroundGravity, t);

        final Drawable drawable =
                a.getDrawable(i.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            // Gravity is read before this call because setForeground checks it.
            setForeground(drawable);
        }

        u_2 =
                a.getBoolean(i.ForegroundLinearLayout_foregroundInsidePadding, true);

        // The TypedArray must not be used after recycle, so all reads come first.
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // The foreground is drawn after super.draw so it sits on top of the children.
        super.draw(canvas);

        final Drawable foreground = this.q;
        if (foreground != null) {
            // Bounds are recomputed only when onLayout or onSizeChanged has set the flag. The flag
            // is cleared first so later frames reuse the stored bounds.
            if (v) {
                v = false;

                final Rect selfBounds = this.r;
                final Rect overlayBounds = this.s;

                // These are local coordinates starting at 0,0, taken from the view's own edges.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (u_2) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    // With w=100, h=60 and padding 10 on every side, the area is (10,10)-(90,50).
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                // With FILL the result equals the area above. Other gravities place the drawable's
                // intrinsic size inside it.
                Gravity.apply(t, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (q != null) {
            // setHotspot exists from API 21, matching the TargetApi level.
            q.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only stateful drawables get state pushed, for example pressed or focused.
        if (q != null && q.isStateful()) {
            q.setState(getDrawableState());
        }
    }

    /**
     * Returns the drawable used as the foreground of this layout. The
     * foreground drawable, if non-null, is always drawn on top of the content.
     *
     * @return A Drawable or null if no foreground was set.
     */
    @Override
    public Drawable getForeground() {
        return q;
    }

    /**
     * Returns the gravity used to position/stretch the foreground drawable.
     *
     * @return the foreground gravity, e.g. {@link Gravity#FILL}
     */
    @Override
    public int getForegroundGravity() {
        return t;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (q != null) {
            // The drawable skips its state transition animation along with the children.
            q.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // This uses |= so a pending recompute from onSizeChanged is not cleared by a layout pass
        // where nothing changed.
        v |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        v = true;
    }

    /**
     * Sets the foreground, i.e. the drawable that's in front of the content
     * within this layout.
     *
     * @param drawable The drawable to use as the foreground, or {@code null} to
     *                 remove the foreground
     */
    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing.
        if (q != drawable) {
            if (q != null) {
                // The old drawable is detached so it can no longer invalidate or schedule work on
                // this view.
                q.setCallback(null);
                unscheduleDrawable(q);
            }

            q = drawable;

            if (drawable != null) {
                // Layouts skip draw() by default, and draw() is where the foreground is painted.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (t == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Describes how the foreground is positioned.
     *
     * @param gravity See {@link Gravity}
     */
    @Override
    public void setForegroundGravity(int gravity) {
        if (t != gravity) {
            // Missing axes get defaults. For example, CENTER_VERTICAL becomes
            // CENTER_VERTICAL|START. FILL already has both axes and stays unchanged.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
                    == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            t = gravity;

            if (t == Gravity.FILL && q != null) {
                Rect padding = new Rect();
                q.getPadding(padding);
            }

            // The bounds flag is not set here. A new gravity reaches the drawable only after a
            // later changed layout or size change sets it.
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its invalidations and scheduled frames reach this view.
        return super.verifyDrawable(who) || (who == q);
    }
}
