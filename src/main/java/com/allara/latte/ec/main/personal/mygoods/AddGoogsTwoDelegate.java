/*
 * Second step of an add-goods flow. It receives the goods info from the previous screen, fetches a
 * parameter dictionary from "api/supGoods/dict" and shows it as an editable list. On Next it reads
 * one typed value per row into a GoodsCategoryModel. The first four values become package, source,
 * origin and brand; if any is empty a toast asks for input, otherwise they are wrapped as four
 * key/value ParamItem objects and passed with the original goods info to AddGoogsThreeDelegate.
 * The adapter is only set once the fetch succeeds, so collecting input depends on that request
 * having returned.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.GoodsCategoryModel;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加商品两步
 */

public class AddGoogsTwoDelegate extends LatteDelegate {

    @BindView(R2.id.addgoods_two_icon_close)
    IconTextView addgoodsTwoIconClose;
    @BindView(R2.id.addgoods_part_one)
    LinearLayoutCompat addgoodsPartOne;

    @BindView(R2.id.goodslist_param)
    RecyclerView goodslistParam;
    @BindView(R2.id.guize_content_1)
    TextView guizeContent1;
    @BindView(R2.id.addgoods_part_two)
    LinearLayoutCompat addgoodsPartTwo;
    @BindView(R2.id.btn_addgoods_two_prev)
    AppCompatButton btnAddgoodsTwoPrev;
    @BindView(R2.id.btn_addgoods_two_next)
    AppCompatButton btnAddgoodsTwoNext;
    /**
     * Goods info handed over through newInstance, read back in onCreate and forwarded unchanged to
     * the third step.
     */
    private GoodsCategoryModel goodsInfo;

    /**
     * Rebuilt from the form on each successful collectInputs call and read by onClickNext.
     */
    private GoodsCategoryModel goodsModel;
    /**
     * Null until the dictionary request returns ret "1"; collectInputs returns false while it is
     * null.
     */
    private GoodsPropertyAdapter adapter;

    /**
     * Row values in adapter order, replaced with a fresh list on every collect.
     */
    private List<String> formValues;

    /**
     * Stores the model under the "goodsInfo" key, which onCreate reads back with the same key.
     */
    public static AddGoogsTwoDelegate newInstance(GoodsCategoryModel goodsInfo){
        Bundle args = new Bundle();
        args.putSerializable("goodsInfo",goodsInfo);
        AddGoogsTwoDelegate delegate = new AddGoogsTwoDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments goodsInfo stays null and is passed on as null to the next step.
        if (getArguments() != null) {
            goodsInfo = (GoodsCategoryModel) getArguments().getSerializable("goodsInfo");
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // The list is fetched each time the view is bound, so a rebuilt view gets a fresh adapter.
        loadList("api/supGoods/dict");
    }

    /**
     * 加载商品参数数据
     * @param url
     */
    private void loadList(String url){
        RestClient.builder()
                .context(getContext())
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(response);
                        final String ret = json.getString("ret");
                        String msg = json.getString("msg");
                        // Only ret "1" fills the list; "0" just shows the server message, and any
                        // other ret does nothing, leaving adapter null.
                        if(ret.equals("1")){
                            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();

                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            goodslistParam.setLayoutManager(manager);

                            // GoodsDictConverter parses the same raw response again into the rows
                            // the adapter displays.
                            final  ArrayList<MultipleItem> list = new GoodsDictConverter()
                                    .setJsonData(response)
                                    .convert();

                            adapter = new GoodsPropertyAdapter(list);
                            goodslistParam.setAdapter(adapter);

                            // Row taps are handled by GoodsItemClickListener, which gets this
                            // fragment and the list view.
                            goodslistParam.addOnItemTouchListener(new GoodsItemClickListener(AddGoogsTwoDelegate.this,goodslistParam));
                        }else if(ret.equals("0")){
                            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .delegate(this)
                .build()
                .get();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_addgood_step_two_list;
    }

    @OnClick(R2.id.addgoods_two_icon_close)
    public void onClickBack(){
        // Goes through the activity's back handling, whereas onClickPrev pops this fragment
        // directly.
        getSupportDelegate().getActivity().onBackPressed();
    }

    /**
     * 收集输入内容
     */
    private boolean collectInputs() {
        // Reset first so values from an earlier attempt never carry over.
        formValues = new ArrayList<>();
        // False here means the list was never loaded, so onClickNext does nothing.
        if (adapter == null) {
            return false;
        }
        for (int idx = 0; idx < adapter.getData().size(); idx++) {
            // Rows are read through the RecyclerView's attached child views by position, so row
            // idx is taken as child idx; each row layout must contain R.id.param_value.
            EditText editText = (EditText) goodslistParam.getChildAt(idx).findViewById(R.id.param_value);
            String value = editText.getText().toString();
            formValues.add(value);
        }
        // Positions 0 to 3 map in order to package, source, origin and brand; rows past the fourth
        // are read but not used.
        if(formValues.size()>0){
            goodsModel = new GoodsCategoryModel();
            goodsModel.goodsPackage = formValues.get(0);
            goodsModel.goodsSource = formValues.get(1);
            goodsModel.goodsProd = formValues.get(2);
            goodsModel.goodsBrand = formValues.get(3);
            return true;
        }
        return false;
    }

    @OnClick({R2.id.btn_addgoods_two_prev})
    public void onClickPrev(){
        // Pops this step off the fragment stack, returning to the previous step.
        getSupportDelegate().pop();
    }

    @OnClick({R2.id.btn_addgoods_two_next})
    public void onClickNext(){
        // Nothing happens when collecting fails, that is, with no adapter or no rows.
        boolean ok = collectInputs();
        if(ok){
            // 准备参数
            Map<String,Object> map1 = new HashMap<>();
            // Each map pairs a fixed label under "k" with the entered value under "v", in the same
            // order as the form rows.
            map1.put("k","包装");
            map1.put("v",goodsModel.goodsPackage);

            Map<String,Object> map2 = new HashMap<>();
            map2.put("k","国产/进口");
            map2.put("v",goodsModel.goodsSource);

            Map<String,Object> map3 = new HashMap<>();
            map3.put("k","产地");
            map3.put("v",goodsModel.goodsProd);

            Map<String,Object> map4 = new HashMap<>();
            map4.put("k","品牌");
            map4.put("v",goodsModel.goodsBrand);

            ParamItem item1 = new ParamItem();
            item1.setData(map1);

            ParamItem item2 = new ParamItem();
            item2.setData(map2);

            ParamItem item3 = new ParamItem();
            item3.setData(map3);

            ParamItem item4 = new ParamItem();
            item4.setData(map4);

            // TextUtils.isEmpty treats null and "" alike, so a blank row blocks the step; the
            // items built above are then discarded.
            if(TextUtils.isEmpty(goodsModel.goodsPackage) || TextUtils.isEmpty(goodsModel.goodsSource) || TextUtils.isEmpty(goodsModel.goodsProd)||TextUtils.isEmpty(goodsModel.goodsBrand)){
                Toast.makeText(getContext(),"请填写信息",Toast.LENGTH_SHORT).show();
            }else {
                // The list order package, source, origin, brand is the order the third step
                // receives.
                ArrayList<ParamItem> params = new ArrayList<>();
                params.add(item1);
                params.add(item2);
                params.add(item3);
                params.add(item4);

                AddGoogsThreeDelegate addGoogsThree = AddGoogsThreeDelegate.newInstance(goodsInfo,params);
                getSupportDelegate().start(addGoogsThree);
            }

        }
    }
}
