/*
 * Shows second-level categories in a list. showClassifies hands the list to the inner adapter and
 * shows the dialog. Each row's tap goes to onClassifyClicked, which rewrites the mIsSelected
 * flags, posts the tapped Classify on the default EventBus and dismisses. The Classify objects
 * belong to the caller, so flag changes are visible to it.
 */
package com.allara.latte.ec.main.sell;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.data.Classify;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Lists the second-level categories of a tab. Tapping one selects it (tapping the selected one
 * again clears it), posts it on the EventBus for the tab to reload, and closes the dialog.
 */
public class SecondClassifyDialog extends Dialog {

    /**
     * Field initializers run before the constructor body, so the adapter already exists when it is
     * set on the list.
     */
    private final ClassifyAdapter adapter = new ClassifyAdapter();

    public SecondClassifyDialog(@NonNull Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_second_classify, null);
        final RecyclerView classifyRv = rootView.findViewById(R.id.second_classify_rv);
        classifyRv.setLayoutManager(new LinearLayoutManager(context));
        classifyRv.setAdapter(adapter);
        setContentView(rootView);
    }

    public void showClassifies(ArrayList<Classify> classifies) {
        // The list is kept by reference, not copied.
        adapter.classifies = classifies;
        adapter.notifyDataSetChanged();
        show();
    }

    private void onClassifyClicked(Classify classify) {
        // The new state is taken before all flags are cleared, which would otherwise erase it. A
        // tapped selected entry ends with none selected; a tapped unselected one becomes the only
        // selected entry.
        final boolean selected = !classify.mIsSelected;
        for (Classify item : adapter.classifies) {
            item.mIsSelected = false;
        }
        classify.mIsSelected = selected;
        // The Classify is posted even when it was just deselected, so subscribers must check
        // mIsSelected.
        EventBus.getDefault().post(classify);
        dismiss();
    }

    private class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Classify> classifies = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_second_classify, parent, false);
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Classify classify = classifies.get(position);
            // A plain ViewHolder keeps no child references, so the text view is looked up on each
            // bind.
            final TextView nameTv = holder.itemView.findViewById(R.id.second_classify_tv);
            nameTv.setText(classify.mName);
            nameTv.setSelected(classify.mIsSelected);
            // A fresh listener on every bind captures this position's Classify, so a recycled row
            // never reports the item it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClassifyClicked(classify);
                }
            });
        }

        @Override
        public int getItemCount() {
            return classifies.size();
        }
    }
}
