package com.sylatec.abn.itemtouchhelperextension;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag and swipe support for RecyclerView rows, built on the support library's ItemTouchHelper:
 * attachToRecyclerView and startDrag come from it, and Callback is its callback.
 */
public class ItemTouchHelperExtension extends ItemTouchHelper {

    public ItemTouchHelperExtension(Callback callback) {
        super(callback);
    }

    /**
     * What a list lets its rows do: getMovementFlags (built with makeMovementFlags), onMove,
     * onSwiped, and optionally isLongPressDragEnabled and onChildDraw.
     */
    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
