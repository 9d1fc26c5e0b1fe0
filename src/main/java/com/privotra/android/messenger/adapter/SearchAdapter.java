/*
 * Shows search results as a list of people from a Firestore query. Each row is inflated from
 * search_item and shows a photo and a name. Binding sets a SearchClickListener on the row, which
 * reports the bound Person through the OnUserSelectedListener passed to the constructor. Unlike
 * the conversation list, only the model is passed back, not a position.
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
import com.privotra.android.messenger.model.GlideApp;
import com.privotra.android.messenger.model.Person;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;

public class SearchAdapter extends FirestoreRecyclerAdapter<Person, SearchAdapter.ViewHolder> {
    /**
     * Shared by every row; null is allowed and makes taps do nothing.
     */
    private final OnUserSelectedListener listener;

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int i, Person person) {
        viewHolder.bind(person, this.listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public interface OnUserSelectedListener {
        void onUserSelected(Person person);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        public final void bind(Person person, OnUserSelectedListener onUserSelectedListener) {
            ImageView imageView = (ImageView) this.itemView.findViewById(Ids.imageSearch);
            // The person placeholder drawable shows in the image view while the photo loads.
            GlideApp.with(imageView.getContext()).load(person.getPhotoUrl()).placeholder(R.drawable.ic_person_white_24dp).into(imageView);
            ((TextView) this.itemView.findViewById(Ids.textSearch)).setText(person.getName());
            // Replacing the click listener on every bind keeps a recycled row from reporting the
            // person it showed before.
            this.itemView.setOnClickListener(new SearchClickListener(onUserSelectedListener, person));
        }
    }

    public SearchAdapter(FirestoreRecyclerOptions<Person> options, OnUserSelectedListener onUserSelectedListener) {
        super(options);
        this.listener = onUserSelectedListener;
    }
}
