package helpers;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Attaches adapters to lists once they have data to show. */
public final class ListVisibility {

    private ListVisibility() {
    }

    /** An adapter whose rows fall into sections; rows with the same header id share one header. */
    public abstract static class StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract int getHeaderId(int pos);

        public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int pos);

        public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int pos);
    }

    /**
     * Puts the adapter on the list when it isn't there yet; removeAndRecycleExistingViews is passed on to
     * RecyclerView.swapAdapter.
     */
    public static void update(RecyclerView list, RecyclerView.Adapter<?> adapter, boolean removeAndRecycleExistingViews) {
        if (list != null && list.getAdapter() != adapter) {
            list.swapAdapter(adapter, removeAndRecycleExistingViews);
        }
    }
}
