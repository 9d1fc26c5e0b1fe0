/*
 * Displays chat messages from a Firestore query and lets one caller hear when the data set
 * changes. Each row is inflated from item_message and shows the message text. It also shows a
 * photo loaded through GlideApp, with a person placeholder while it loads. FirebaseUI calls
 * onDataChanged after it has applied each snapshot, and the adapter then notifies the listener set
 * through setOnItemAddedListener, if there is one.
 */
package com.privotra.android.messenger.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.Ids;
import com.privotra.android.messenger.R;
import com.privotra.android.messenger.model.GlideApp;
import com.privotra.android.messenger.model.Message;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;

public class MessageAdapter extends FirestoreRecyclerAdapter<Message, MessageAdapter.ViewHolder> {
    /**
     * Not final and null until setOnItemAddedListener is called, so changes that arrive before
     * then trigger no callback.
     */
    private OnItemAddedListener listener;

    public interface OnItemAddedListener {
        void onItemAdded();
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int i, Message message) {
        // Binds the item taken from the snapshot list, not the passed model
        viewHolder.bind(getSnapshots().get(i));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public static final Companion companion = new Companion();

        public ViewHolder(View view) {
            super(view);
        }

        public final void bind(Message message) {
            ((TextView) this.itemView.findViewById(Ids.messageItemText)).setText(message.getText());
            GlideApp.with(this.itemView.getContext()).load(message.getPhotoUrl()).placeholder(R.drawable.ic_person_white_24dp).into((ImageView) this.itemView.findViewById(Ids.messageItemImageView));
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }

    public MessageAdapter(FirestoreRecyclerOptions<Message> options) {
        super(options);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Runs once per processed snapshot, whether items were added, changed or removed, so the
        // callback is not limited to additions.
        if (this.listener != null) {
            this.listener.onItemAdded();
        }
        Log.d("tag", "OnDataChanged");
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public final void setOnItemAddedListener(OnItemAddedListener onItemAddedListener) {
        this.listener = onItemAddedListener;
    }
}
