/*
 * Both getItemOffsets and onDraw ask size() for the divider thickness, so the gap reserved after
 * each child matches the strip painted into it. getItemOffsets reserves that gap during layout.
 * onDraw then walks the children attached to the list and paints the divider into the gap after
 * each one.
 */
package com.sylatec.abn.notifications;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin divider after each item of a RecyclerView: the theme's list divider, or a 1 px
 * grey line when the theme has none. Orientation is that of the list (0 horizontal, 1 vertical).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context) {
        this(context, VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        // Reads the theme's listDivider attribute and recycles the TypedArray as soon as the
        // drawable is taken out.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // A ColorDrawable has no intrinsic size and reports -1, which size() turns into 1 px.
        mDivider = divider != null ? divider : new ColorDrawable(Color.LTGRAY);
        mOrientation = orientation;
    }

    private int size() {
        // Vertical lists use the drawable's height, horizontal ones its width. A value of 0 or
        // less becomes 1, e.g. a height of 2 gives 2 and -1 gives 1.
        int size = mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Adding the margin and the rounded translation keeps the divider under a moving
                // child, e.g. bottom 100, margin 4 and translation 2.6 give top 107.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Only the bottom edge, or the right edge in horizontal mode, gets the gap, including
            // for the last item.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
