/*
 * A RecyclerView that switches between itself and a separate empty view according to the adapter's
 * item count. The count is rechecked when an adapter is set, when the empty view is set and on
 * whole-dataset change notifications.
 */
package com.norneno.uikit.recyclerlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class NorneNoRecyclerView extends RecyclerView {

    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    public NorneNoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        // emptyView is used without a null check, so setEmptyView must be called before an adapter
        // is set or a change is notified.
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
