/*
 * Shows a list of NotificationResultModel rows in a RecyclerView; each row displays the message
 * and its creation time, and a touch-down on it starts a drag through an ItemTouchHelperExtension.
 * The adapter keeps its own list: setDatas refills it, and updateData refills it and then redraws
 * everything. Every position reports view type ITEM_TYPE_ACTION_WIDTH, so onCreateViewHolder
 * builds an ItemSwipeWithActionWidthViewHolder, whose getActionWidth reports the width of the
 * row's action container. setItemTouchHelperExtension must be called before the first touch
 * reaches a row.
 */
package com.sylatec.abn.notication;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.itemtouchhelperextension.Extension;
import com.sylatec.abn.itemtouchhelperextension.ItemTouchHelperExtension;

import java.util.ArrayList;
import java.util.List;

public class OthersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View-type code that getItemViewType returns for every position and that onCreateViewHolder
     * matches to choose the holder class.
     */
    public static final int ITEM_TYPE_ACTION_WIDTH = 1001;
    /**
     * Adapter-owned list that every position refers to; its contents are replaced in place, so the
     * reference itself stays the same.
     */
    private List<NotificationResultModel> mDatas = new ArrayList<>();
    private List<Fromuser> mFromUser;
    private List<Detail> mFromDetails;
    private List<Detail_> mToDetails;
    private ItemTouchHelperExtension mItemTouchHelperExtension;
    private Context mContext;

    public OthersRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears the owned list and copies the caller's elements into it, so later changes to the
     * caller's list do not reach the adapter. It does not notify the view by itself.
     */
    public void setDatas(List<NotificationResultModel> notificationResultModels) {
        mDatas.clear();
        mDatas.addAll(notificationResultModels);
    }

    public void updateData(List<NotificationResultModel> notificationResultModels) {
        // can not call `mData = data`, because we should change the data in mData
        setDatas(notificationResultModels);
        notifyDataSetChanged();
    }

    public void setItemTouchHelperExtension(ItemTouchHelperExtension itemTouchHelperExtension) {
        mItemTouchHelperExtension = itemTouchHelperExtension;
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    /**
     * Every holder class shares the list_item_main layout; only the holder type differs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view;
            view = getLayoutInflater().inflate(R.layout.list_item_main, parent, false);


        // ITEM_TYPE_ACTION_WIDTH gives the action-width holder; any other code falls through to
        // the no-spring subclass, which reports the same width.
        switch (viewType) {

            case ITEM_TYPE_ACTION_WIDTH:
                return new ItemSwipeWithActionWidthViewHolder(view);
            default:
                return new ItemSwipeWithActionWidthNoSpringViewHolder(view);
        }
    }

    /**
     * Every holder made by onCreateViewHolder extends ItemBaseViewHolder, so the cast holds. bind
     * refills the texts and reinstalls the touch listener each time a holder is reused for a
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((ItemBaseViewHolder) holder).bind(mDatas.get(position));


        ((ItemBaseViewHolder) holder).mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        if (holder instanceof ItemViewHolderWithRecyclerWidth) {
            ItemViewHolderWithRecyclerWidth viewHolder = (ItemViewHolderWithRecyclerWidth) holder;

        } else if (holder instanceof ItemSwipeWithActionWidthViewHolder) {
            ItemSwipeWithActionWidthViewHolder viewHolder = (ItemSwipeWithActionWidthViewHolder) holder;

        }
    }

    /**
     * The item is removed first and then notified at the same index, so getItemCount already
     * matches when the RecyclerView animates the removal.
     */
    private void doDelete(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {


        return ITEM_TYPE_ACTION_WIDTH;
    }

    /**
     * Looks up the row's text views, content view and action container once per holder, so that
     * each bind can reuse them.
     */
    class ItemBaseViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mTextTitle, mTextIndex;
        View mViewContent;
        View mActionContainer;

        public ItemBaseViewHolder(View itemView) {

            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mTextTitle = (TextView) itemView.findViewById(R.id.text_list_main_title);
            mTextIndex = (TextView) itemView.findViewById(R.id.text_list_main_index);
            mViewContent = itemView.findViewById(R.id.view_list_main_content);
            mActionContainer = itemView.findViewById(R.id.view_list_main_action_container);
        }

        /**
         * Sets the title to the message text and the index text to the created_at string,
         * unchanged.
         */
        public void bind(NotificationResultModel res) {
            String type = res.getType();
            mTextTitle.setText(res.getVarmessage());
            mTextIndex.setText(res.getCreatedAt());

            // a touch-down on the row starts dragging it
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (MotionEventCompat.getActionMasked(motionEvent)
                            == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelperExtension.startDrag(ItemBaseViewHolder.this);
                    }
                    // Returning true consumes every touch on the row. A touch-down calls
                    // mItemTouchHelperExtension, which is null until setItemTouchHelperExtension
                    // has run.
                    return true;
                }
            });
        }
    }

    class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements com.sylatec.abn.itemtouchhelperextension.Extension {


        public ItemSwipeWithActionWidthViewHolder(View itemView) {

            super(itemView);
        }

        /**
         * Reports the measured width of the action container; before the row has been laid out,
         * View.getWidth returns 0.
         */
        @Override
        public float getActionWidth() {
            return mActionContainer.getWidth();
        }
    }

    class ItemSwipeWithActionWidthNoSpringViewHolder extends ItemSwipeWithActionWidthViewHolder implements Extension {

        public ItemSwipeWithActionWidthNoSpringViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public float getActionWidth() {
            return mActionContainer.getWidth() ;
        }
    }

    class ItemNoSwipeViewHolder extends ItemBaseViewHolder {

        public ItemNoSwipeViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolderWithRecyclerWidth extends ItemBaseViewHolder {

        public ItemViewHolderWithRecyclerWidth(View itemView) {
            super(itemView);
        }
    }
}
