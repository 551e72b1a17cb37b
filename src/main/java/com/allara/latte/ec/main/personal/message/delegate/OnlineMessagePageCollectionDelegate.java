/*
 * Shows one page of the online message tabs as a vertical list rendered by
 * ProcessedMessageAdapter. Its rows come from ProgressItemBuilder, built from the page index with
 * null as the data input. The index is read from the arguments in onCreate, before onBindView
 * builds the list.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.message.adapter.ProcessedMessageAdapter;
import com.allara.latte.ec.main.personal.message.builder.ProgressItemBuilder;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OnlineMessagePageCollectionDelegate extends LatteDelegate {
    @BindView(R.id.rv_system)
    RecyclerView mRvSystem;
    private Map<Integer, ArrayList<MultipleItem>> messagesByType = new HashMap<>();
    private int position;
    private ProgressItemBuilder progressBuilder;

    /**
     * Stores the index under "MESSAGE_POSTION", the key that onCreate reads. OnlineMessageDelegate
     * calls this with 0 and 1.
     */
    public static OnlineMessagePageCollectionDelegate newInstance(int position) {
        final Bundle args = new Bundle();
        args.putInt("MESSAGE_POSTION", position);
        final OnlineMessagePageCollectionDelegate delegate = new OnlineMessagePageCollectionDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object getLayoutId() {
        // Shares the message page layout, which contains the rv_system list bound here.
        return R.layout.delegate_system_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        progressBuilder = new ProgressItemBuilder();
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvSystem.setLayoutManager(manager);
        // No request is made; the rows come straight from the builder for this index.
        ProcessedMessageAdapter adapter = new ProcessedMessageAdapter(progressBuilder.buildProgressItems(null, position));
        mRvSystem.setAdapter(adapter);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the index stays 0.
            position = getArguments().getInt("MESSAGE_POSTION");
        }

    }


}
