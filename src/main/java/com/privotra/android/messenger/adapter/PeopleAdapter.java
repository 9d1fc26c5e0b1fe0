/*
 * Lists people from a Firestore query and passes a tapped Person to the selection listener given
 * at construction. Rows reuse the item_conversation layout. On bind, the holder loads the photo
 * and sets an accessibility description that inserts the person's name into a string resource. It
 * then shows the name and status text, and fills personText1 with the timestamp as day, short
 * month and time. One static date format is shared by all instances and rows.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PeopleAdapter extends FirestoreRecyclerAdapter<Person, PeopleAdapter.ViewHolder> {
    public static final Companion companion = new Companion();
    /**
     * Built once, with the default locale taken at class load, and a later change of the default
     * locale is not picked up. For example, a timestamp on 5 March at 14:07 renders as "05 Mar
     * 14:07" in an English locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
    private final OnItemSelectedListener listener;

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int i, Person person) {
        viewHolder.bind(person, this.listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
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
            ImageView imageView = (ImageView) this.itemView.findViewById(Ids.personPhoto);
            GlideApp.with(imageView.getContext()).load(person.getPhotoUrl()).placeholder(R.drawable.ic_person_white_24dp).into(imageView);
            String description = imageView.getContext().getString(R.string.description_person_icon);
            // The resource text is treated as a format pattern, with the name as its only
            // argument.
            imageView.setContentDescription(String.format(description, person.getName()));
            ((TextView) this.itemView.findViewById(Ids.personName)).setText(person.getName());
            Date timestamp = person.getTimestamp();
            // With no timestamp, personText1 is cleared, so a recycled row shows no earlier person's
            // time.
            if (timestamp != null) {
                ((TextView) this.itemView.findViewById(Ids.personText1)).setText(PeopleAdapter.getDateFormat().format(timestamp));
            } else {
                ((TextView) this.itemView.findViewById(Ids.personText1)).setText("");
            }
            ((TextView) this.itemView.findViewById(Ids.personText2)).setText(person.getStatusTxt());
            // A new listener is made on every bind and carries only the Person, so a tap reports
            // the model this row was last bound to, with no position.
            this.itemView.setOnClickListener(new PersonClickListener(onItemSelectedListener, person));
        }
    }

    /**
     * Static accessor through which ViewHolder.bind reaches the shared formatter.
     */
    public static final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public PeopleAdapter(FirestoreRecyclerOptions<Person> options, OnItemSelectedListener onItemSelectedListener) {
        super(options);
        this.listener = onItemSelectedListener;
    }
}
