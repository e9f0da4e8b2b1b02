// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.InfiniteScrollAdapter), which no registry
// serves: wraps an adapter so that its items repeat without end in both directions. Positions of this adapter
// map to the wrapped adapter's by modulo; getRealCurrentPosition maps the DiscreteScrollView's current item.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(@NonNull RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        this.wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                scrollToStart();
            }
        });
    }

    private boolean isInfinite() {
        return wrapped.getItemCount() > 1;
    }

    /** The first item of the wrapped adapter, near the middle of the endless range. */
    private int startPosition() {
        int count = wrapped.getItemCount();
        return CENTER - CENTER % count;
    }

    private void scrollToStart() {
        if (recyclerView != null && isInfinite()) {
            recyclerView.scrollToPosition(startPosition());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        scrollToStart();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    public int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? RecyclerView.NO_POSITION : position % count;
    }

    /** The wrapped adapter's position of the item now centred. */
    public int getRealCurrentPosition() {
        if (recyclerView instanceof DiscreteScrollView) {
            return getRealPosition(((DiscreteScrollView) recyclerView).getCurrentItem());
        }
        return RecyclerView.NO_POSITION;
    }
}
