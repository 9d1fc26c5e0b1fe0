/*
 * Click handler for a search result row that hands the Person captured at bind time to the
 * user-selection listener, and ignores the tap if no listener was supplied.
 */
package com.privotra.android.messenger.adapter;

import android.view.View;

import com.privotra.android.messenger.model.Person;

final class SearchClickListener implements View.OnClickListener {
    final SearchAdapter.OnUserSelectedListener listener;
    final Person person;

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onUserSelected(this.person);
        }
    }

    SearchClickListener(SearchAdapter.OnUserSelectedListener onUserSelectedListener, Person person) {
        this.listener = onUserSelectedListener;
        this.person = person;
    }
}
