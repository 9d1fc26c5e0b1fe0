/*
 * Click handler for a people row that passes the Person captured at bind time to the selection
 * listener, and does nothing when that listener is null.
 */
package com.privotra.android.messenger.adapter;

import android.view.View;

import com.privotra.android.messenger.model.Person;

final class PersonClickListener implements View.OnClickListener {
    final PeopleAdapter.OnItemSelectedListener listener;
    final Person person;

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onItemSelected(this.person);
        }
    }

    PersonClickListener(PeopleAdapter.OnItemSelectedListener onItemSelectedListener, Person person) {
        this.listener = onItemSelectedListener;
        this.person = person;
    }
}
