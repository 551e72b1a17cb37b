/*
 * Holds a list of items for a RecyclerView adapter and refreshes the whole list on every change;
 * subclasses supply view creation and binding, since onCreateViewHolder here returns null and
 * onBindViewHolder does nothing.
 */
package com.allara.latte.ec.main.sell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 自定义RecyclerView列表适配器基类
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public ArrayList<T> items;
    public Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 填充列表数据
     */
    public void addItems(ArrayList<T> datas) {
        // Null or empty input is ignored; the first non-empty list is adopted as items itself, and
        // later ones are appended to it.
        if (datas != null  && datas.size() > 0) {
            if (items == null){
                items = datas;
                notifyDataSetChanged();
            } else {
                items.addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置列表数据
     */
    public void setItems(ArrayList<T> newItems){
        // Null or empty input leaves items null, so getItemCount reports 0.
        items = null;
        if (newItems != null && newItems.size() > 0){
            items = newItems;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
