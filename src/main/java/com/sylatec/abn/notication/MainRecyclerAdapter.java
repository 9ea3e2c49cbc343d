/*
 * Binds notification results to swipeable list rows and lets a row be dragged as soon as it is
 * pressed. A caller hands a list to updateData, which copies it into the adapter's own list and
 * redraws. onCreateViewHolder inflates the same row layout for each type, and bind fills in the
 * sender's first name, the getVarmessage text and the getCreatedAt value. The touch helper must be
 * given through setItemTouchHelperExtension before any row is pressed, because each row's touch
 * listener calls it.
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

public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only type getItemViewType reports, so onCreateViewHolder builds the action-width holder
     * for every row.
     */
    public static final int ITEM_TYPE_ACTION_WIDTH = 1001;

    private List<NotificationResultModel> mDatas = new ArrayList<>();
    private Context mContext;
    private ItemTouchHelperExtension mItemTouchHelperExtension;
    private List<Detail> mFromDetails;
    private List<Detail_> mToDetails;
    private List<Fromuser> mFromUser;


    public MainRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given list rather than keeping it, so a caller may later clear or refill its own
     * list without changing what is shown; a null argument makes addAll throw.
     */
    public void setDatas( List<NotificationResultModel> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
    }

    /**
     * Refreshes the whole list, because notifyDataSetChanged carries no finer detail about what
     * changed.
     */
    public void updateData(List<NotificationResultModel> datas) {
        setDatas(datas);
        notifyDataSetChanged();
    }

    public void setItemTouchHelperExtension(ItemTouchHelperExtension itemTouchHelperExtension) {
        mItemTouchHelperExtension = itemTouchHelperExtension;
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =getLayoutInflater().inflate(R.layout.list_item_main,parent,false);

        if (viewType == ITEM_TYPE_ACTION_WIDTH) {
            return new ItemSwipeWithActionWidthViewHolder(view);
        } else {
            return new ItemSwipeWithActionWidthNoSpringViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemBaseViewHolder baseHolder = ((ItemBaseViewHolder) holder);
        baseHolder.bind(mDatas.get(position));
        baseHolder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (holder instanceof ItemViewHolderWithRecyclerWidth) {
            ((ItemViewHolderWithRecyclerWidth) holder).mActionViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it stays correct after earlier rows have been removed.
                    doDelete(holder.getAdapterPosition());
                }
            });
        } else if (holder instanceof ItemSwipeWithActionWidthViewHolder) {
            ItemSwipeWithActionWidthViewHolder h = (ItemSwipeWithActionWidthViewHolder) holder;

        }
    }

    /**
     * notifyItemRemoved animates just this row away; position must lie in 0..size-1, or remove
     * throws.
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
        return  ITEM_TYPE_ACTION_WIDTH;
    }

    class ItemViewHolderWithRecyclerWidth extends ItemBaseViewHolder {

        View mActionViewDelete;

        public ItemViewHolderWithRecyclerWidth(View itemView) {
            super(itemView);
        }
    }

    class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements Extension {

        public ItemSwipeWithActionWidthViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Tells the helper how far a swipe may open: the laid-out width of the row's action
         * container, in pixels.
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
            return mActionContainer.getWidth();
        }
    }


    /**
     * Looks up the row's text views, the content view that the touch callback slides sideways and
     * the action container under it.
     */
    class ItemBaseViewHolder extends RecyclerView.ViewHolder {
        View mViewContent;
        View mActionContainer;
        TextView mName;
        TextView mTextTitle;
        TextView mTextIndex;
        public ItemBaseViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mTextTitle = (TextView) itemView.findViewById(R.id.text_list_main_title);
            mTextIndex = (TextView) itemView.findViewById(R.id.text_list_main_index);
            mViewContent = itemView.findViewById(R.id.view_list_main_content);
            mActionContainer = itemView.findViewById(R.id.view_list_main_action_container);
        }

        /**
         * Takes the first name from the first details entry, so a null fromuser or an empty
         * details list makes this throw.
         */
        public void bind(NotificationResultModel item) {

                mName.setText(item.getFromuser().getDetails().get(0).getFirstname());

                item.getType();

                mTextTitle.setText(item.getVarmessage());
                mTextIndex.setText(item.getCreatedAt());

            // Touching an item starts dragging it right away
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only a press starts the drag, but the listener returns true for every event,
                    // so the row consumes all of its touches.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelperExtension.startDrag(ItemBaseViewHolder.this);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Gets no movement from the touch callback; onCreateViewHolder does not create this type.
     */
    class ItemNoSwipeViewHolder extends ItemBaseViewHolder {
        public ItemNoSwipeViewHolder(View view) {
            super(view);

        }
    }
}
