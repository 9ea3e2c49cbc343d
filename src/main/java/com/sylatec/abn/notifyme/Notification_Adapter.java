package com.sylatec.abn.notifyme;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.notication.Detail;
import com.sylatec.abn.notication.Detail_;
import com.sylatec.abn.notication.NotificationResultModel;

import java.util.List;

/**
 * The member's conversations: the partner's name, the last message and the unread count. A tap
 * on a row is passed on to the listener with the row's position.
 */
public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.ViewHolder> {

    public interface Notification_Listener {
        void rv_OnClick(int position);
    }

    private List<NotificationResultModel> mChats;
    private String mLoginID;
    private Notification_Listener mListener;

    public Notification_Adapter(List<NotificationResultModel> chats, String loginId, Notification_Listener listener) {
        mChats = chats;
        mLoginID = loginId;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NotificationResultModel chat = mChats.get(position);
        // The partner is the member at the other end from the one logged in.
        if (chat.getFromid().equals(mLoginID)) {
            Detail_ partner = chat.getTouser().getDetails().get(0);
            holder.mName.setText(fullName(partner.getFirstname(), partner.getMiddlename(), partner.getLastname()));
        } else {
            Detail partner = chat.getFromuser().getDetails().get(0);
            holder.mName.setText(fullName(partner.getFirstname(), partner.getMiddlename(), partner.getLastname()));
        }
        holder.mTextTitle.setText(chat.getVarmessage());
        holder.mTextIndex.setText(chat.getUnreadcount());
        // The content view may take the taps of the whole row, so both report the click.
        View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.rv_OnClick(holder.getAdapterPosition());
            }
        };
        holder.itemView.setOnClickListener(rowClick);
        holder.mViewContent.setOnClickListener(rowClick);
    }

    @Override
    public int getItemCount() {
        return mChats.size();
    }

    /**
     * A middle name of a single space counts as absent, as in the other lists.
     */
    private static String fullName(String firstName, String middleName, String lastName) {
        if (" ".equals(middleName)) {
            return firstName + " " + lastName;
        }
        return firstName + " " + middleName + " " + lastName;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTextTitle;
        TextView mTextIndex;
        View mViewContent;

        ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mTextTitle = (TextView) itemView.findViewById(R.id.text_list_main_title);
            mTextIndex = (TextView) itemView.findViewById(R.id.text_list_main_index);
            mViewContent = itemView.findViewById(R.id.view_list_main_content);
        }
    }
}
