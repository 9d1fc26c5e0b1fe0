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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Shows people with photo, name, last timestamp and status. A click passes the person to the
 * listener, if one was given.
 */
public class PeopleAdapter extends FirestoreRecyclerAdapter<Person, PeopleAdapter.ViewHolder> {
    public static final Companion companion = new Companion();
    /**
     * One formatter is shared by all rows and gives day, short month and 24-hour time. The locale
     * is read once when the class loads. SimpleDateFormat is not thread-safe, so use it only from
     * the UI thread.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
    private final OnItemSelectedListener listener;

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int i, Person person) {
        viewHolder.bind(person, this.listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the conversation row layout, so that layout must keep personPhoto, personName,
        // personText1 and personText2.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_conversation, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Person person);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        public final void bind(Person person, OnItemSelectedListener onItemSelectedListener) {
            View view = this.itemView;
            ImageView imageView = (ImageView) view.findViewById(Ids.personPhoto);
            GlideApp.with(imageView.getContext()).load(person.getPhotoUrl()).placeholder(R.drawable.ic_person_white_24dp).into((ImageView) this.itemView.findViewById(Ids.personPhoto));
            View view2 = this.itemView;
            ImageView imageView2 = (ImageView) view2.findViewById(Ids.personPhoto);
            View view3 = this.itemView;
            // The resource is a format pattern, and the person's name fills its first placeholder.
            String string = view3.getContext().getString(R.string.description_person_icon);
            Object[] objArr = {person.getName()};
            String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
            imageView2.setContentDescription(format);
            View view4 = this.itemView;
            TextView textView = (TextView) view4.findViewById(Ids.personName);
            textView.setText(person.getName());
            Date timestamp = person.getTimestamp();
            // With no timestamp, personText1 is cleared, so a recycled row shows no earlier person's
            // time.
            if (timestamp != null) {
                View view5 = this.itemView;
                TextView textView2 = (TextView) view5.findViewById(Ids.personText1);
                textView2.setText(PeopleAdapter.getDateFormat().format(timestamp));
            } else {
                ((TextView) this.itemView.findViewById(Ids.personText1)).setText("");
            }
            View view6 = this.itemView;
            TextView textView3 = (TextView) view6.findViewById(Ids.personText2);
            textView3.setText(person.getStatusTxt());
            // The listener is replaced on every bind so a recycled row selects the person it
            // currently shows.
            this.itemView.setOnClickListener(new PersonClickListener(onItemSelectedListener, person));
        }
    }

    public static final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public PeopleAdapter(FirestoreRecyclerOptions<Person> options, OnItemSelectedListener onItemSelectedListener) {
        super(options);
        this.listener = onItemSelectedListener;
    }
}
