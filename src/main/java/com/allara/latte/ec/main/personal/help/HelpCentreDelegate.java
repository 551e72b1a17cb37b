/*
 * Shows the help-centre question list. On view binding it posts a signed request to
 * api/help/helpQuestion and turns the reply into items with HelpDataConverter. Only once that
 * reply arrives does it attach a HelpAdapter and a HelpItemClickListener to the RecyclerView.
 * Tapping a row opens that question's page, and the back text pops this screen off the stack.
 */
package com.allara.latte.ec.main.personal.help;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Help centre
 *
 */
public class HelpCentreDelegate extends LatteDelegate {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private List<MultipleItem> items;
    private HelpAdapter adapter;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_help_centre;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        final Map<String, String> map = new LinkedHashMap<>();
        // The signature is taken over the query built before "sign" is put into the map, so it
        // covers the other parameters but not itself.
        final String sign = Md5Utils.md5Upper(QueryStringBuilder.build(map)).toUpperCase();
        map.put("sign", sign);
        // The query is rebuilt after sign is added and sent as the single parameter para.
        final String query = QueryStringBuilder.build(map);
        // Captured because inside the anonymous ISuccess, this names the callback, not the
        // delegate the click listener must navigate from.
        final LatteDelegate latteDelegate = this;
        RestClient.builder()
                .url("api/help/helpQuestion")
                .params("para", query)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The items, adapter, layout manager and touch listener are set up only in
                        // this callback, so the RecyclerView stays empty until a successful reply.
                        items = new HelpDataConverter().setData(response).getItems();
                        adapter = new HelpAdapter(items);
                        final LinearLayoutManager manager = new LinearLayoutManager(getHostContext());
                        rvList.setLayoutManager(manager);
                        rvList.setAdapter(adapter);
                        final HelpItemClickListener itemClickListener = new HelpItemClickListener(latteDelegate);
                        rvList.addOnItemTouchListener(itemClickListener);
                    }
                })
                .with(this)
                .build()
                .post();
    }

    /**
     * Bound to the back text; popping returns to the previous screen on the stack.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        getSupportDelegate().pop();
    }
}
