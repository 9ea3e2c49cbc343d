/*
 * Decides how list rows may move and draws them while they move. Rows can be dragged up or down
 * and swiped toward the start edge, except the no-swipe holder, which gets no movement. During a
 * swipe only the row's content view slides sideways, uncovering the action container behind it.
 * Vertical drags are handed back to the base class to draw.
 */
package com.sylatec.abn.notication;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.sylatec.abn.itemtouchhelperextension.ItemTouchHelperExtension;

public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags turn off both drag and swipe for this holder.
        if (viewHolder instanceof MainRecyclerAdapter.ItemNoSwipeViewHolder) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        MainRecyclerAdapter adapter = (MainRecyclerAdapter) recyclerView.getAdapter();
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The base drawing runs only for a purely vertical move, that is a drag; sideways motion
        // is drawn below by translating the content view, not the whole row.
        if (dY != 0 && dX == 0) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        MainRecyclerAdapter.ItemBaseViewHolder h = (MainRecyclerAdapter.ItemBaseViewHolder) viewHolder;
        if (viewHolder instanceof MainRecyclerAdapter.ItemSwipeWithActionWidthNoSpringViewHolder) {
            // Do not slide the content further than the action container is wide
            dX = dX < -h.mActionContainer.getWidth() ? -h.mActionContainer.getWidth() : dX;
            // With a 200 px wide action container, a swipe at dX = -350 moves the content by -200,
            // while one at dX = -120 moves it by -120.
            h.mViewContent.setTranslationX(dX);
        } else if (viewHolder instanceof MainRecyclerAdapter.ItemBaseViewHolder) {
            h.mViewContent.setTranslationX(dX);
        }
    }
}
