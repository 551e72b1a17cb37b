/*
 * Collects the first step of a new goods listing: text inputs plus five pickers, then hands a
 * filled GoodsCategoryModel to AddGoogsTwoDelegate. The category is chosen in a bottom popup that
 * walks three levels. Each level is loaded from api/supGoods/showCate and shown through
 * CategoryAdapter, and only a level-3 pick stores the three ids. The unit, specification, brand
 * and freight pickers share one popup layout and requestPopupList. They are told apart by the
 * codes "2" to "5" in categoryType and popupType, and they send whatever category ids are stored
 * at that moment. The origin field uses a local three-level picker built from an asset file in
 * onBindView.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.GoodsCategoryModel;
import com.allara.latte.ec.data.JsonBean;
import com.allara.latte.ec.main.personal.order.OrderSelectPresenter;
import com.allara.latte.ec.util.AssetUtils;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.popup.LattePopup;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Screen delegate whose layout comes from getLayoutId and whose views and click handlers
 * ButterKnife binds in onCreateView.
 */
public class AddGoogsOneDelegate extends LatteDelegate {

    /**
     * Ids of the picked brand, unit, specification and freight template. Being public static, they
     * are shared by every instance and outlive this one; this code only reads them, in
     * validateForm.
     */
    public static String trademarkId;
    public static String unitId;
    public static String specificationId;
    public static String freightId;
    /**
     * Level-2 id picked in the current category popup; it is copied into categoryIdTwo only when a
     * level-3 item is picked.
     */
    private String selectedIdTwo;
    /**
     * Reset to 0 after each completed category pick.
     */
    private float scrollOffset;
    /**
     * Width of the level-one header, captured on each level-1 pick; lastWidth receives the same
     * value.
     */
    private float measuredWidth;
    private float lastWidth;
    /**
     * Adapter positions of the latest pick at each level; selectedIdOne is the level-1 id held
     * until a level-3 pick commits it.
     */
    private int selectedPositionOne;
    private String selectedIdOne;
    private int selectedPositionThree;
    /**
     * Views of the most recently inflated popup. Every picker re-fetches them, so they refer to
     * the popup opened last.
     */
    private TextView levelOneView, levelTwoView, levelThreeView, backView, popBackView;
    Unbinder unbinder;
    @BindView(R.id.edit_addgoods_in_f_title) EditText editAddgoodsInFTitle;
    @BindView(R.id.edit_addgoods_in_huohao) EditText editAddgoodsInHuohao;
    @BindView(R.id.edit_addgoods_in_pinpai) TextView editAddgoodsInPinpai;
    @BindView(R.id.edit_addgoods_in_yunfei) TextView editAddgoodsInYunfei;
    @BindView(R.id.edit_addgoods_one_in_num2) EditText editAddgoodsOneInNum2;
    @BindView(R.id.edit_addgoods_three_in_num) EditText editAddgoodsThreeInNum;
    @BindView(R.id.edit_addgoods_three_in_price) EditText editAddgoodsThreeInPrice;
    @BindView(R.id.edit_addgoods_two_in_num) EditText editAddgoodsTwoInNum;
    @BindView(R.id.edit_addgoods_two_in_num2) EditText editAddgoodsTwoInNum2;
    @BindView(R.id.edit_addgoods_two_in_price) EditText editAddgoodsTwoInPrice;
    @BindView(R.id.guize_content) TextView guizeContent;
    @BindView(R.id.edit_addgoods_in_category) TextView mAddGoodsCategory;
    @BindView(R.id.edit_addgoods_in_guige) TextView mAddGoodsGui;
    @BindView(R.id.edit_addgoods_in_name) EditText mAddGoodsName;
    @BindView(R.id.edit_addgoods_in_num) EditText mAddGoodsNum;
    @BindView(R.id.edit_addgoods_in_price) EditText mAddGoodsPrice;
    @BindView(R.id.edit_addgoods_in_product) TextView mAddGoodsProd;
    @BindView(R.id.edit_addgoods_in_unit) TextView mAddGoodsUnit;
    @BindView(R.id.edit_addgoods_in_weight) EditText mAddGoodsWeight;
    @BindView(R.id.addgoods_step_icon_close) IconTextView mIconClose;
    @BindView(R.id.goods_line1) AppCompatImageView mImgLine1;
    @BindView(R.id.goods_line2) AppCompatImageView mImgLine2;
    @BindView(R.id.goods_line3) AppCompatImageView mImgLine3;
    @BindView(R.id.btn_addgoods_step_one) AppCompatButton mNextBtn;
    @BindView(R.id.price_one) LinearLayout priceOne;
    @BindView(R.id.price_three) LinearLayout priceThree;
    @BindView(R.id.price_two) LinearLayout priceTwo;
    private int currentIndex = 0;
    /**
     * popupBuilder and popupWindow are replaced each time any picker opens, and the close
     * listeners and callbacks act on the current one.
     */
    private LattePopup.Builder popupBuilder;//自定义弹框
    private LattePopup popupWindow;//自定义弹框
    /**
     * List inside the category popup, whose adapter setPopupAdapter swaps per level; the other
     * four pickers use recyclerView instead.
     */
    private RecyclerView classifyRecycler;
    /**
     * categoryIdOne to categoryIdThree hold the committed category path and stay null until the
     * first level-3 pick. categoryType selects the converter type and the label field: 2 unit, 3
     * specification, 4 brand, 5 freight template.
     */
    private String categoryIdOne, categoryIdTwo, categoryIdThree, categoryType;
    private RecyclerView recyclerView;
    private RefundTypeAdapter adapter;
    /**
     * Comma-joined category ids, rebuilt from the three id fields before each use.
     */
    private String categoryParents = "";
    /**
     * popupType and targetView are set by the flat picker that opened the popup and are handed to
     * OrderSelectPresenter when its list loads.
     */
    private String popupType;
    private TextView targetView;
    /**
     * Rebuilt on each validateForm call, even when validation then fails.
     */
    private GoodsCategoryModel goodsModel;
    /**
     * Category level names joined by '>', set on a level-3 pick and copied into the model.
     */
    private String categoryName;
    private int selectedPositionTwo;
    /**
     * Parallel picker data: cityList.get(i) and areaList.get(i) belong to provinceList.get(i), and
     * areaList.get(i).get(d) belongs to city d of that province.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Same text the address picker writes into mAddGoodsProd.
     */
    private String pickedAddress;

    @OnClick(R.id.addgoods_step_icon_close) public void onClickBack() {
        // Hides the soft keyboard tied to the title field, then passes the back press to the
        // activity.
        CommonUtils.hideKeyboard(getActivity(), editAddgoodsInFTitle);
        getSupportDelegate().getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_addgoods_step_one) public void onClickNext() {
        // validateForm both builds goodsModel and checks the inputs. The next step starts only
        // when every required field is non-empty, and it receives that model.
        if (validateForm()) {
            AddGoogsTwoDelegate addGoogsTwoDelegate = AddGoogsTwoDelegate.newInstance(goodsModel);
            getSupportDelegate().start(addGoogsTwoDelegate);
        }
    }

    @OnClick(R.id.edit_addgoods_in_category) public void getClassify() {
        //弹框
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.classify_three_popwindow, null);
        // The popup is rebuilt on every tap, so popupWindow and the header fields now point at
        // this instance for later clicks and callbacks.
        popupBuilder = new LattePopup.Builder(this.getContext()).setContentView(view);
        popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = popupBuilder.build();
        // Anchored at the bottom of this delegate's root view with no offset.
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        backView = (TextView) view.findViewById(R.id.tuihuo_back);
        popBackView = (TextView) view.findViewById(R.id.popBack);

        //分级点击

        levelOneView = (TextView) view.findViewById(R.id.sheng);
        levelTwoView = (TextView) view.findViewById(R.id.shi);
        levelThreeView = (TextView) view.findViewById(R.id.qu);

        classifyRecycler = (RecyclerView) view.findViewById(R.id.classify_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        classifyRecycler.setLayoutManager(layoutManager);
        // The level-one header starts as the prompt text; a level-1 pick in CategoryAdapter
        // replaces it with the picked name.
        levelOneView.setText("请选择");
        levelOneView.setTextColor(getResources().getColor(R.color.hole_title_lignt));
        //默认先隐藏二三级，分级点击选中后，再显示
        levelTwoView.setVisibility(View.GONE);
        levelThreeView.setVisibility(View.GONE);

        // Level 1 starts from parent id "0", and the response arrives in setPopupAdapter with
        // level 1.
        requestCategoryLevel(1, "0", "");

        //弹框关闭
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing keeps the committed ids and the field text; ids from a half-finished
                // walk stay in selectedIdOne and selectedIdTwo until they are overwritten.
                popupWindow.dismiss();
            }
        });
        popBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields and @OnClick handlers to the view the base class returns,
        // keeping the Unbinder for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings once the view is gone; bound fields must not be used after this.
        unbinder.unbind();
    }

    /**
     * popwindow
     *
     * @param url
     */
    private void requestPopupList(String url, final String categoryIds) {
        // A LinkedHashMap keeps insertion order, so both the signed string and the sent string
        // list categoryIds first and sign after it.
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("categoryIds", categoryIds);
        // The signature is the MD5 of the query string built from the map holding only
        // categoryIds, upper-cased; sign is then added and the string rebuilt.
        String md5Str = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(paramMap)).toUpperCase();
        paramMap.put("sign", md5Str);
        final String params = QueryStringBuilder.buildQueryString(paramMap);
        // The whole signed string is sent as a single parameter named para in a GET request.
        RestClient.builder()
                .context(getContext())
                .url(url)
                .params("para", params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d("AddGoogsOneDelegate", "-->>" + response);
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = json.getString("ret");
                        String msg = json.getString("msg");
                        // ret "1" fills the list, ret "0" shows the server message, and any other
                        // value leaves the popup list unchanged.
                        if (ret.equals("1")) {
                            // categoryType is read when the response arrives, so it reflects the
                            // picker tapped last.
                            final GoodsCategoryConverter converter = new GoodsCategoryConverter(categoryType);
                            final ArrayList<MultipleItem> data = converter.setJsonData(response).convert();
                            // Each response attaches a new layout manager and a new adapter to the
                            // current recyclerView.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new RefundTypeAdapter(data);
                            recyclerView.setAdapter(adapter);
                            // The presenter receives the target field, popup and popup type
                            // current at response time. Touch listeners add up on a RecyclerView,
                            // but each picker inflates a new list, so one response adds one
                            // listener to that list.
                            recyclerView.addOnItemTouchListener(new OrderSelectPresenter(AddGoogsOneDelegate.this, targetView, popupWindow, "1", "", popupType));
                        } else if (ret.equals("0")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .delegate(this)
                .build()
                .get();
    }

    /**
     * Reads every input, fills a fresh goodsModel from it, then checks the required fields in a
     * fixed order and shows a toast only for the first empty one.
     */
    private boolean validateForm() {
        String goodsNameInput = mAddGoodsName.getText().toString();
        String goodsTitleInput = editAddgoodsInFTitle.getText().toString();
        String pinpaiInput = editAddgoodsInPinpai.getText().toString();
        String categoryInput = mAddGoodsCategory.getText().toString();
        String prodInput = mAddGoodsProd.getText().toString();
        String priceInput = mAddGoodsPrice.getText().toString();
        String numInput = mAddGoodsNum.getText().toString();
        String weightInput = mAddGoodsWeight.getText().toString();
        String unitInput = mAddGoodsUnit.getText().toString();
        String guiInput = mAddGoodsGui.getText().toString();
        String yunfeiInput = editAddgoodsInYunfei.getText().toString();
        String huohaoInput = editAddgoodsInHuohao.getText().toString();
        String priceTwoInput = editAddgoodsTwoInPrice.getText().toString();
        String priceThreeInput = editAddgoodsThreeInPrice.getText().toString();
        String numOneInput = editAddgoodsOneInNum2.getText().toString();
        String numTwoInput = editAddgoodsTwoInNum2.getText().toString();
        String numTwoInputLow = editAddgoodsTwoInNum.getText().toString();
        String numThreeInputLow = editAddgoodsThreeInNum.getText().toString();

        // The ids are joined with ',' characters; before any level-3 pick all three are null, and
        // Java string concatenation writes each as null.
        categoryParents = categoryIdOne + ',' + categoryIdTwo + ',' + categoryIdThree;
        //将相关数据传给下一级页面
        goodsModel = new GoodsCategoryModel();
        goodsModel.goodsName = goodsNameInput;
        goodsModel.goodsTsubheading = goodsTitleInput;
        goodsModel.categoryParents = categoryParents;
        // The four picker ids come from the static fields, not from the text shown in those
        // fields.
        goodsModel.trademark1 = trademarkId;
        goodsModel.address = prodInput;
        goodsModel.sectionOnePrice = priceInput;
        goodsModel.sectionTwoPrice = priceTwoInput;
        goodsModel.sectionThreePrice = priceThreeInput;
        // Section one takes numInput as its lower bound and numOneInput as its upper bound, and
        // section two pairs numTwoInputLow with numTwoInput. Section three has only a lower bound
        // and a price.
        goodsModel.sectionQuantityOneLow = numInput;
        goodsModel.sectionQuantityTwoLow = numTwoInputLow;
        goodsModel.sectionQuantityThreeLow = numThreeInputLow;
        goodsModel.sectionQuantityOneHigh = numOneInput;
        goodsModel.sectionQuantityTwoHigh = numTwoInput;
        goodsModel.artNo = huohaoInput;
        goodsModel.weight = weightInput;
        goodsModel.unitId = unitId;
        goodsModel.specificationId = specificationId;
        goodsModel.freightId = freightId;
        goodsModel.categoryName = categoryName;

        // Checks test emptiness only: whitespace counts as filled, and prices, quantities and
        // weight are never parsed. For example, with the name filled and the title empty, only the
        // title toast appears, even if later fields are also empty.
        if (goodsNameInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if (goodsTitleInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品副标题", Toast.LENGTH_SHORT).show();
            return false;
        } else if (categoryInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品分类", Toast.LENGTH_SHORT).show();
            return false;
        } else if (pinpaiInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品品牌", Toast.LENGTH_SHORT).show();
            return false;
        } else if (prodInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品产地", Toast.LENGTH_SHORT).show();
            return false;
        } else if (huohaoInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品货号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (priceTwoInput.isEmpty() || priceThreeInput.isEmpty() || priceInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品价格", Toast.LENGTH_SHORT).show();
            return false;
        } else if (numInput.isEmpty() || numTwoInputLow.isEmpty() || numThreeInputLow.isEmpty() || numOneInput.isEmpty() || numTwoInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品数量", Toast.LENGTH_SHORT).show();
            return false;
        } else if (weightInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品重量", Toast.LENGTH_SHORT).show();
            return false;
        } else if (unitInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品单位", Toast.LENGTH_SHORT).show();
            return false;
        } else if (guiInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写商品规格", Toast.LENGTH_SHORT).show();
            return false;
        } else if (yunfeiInput.isEmpty()) {
            Toast.makeText(getContext(), "请填写运费模板", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Success also switches the next button to its pressed-style drawable before returning
            // true.
            mNextBtn.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.shape_login_btn_padding_press));
            return true;
        }
    }

    /**
     * Opens a three-column picker over the parallel lists and looks up the chosen indices in those
     * same lists to form the text.
     */
    private void showAddressPicker() {
        //条件选择器
        com.bigkoo.pickerview.OptionsPickerView pvOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(this.getContext(), new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provinceList.get(options1).getPickerViewText()
                        + "-" + cityList.get(options1).get(options2)
                        + "-" + areaList.get(options1).get(options2).get(options3);
                // Example: indices 0, 1, 2 give the text of provinceList[0], then cityList[0][1],
                // then areaList[0][1][2], joined by '-'. A city with no areas contributes the
                // empty string, so the text ends with a dash.
                mAddGoodsProd.setText(tx);
                pickedAddress = tx;
            }
        }).setTitleText("").setDividerColor(0xff888888)
                .setTextColorCenter(0xff888888)
                .setContentTextSize(13)
                .setOutSideCancelable(false).build();
        // The three lists must stay index-aligned, which loadProvinceData ensures by adding
        // exactly one area list per city.
        pvOptions.setPicker(provinceList, cityList, areaList);//三级选择器
        pvOptions.show();
    }

    /**
     * 省市区数据
     */
    private void loadProvinceData() {
        // The asset should hold a JSON array of province objects; if parsing fails early,
        // parseJsonBeans returns fewer or no beans and the lists shrink with it.
        String JsonData = AssetUtils.readAssetAsString(getContext(), "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseJsonBeans(JsonData);//用Gson 转成实体
        //一级数据
        provinceList = jsonBean;

        // For province i, one city-name list and one list of area lists are appended, so index i
        // is shared across all three lists.
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> areaName = new ArrayList<>();//该城市的所有地区列表
            for (int d = 0; d < jsonBean.get(i).getCityList().size(); d++) {//遍历该省份的所有城市
                cityName.add(jsonBean.get(i).getCityList().get(d).getName());
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                ArrayList<String> areaAddress = new ArrayList<>();
                if (jsonBean.get(i).getCityList().get(d).getArea() == null
                        || jsonBean.get(i).getCityList().get(d).getArea().size() == 0) {
                    areaAddress.add("");
                    areaName.add(areaAddress);
                    continue;
                }
                // Areas are copied in source order, so picker index j is area j of that city.
                for (int j = 0; j < jsonBean.get(i).getCityList().get(d).getArea().size(); j++) {
                    String areaStr = jsonBean.get(i).getCityList().get(d).getArea().get(j);
                    areaAddress.add(areaStr);
                }
                areaName.add(areaAddress);
            }
            cityList.add(cityName);
            areaList.add(areaName);
        }
    }

    /**
     * Parses the text as a JSON array with org.json, then maps each element to JsonBean with Gson.
     * Any exception, such as malformed text or an element that is not an object, ends the loop,
     * and beans parsed before it stay in the result.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Loads one level of the category tree. Every level except 4 sends parentId, level 4 sends
     * categoryIds instead, and signing follows the same scheme as requestPopupList.
     */
    public void requestCategoryLevel(final int level, String parentsId, String categoryIds) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        // Only one key is signed, chosen by level; getClassify and CategoryAdapter pass levels 1
        // to 3.
        if (level == 4) {
            paramMap.put("categoryIds", categoryIds);
        } else {
            paramMap.put("parentId", parentsId);
        }
        String md5Str = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(paramMap)).toUpperCase();
        paramMap.put("sign", md5Str);
        final String params = QueryStringBuilder.buildQueryString(paramMap);
        RestClient.builder()
                .context(getContext())
                .url("api/supGoods/showCate")
                .params("para", params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d("AddGoogsOneDelegate", "-->>" + response);
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = json.getString("ret");
                        String msg = json.getString("msg");
                        if (ret.equals("1")) {
                            // The converter is always built with type "1" here, whereas
                            // requestPopupList uses categoryType.
                            final GoodsCategoryConverter converter = new GoodsCategoryConverter("1");
                            ArrayList<MultipleItem> itemList = converter.setJsonData(response).convert();
                            // level is captured by the callback, so each response is set up as the
                            // level it was requested for.
                            setPopupAdapter(level, itemList);
                        } else if (ret.equals("0")) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .delegate(this)
                .build()
                .get();
    }

    /**
     * Builds a new CategoryAdapter for levels 1 to 3 and swaps it into classifyRecycler; any other
     * level returns without touching the list. The level tells the adapter's click handler which
     * header to update and which level to request next.
     */
    public void setPopupAdapter(int level, List<MultipleItem> itemList) {
        CategoryAdapter adapter = null;
        switch (level) {
            case 1:
                adapter = new CategoryAdapter(itemList);
                adapter.notifyDataSetChanged();
                adapter.setLevel(1);

                break;
            case 2:
                adapter = new CategoryAdapter(itemList);
                adapter.setLevel(2);
                // refreshItems resets selectedPosition to -1 and redraws; the list passed is the
                // one already given to the constructor.
                adapter.refreshItems(itemList);
                break;
            case 3:
                adapter = new CategoryAdapter(itemList);
                adapter.setLevel(3);
                adapter.refreshItems(itemList);
                break;
            default:
                return;
        }
        // classifyRecycler is assigned in getClassify, so this depends on the category popup
        // having been opened.
        classifyRecycler.setAdapter(adapter);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_addgood_step_one;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // All three step lines get the same drawable on this step. Province data is loaded here,
        // so the origin picker has its lists before the first tap.
        mImgLine1.setBackgroundResource(R.drawable.ic_person_addgoods_line);
        mImgLine2.setBackgroundResource(R.drawable.ic_person_addgoods_line);
        mImgLine3.setBackgroundResource(R.drawable.ic_person_addgoods_line);
        //加载省市区数据
        loadProvinceData();

    }

    @OnClick(R.id.edit_addgoods_in_unit) public void getUnit() {
        // The type codes are set before the request, because requestPopupList and
        // RefundTypeAdapter read categoryType when data arrives and rows bind.
        categoryType = "2";
        popupType = "2";
        targetView = mAddGoodsUnit;
        //弹框
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.classify_three_popwindow, null);
        popupBuilder = new LattePopup.Builder(this.getContext()).setContentView(view);
        popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = popupBuilder.build();
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        popBackView = (TextView) view.findViewById(R.id.popBack);
        backView = (TextView) view.findViewById(R.id.tuihuo_back);
        TextView textView = (TextView) view.findViewById(R.id.popTitle);
        textView.setText("请选择单位");

        //分级点击控件定义
        levelOneView = (TextView) view.findViewById(R.id.sheng);
        levelTwoView = (TextView) view.findViewById(R.id.shi);
        levelThreeView = (TextView) view.findViewById(R.id.qu);

        // The level header row is hidden because this list has a single level.
        LinearLayout levelLayout = (LinearLayout) view.findViewById(R.id.fenlei_name);
        levelLayout.setVisibility(View.GONE);
        // Flat pickers fill recyclerView, which requestPopupList configures; classifyRecycler is
        // left to the category popup.
        recyclerView = (RecyclerView) view.findViewById(R.id.classify_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //默认隐藏二三级分类
        levelTwoView.setVisibility(View.GONE);
        levelThreeView.setVisibility(View.GONE);

        // The ids come from the last completed category pick and are joined as in validateForm.
        categoryParents = categoryIdOne + ',' + categoryIdTwo + ',' + categoryIdThree;
        requestPopupList("api/supGoods/showUnit", categoryParents);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same flow as getUnit, with code 3, the specification endpoint and mAddGoodsGui as the
     * target.
     */
    @OnClick(R.id.edit_addgoods_in_guige) public void getSpecification() {
        categoryType = "3";
        popupType = "3";
        targetView = mAddGoodsGui;
        //弹框
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.classify_three_popwindow, null);
        popupBuilder = new LattePopup.Builder(this.getContext()).setContentView(view);
        popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = popupBuilder.build();
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        backView = (TextView) view.findViewById(R.id.tuihuo_back);
        popBackView = (TextView) view.findViewById(R.id.popBack);
        TextView textView = (TextView) view.findViewById(R.id.popTitle);
        textView.setText("请选择规格");

        //分级点击控件定义

        levelOneView = (TextView) view.findViewById(R.id.sheng);
        levelTwoView = (TextView) view.findViewById(R.id.shi);
        levelThreeView = (TextView) view.findViewById(R.id.qu);

        LinearLayout levelLayout = (LinearLayout) view.findViewById(R.id.fenlei_name);
        levelLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.classify_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //默认隐藏二三级分类
        levelTwoView.setVisibility(View.GONE);
        levelThreeView.setVisibility(View.GONE);

        // Sends the committed category ids with the specification request.
        categoryParents = categoryIdOne + ',' + categoryIdTwo + ',' + categoryIdThree;
        requestPopupList("api/supGoods/showSpecification", categoryParents);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same flow as getUnit, with code 4, the trademark endpoint and editAddgoodsInPinpai as the
     * target; rows are labeled from GoodsCategoryKey.NAME.
     */
    @OnClick(R.id.edit_addgoods_in_pinpai) public void getBrand() {
        categoryType = "4";
        popupType = "4";
        targetView = editAddgoodsInPinpai;
        //弹框
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.classify_three_popwindow, null);
        popupBuilder = new LattePopup.Builder(this.getContext()).setContentView(view);
        popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = popupBuilder.build();
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        backView = (TextView) view.findViewById(R.id.tuihuo_back);
        popBackView = (TextView) view.findViewById(R.id.popBack);
        TextView textView = (TextView) view.findViewById(R.id.popTitle);
        textView.setText("请选择品牌");
        //分级点击控件定义

        levelOneView = (TextView) view.findViewById(R.id.sheng);
        levelTwoView = (TextView) view.findViewById(R.id.shi);
        levelThreeView = (TextView) view.findViewById(R.id.qu);

        LinearLayout levelLayout = (LinearLayout) view.findViewById(R.id.fenlei_name);
        levelLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.classify_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //默认隐藏二三级分类
        levelTwoView.setVisibility(View.GONE);
        levelThreeView.setVisibility(View.GONE);

        categoryParents = categoryIdOne + ',' + categoryIdTwo + ',' + categoryIdThree;
        // Sends the committed category ids with the trademark request.
        requestPopupList("api/supGoods/showTrademark", categoryParents);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Same flow as getUnit, with code 5, the transportCostSet endpoint and editAddgoodsInYunfei as
     * the target; rows are labeled from TEMPLATENAME.
     */
    @OnClick(R.id.edit_addgoods_in_yunfei) public void getFreight() {
        categoryType = "5";
        popupType = "5";
        targetView = editAddgoodsInYunfei;
        //弹框
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.classify_three_popwindow, null);
        popupBuilder = new LattePopup.Builder(this.getContext()).setContentView(view);
        popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = popupBuilder.build();
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        backView = (TextView) view.findViewById(R.id.tuihuo_back);
        popBackView = (TextView) view.findViewById(R.id.popBack);
        TextView textView = (TextView) view.findViewById(R.id.popTitle);
        textView.setText("请选择运费模板");
        //分级点击控件定义

        levelOneView = (TextView) view.findViewById(R.id.sheng);
        levelTwoView = (TextView) view.findViewById(R.id.shi);
        levelThreeView = (TextView) view.findViewById(R.id.qu);

        LinearLayout levelLayout = (LinearLayout) view.findViewById(R.id.fenlei_name);
        levelLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.classify_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //默认隐藏二三级分类
        levelTwoView.setVisibility(View.GONE);
        levelThreeView.setVisibility(View.GONE);

        categoryParents = categoryIdOne + ',' + categoryIdTwo + ',' + categoryIdThree;
        // Sends the committed category ids with the freight request.
        requestPopupList("api/supGoods/transportCostSet", categoryParents);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Origin comes from the local province data, so no request is made.
     */
    @OnClick(R.id.edit_addgoods_in_product) public void getAddress() {
        showAddressPicker();
    }

    /**
     * Adapter for the four flat pickers; each row shows a single name, chosen by the current
     * categoryType.
     */
    public class RefundTypeAdapter extends MultipleRecyclerAdapter {

        public RefundTypeAdapter(List<MultipleItem> data) {
            super(data);
            // Registers the layout for item type 60, the only type convertMultiple binds.
            addItemType(60, R.layout.item_refund_type);
        }

        @Override
        protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
            super.convertMultiple(holder, item);
            final int itemType = holder.getItemViewType();
            switch (itemType) {
                case 60:
                    String categoryName = "";
                    TextView title = (TextView) holder.getView(R.id.refund_type_title);
                    // categoryType is read at bind time, so rows rebound after another picker
                    // opens use that picker's field. An unknown code leaves the title empty.
                    if (categoryType.equals("2")) {
                        categoryName = (String) item.getField(GoodsCategoryKey.UNITNAME);
                    } else if (categoryType.equals("3")) {
                        categoryName = (String) item.getField(GoodsCategoryKey.SPECNAME);
                    } else if (categoryType.equals("4")) {
                        categoryName = (String) item.getField(GoodsCategoryKey.NAME);
                    } else if (categoryType.equals("5")) {
                        categoryName = (String) item.getField(GoodsCategoryKey.TEMPLATENAME);
                    }
                    title.setText(categoryName);
                    break;
            }
        }
    }

    /**
     * Adapter for one level of the category popup; setLevel decides what a row click does.
     */
    public class CategoryAdapter extends MultipleRecyclerAdapter {
        /**
         * Set on each click and reset by refreshItems; -1 means no row is selected.
         */
        public int selectedPosition = -1;
        private List<MultipleItem> items;
        private int level;

        public CategoryAdapter(List<MultipleItem> data) {
            super(data);
            addItemType(40, R.layout.item_goods_category_type);

        }

        @Override
        protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
            super.convertMultiple(holder, item);
            final int itemType = holder.getItemViewType();
            switch (itemType) {
                case 40:
                    // The position is captured when the row binds and is used later by the click
                    // listener.
                    final int position = holder.getLayoutPosition();
                    final String categoryName = (String) item.getField(GoodsCategoryKey.NAME);
                    final String categoryId = (String) item.getField(ItemField.ID);
                    holder.setText(R.id.refund_type_title, categoryName);
                    // Each rebind sets a new listener on the title view, replacing the previous
                    // one.
                    holder.getView(R.id.refund_type_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSelectedPosition(position);
                            switch (level) {
                                // A level-1 pick shows the level-two header, clears the
                                // level-three text and loads the children. The category ids keep
                                // any earlier values until a level-3 pick.
                                case 1:
                                    levelOneView.setTextColor(getResources().getColor(R.color.hole_title_lignt));
                                    levelOneView.setText(categoryName);
                                    levelTwoView.setText("请选择");
                                    levelThreeView.setText("");//一级选项改变后，清空三级的内容
                                    selectedPositionOne = position;
                                    selectedIdOne = categoryId;
                                    levelTwoView.setClickable(true);
                                    levelTwoView.setVisibility(View.VISIBLE);
                                    // The response builds a fresh adapter at level 2, so this
                                    // adapter's own level never changes after setLevel.
                                    requestCategoryLevel(2, categoryId, "");
                                    // Records the level-one header width, and lastWidth starts
                                    // equal to it.
                                    measuredWidth = levelOneView.getMeasuredWidth();
                                    lastWidth = measuredWidth;
                                    break;
                                case 2:
                                    // A level-2 pick keeps the level-one id and requests level 3
                                    // under this id; picking again at level 2 overwrites
                                    // selectedIdTwo.
                                    levelTwoView.setText(categoryName);
                                    levelTwoView.setTextColor(getResources().getColor(R.color.hole_title_lignt));
                                    levelThreeView.setText("请选择");
                                    selectedPositionTwo = position;
                                    selectedIdTwo = categoryId;
                                    levelThreeView.setClickable(true);
                                    levelThreeView.setVisibility(View.VISIBLE);
                                    requestCategoryLevel(3, categoryId, "");
                                    break;
                                // Only a level-3 pick completes the category. It writes the form
                                // field, the model name and all three category ids, then closes
                                // the popup.
                                case 3:
                                    selectedPositionThree = position;
                                    levelThreeView.setText(categoryName);
                                    levelThreeView.setTextColor(getResources().getColor(R.color.hole_title_lignt));
                                    categoryIdOne = selectedIdOne;
                                    categoryIdTwo = selectedIdTwo;
                                    categoryIdThree = categoryId;

                                    // Example: names A, B and C display as "A  - B  -  C" here,
                                    // while the model receives "A>B>C".
                                    String categoryStr =
                                            levelOneView.getText().toString() + "  - "
                                                    + levelTwoView.getText().toString() + "  -  "
                                                    + levelThreeView.getText().toString();

                                    AddGoogsOneDelegate.this.categoryName = levelOneView.getText().toString() + ">"
                                            + levelTwoView.getText().toString() + ">"
                                            + levelThreeView.getText().toString();

                                    mAddGoodsCategory.setText(categoryStr);
                                    // Closing here ends the walk; reopening the popup starts again
                                    // from level 1.
                                    popupWindow.dismiss();
                                    scrollOffset = 0.0f;
                                    break;
                            }
                        }
                    });

                    break;
            }
        }

        /**
         * Stores the list, clears the selection and redraws every row.
         */
        public void refreshItems(List<MultipleItem> items) {
            this.items = items;
            selectedPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Redraws the whole list on each selection.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Must be set before rows are clicked, since the click handler switches on it;
         * setPopupAdapter calls it before attaching the adapter.
         */
        public void setLevel(int level) {
            this.level = level;
        }
    }


}
