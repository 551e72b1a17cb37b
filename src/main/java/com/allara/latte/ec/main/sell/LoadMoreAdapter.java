package com.allara.latte.ec.main.sell;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allara.latte.ec.R;

/**
 * Wraps a list adapter and adds one footer row below its rows: list_loading_view while more pages
 * may come, list_loaded_view once there is no more data. Changes of the wrapped adapter are passed
 * on, so the list follows it.
 */
@SuppressWarnings("unchecked")
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter adapter;
    @LayoutRes
    private int footerLayout = R.layout.list_loading_view;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setFooterView(@LayoutRes int layoutRes) {
        footerLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void setNoMoreData(boolean noMoreData) {
        setFooterView(noMoreData ? R.layout.list_loaded_view : R.layout.list_loading_view);
    }

    public void setLoadEnd(boolean loadEnd) {
        setNoMoreData(loadEnd);
    }

    private boolean isFooter(int position) {
        return position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        final int count = adapter.getItemCount();
        // An empty list shows no footer; the screens show their own empty view.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's type is its layout id, which no wrapped row type uses.
        return isFooter(position) ? footerLayout : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == footerLayout) {
            final View footer = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            adapter.onBindViewHolder(holder, position);
        }
    }
}
