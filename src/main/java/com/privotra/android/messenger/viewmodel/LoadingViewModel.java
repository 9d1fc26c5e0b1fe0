/*
 * Holds a loading flag in a ViewModel, so the value survives configuration changes such as
 * rotation.
 */
package com.privotra.android.messenger.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LoadingViewModel extends ViewModel {
    private boolean loading;

    public final boolean getLoading() {
        return this.loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
