/*
 * Click handler for a conversation row that forwards the bound Conversation and the row's current
 * adapter position to the selection listener.
 */
package com.privotra.android.messenger.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.model.Conversation;

final class ConversationClickListener implements View.OnClickListener {
    final Conversation conversation;
    final ConversationAdapter.ViewHolder holder;
    final ConversationAdapter.OnConversationSelectedListener listener;

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the holder has no position (-1)
        if (this.holder.getAdapterPosition() != RecyclerView.NO_POSITION && this.listener != null) {
            // The position is read at click time, not at bind time, so rows inserted or removed
            // above this one since binding still yield its current index.
            this.listener.onSelected(this.conversation, this.holder.getAdapterPosition());
        }
    }

    ConversationClickListener(ConversationAdapter.ViewHolder viewHolder, ConversationAdapter.OnConversationSelectedListener onConversationSelectedListener, Conversation conversation) {
        this.holder = viewHolder;
        this.listener = onConversationSelectedListener;
        this.conversation = conversation;
    }
}
