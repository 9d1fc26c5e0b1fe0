/*
 * Scrolls the message list to adapter position 0 each time the message adapter reports an added
 * item, finding the RecyclerView through the activity's findCachedViewById.
 */
package com.privotra.android.messenger;

import androidx.recyclerview.widget.RecyclerView;

import com.privotra.android.messenger.adapter.MessageAdapter;

public final class ScrollToTopOnItemAddedListener implements MessageAdapter.OnItemAddedListener {
    final DetailsActivity activity;

    @Override // com.privotra.android.messenger.adapter.MessageAdapter.OnItemAddedListener
    public void onItemAdded() {
        ((RecyclerView) this.activity.findCachedViewById(Ids.recyclerMsgs)).scrollToPosition(0);
    }

    ScrollToTopOnItemAddedListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
