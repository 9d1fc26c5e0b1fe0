/*
 * Shows conversations from a Firestore query through FirebaseUI's FirestoreRecyclerAdapter and
 * reports taps back to the caller. Each row is inflated from item_conversation. On bind, the
 * holder fills the photo, name, author and text views from the Conversation model. It then
 * attaches a new ConversationClickListener that carries the holder, the model and the listener
 * given to the constructor, which every row shares.
 */
package com.privotra.android.messenger.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.Ids;
import com.privotra.android.messenger.R;
import com.privotra.android.messenger.model.Conversation;
import com.privotra.android.messenger.model.GlideApp;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;

public class ConversationAdapter extends FirestoreRecyclerAdapter<Conversation, ConversationAdapter.ViewHolder> {
    /**
     * Handed to every row on bind; it may be null, and ConversationClickListener then drops the
     * clicks.
     */
    private final OnConversationSelectedListener listener;

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int i, Conversation conversation) {
        viewHolder.bind(conversation, this.listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the RecyclerView adds the row itself, while the layout params
        // still come from viewGroup.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_conversation, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public interface OnConversationSelectedListener {
        void onSelected(Conversation conversation, int i);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        public final void bind(Conversation conversation, OnConversationSelectedListener onConversationSelectedListener) {
            ImageView imageView = (ImageView) this.itemView.findViewById(Ids.personPhoto);
            GlideApp.with(imageView.getContext()).load(conversation.getPhotoUrlP()).placeholder(R.drawable.ic_person_white_24dp).into(imageView);
            ((TextView) this.itemView.findViewById(Ids.personName)).setText(conversation.getNameP());
            ((TextView) this.itemView.findViewById(Ids.personText1)).setText(conversation.getAuthor());
            ((TextView) this.itemView.findViewById(Ids.personText2)).setText(conversation.getText());
            // A new click listener is set on every bind and replaces the one from the row's
            // previous model, so a recycled view never reports an old conversation.
            this.itemView.setOnClickListener(new ConversationClickListener(this, onConversationSelectedListener, conversation));
        }
    }

    public ConversationAdapter(FirestoreRecyclerOptions<Conversation> options, OnConversationSelectedListener onConversationSelectedListener) {
        super(options);
        this.listener = onConversationSelectedListener;
    }
}
