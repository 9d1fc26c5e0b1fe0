/*
 * Mirrors a Firestore query's documents, as model objects, into RecyclerView items while
 * listening.
 */
package com.firebase.ui.firestore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FirebaseUI's Firestore adapter (see FirestoreRecyclerOptions): between
 * startListening and stopListening it keeps the query's documents, mapped onto the model class.
 */
public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirestoreRecyclerOptions<T> options;
    private final List<T> snapshots = new ArrayList<>();
    private ListenerRegistration registration;

    public FirestoreRecyclerAdapter(FirestoreRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        if (registration == null) {
            registration = options.query.addSnapshotListener((value, error) -> {
                snapshots.clear();
                for (DocumentSnapshot document : value.getDocuments()) {
                    snapshots.add(document.toObject(options.modelClass));
                }
                // Redraws the whole list on each snapshot, unlike FirebaseUI, which notifies
                // single item changes.
                notifyDataSetChanged();
                onDataChanged();
            });
        }
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
        snapshots.clear();
        notifyDataSetChanged();
    }

    public List<T> getSnapshots() {
        return snapshots;
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, snapshots.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    public void onDataChanged() {
    }
}
