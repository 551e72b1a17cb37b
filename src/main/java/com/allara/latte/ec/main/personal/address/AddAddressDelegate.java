/*
 * Lets the user create or edit a shipping address and submit it to the server. onCreate takes the
 * mode and the existing address from the fragment arguments, and the user id from the locally
 * stored profile. onBindView then loads the province/city/area tree from an asset into three
 * index-aligned lists and, in edit mode, prefills the form. The region picker writes its choice
 * into area, and the switch keeps isDefault as "1" or "0". onClickAdd validates the four inputs,
 * builds a signed query string and hands it to submitAddress, which on ret "1" closes the screen
 * and posts AddressChangedEvent on the default EventBus.
 */
package com.allara.latte.ec.main.personal.address;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.JsonBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.util.AssetUtils;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.IComplete;
import com.allara.latte.net.callback.IError;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.util.log.LatteLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements ISuccess only for the logging onSuccess below; the save request in submitAddress
 * registers its own success callback.
 */
public class AddAddressDelegate extends LatteDelegate implements ISuccess {

    @BindView(R2.id.edit_addgoods_in_name)
    EditText editAddgoodsInName;
    @BindView(R2.id.edit_addgoods_in_category)
    EditText editAddgoodsInCategory;
    /**
     * A TextView rather than an EditText: the region is chosen only through the picker that a
     * click opens via onSelectAddress, never typed.
     */
    @BindView(R2.id.edit_addgoods_in_product)
    TextView editAddgoodsInProduct;
    @BindView(R2.id.edit_addgoods_in_weight)
    EditText editAddgoodsInWeight;
    /**
     * Default-address switch; every change of its checked state runs changeSwitch, which keeps
     * isDefault in step.
     */
    @BindView(R2.id.s_v)
    Switch sV;
    @BindView(R2.id.btn_addgoods_step_one)
    AppCompatButton btnAddgoodsStepOne;
    @BindView(R2.id.addgoods_part_two)
    LinearLayoutCompat addgoodsPartTwo;
    @BindView(R2.id.add_address_title_tv)
    AppCompatTextView addAddressTitleTv;
    @BindView(R2.id.add_address_back)
    IconTextView addAddressBack;

    /**
     * Form values captured by onClickAdd just before validation; area is the exception, set by the
     * picker or, when editing, by onBindView.
     */
    private String addressName;    //收货人姓名
    private String phone;          //收货手机
    private String area;           //收货地址
    private String street;         //收货详细地址
    /**
     * Sent to the server as a string, so it holds "1" or "0" rather than a boolean; starts as "0"
     * for a new address.
     */
    private String isDefault = "0";  //是否默认
    private String addressId;      //编辑时的地址ID
    private String userId;         //userID

    /**
     * Read from the "type" argument; onClickAdd treats any value other than 1 like add, and
     * onBindView leaves the form untouched for values other than 0 and 1.
     */
    private int type = 0;    //0为新增，1为编辑
    /**
     * Address being edited, from the "info" argument; onBindView reads it only when type is 1.
     */
    private MultipleItem addressInfo;
    private UserProfile userInfo;
    private Toast toast;


    /**
     * Parallel lists built by initAddressData: cities.get(i) holds the city names of
     * provinces.get(i), and areas.get(i).get(c) the area names of that city, the shape setPicker
     * takes for its three columns.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

    /**
     * Packs the mode and address into the arguments, which onCreate unpacks under the same keys;
     * info can be null for type 0 because onBindView never reads it in that mode.
     */
    public static AddAddressDelegate newInstance(int type, MultipleItem info){
        final Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("info", info);
        final AddAddressDelegate delegate = new AddAddressDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    /**
     * Shows a three-column picker over the lists from initAddressData; with outside taps disabled
     * it closes only through its own controls.
     */
    private void showAddressPicker() {
        final com.bigkoo.pickerview.OptionsPickerView pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(getContext(), new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                String area = provinces.get(options1).getPickerViewText()
                        + "-" + cities.get(options1).get(options2)
                        + "-" + areas.get(options1).get(options2).get(options3);
                // The three indexes address the parallel lists, e.g. options 0, 1, 2 give
                // provinces[0]'s text + "-" + cities[0][1] + "-" + areas[0][1][2]; the dashed
                // string is both shown and stored, and onClickAdd sends it as chooseAddress.
                editAddgoodsInProduct.setText(area);
                // Qualified with the outer class because the local variable area shadows the
                // field.
                AddAddressDelegate.this.area = area;
            }
        }).setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(13)
                .setOutSideCancelable(false)
                .build();

        pickerView.setPicker(provinces, cities, areas);
        pickerView.show();
    }

    private void initAddressData() {
        // Reads the bundled province.json on each call, which happens every time onBindView runs.
        String addressDetail = AssetUtils.readAssetAsString(getContext(), "province.json");
        ArrayList<JsonBean> jsonBeans = parseJsonArray(addressDetail);
        // provinces is replaced, while cities and areas are only appended to below, so index i
        // lines up across the three lists when cities and areas are empty on entry.
        provinces = jsonBeans;

        for (int i = 0; i < jsonBeans.size(); i++) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> areaNames = new ArrayList<>();

            for (int c = 0; c < jsonBeans.get(i).getCityList().size(); c++) {
                String cityName = jsonBeans.get(i).getCityList().get(c).getName();
                cityNames.add(cityName);

                ArrayList<String> cityAreaNames = new ArrayList<>();
                // A city with a null or empty area list still gets one entry, the empty string, so
                // the third column never indexes an empty list; choosing it yields a region ending
                // in a dash, such as "P-C-".
                if (jsonBeans.get(i).getCityList().get(c).getArea() == null
                        || jsonBeans.get(i).getCityList().get(c).getArea().size() == 0){
                    cityAreaNames.add("");
                }else {
                    for (int j = 0; j < jsonBeans.get(i).getCityList().get(c).getArea().size(); j++){
                        String areaName = jsonBeans.get(i).getCityList().get(c).getArea().get(j);
                        cityAreaNames.add(areaName);
                    }
                }
                areaNames.add(cityAreaNames);
            }
            cities.add(cityNames);
            areas.add(areaNames);
        }
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        //初始化地址数据
        initAddressData();

        // Title and prefill depend on the mode; for type 1, addressInfo must be non-null and carry
        // NAME, PHONE, ADDRESS_STREEN, TAG and ID, since those values are read with toString or
        // used directly.
        switch (type){
            case 0:
                addAddressTitleTv.setText("新建地址");
                break;
            case 1:
                addAddressTitleTv.setText("编辑地址");
                editAddgoodsInName.setText(addressInfo.get2(ItemField.NAME).toString());
                editAddgoodsInCategory.setText(addressInfo.get2(AddressField.PHONE).toString());
                if (addressInfo.get2(AddressField.ADDRESS_SSQ) != null) {
                    // The form shows the region without its dashes, e.g. "A-B-C" appears as "ABC",
                    // but area keeps the dashed value so an unchanged edit sends the same
                    // chooseAddress.
                    editAddgoodsInProduct.setText(addressInfo.get2(AddressField.ADDRESS_SSQ).toString().replaceAll("-", ""));
                    area = addressInfo.get2(AddressField.ADDRESS_SSQ);
                }
                editAddgoodsInWeight.setText(addressInfo.get2(AddressField.ADDRESS_STREEN).toString());
                editAddgoodsInWeight.setHint("");

                // TAG carries the default flag as "1" or "0"; if setChecked below flips the
                // switch, changeSwitch runs and recomputes the same value.
                isDefault = addressInfo.get2(ItemField.TAG);
                // Sent by onClickAdd only in edit mode, under the key adressId.
                addressId = addressInfo.get2(ItemField.ID);
                sV.setChecked(isDefault.equals("1") ? true : false);
                break;
            default:
                break;

        }

    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_add_address;
    }

    //保存地址
    public void submitAddress(final String params){
        // Posts the whole signed query string as the single form parameter para, showing a loader
        // while the request runs.
        RestClient.builder()
                .url("supPostAddress/app/save")
                .params("para",params)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .onSuccess(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is read as JSON with string fields ret and msg: ret "1" means
                        // saved, "0" shows msg as the reason, and any other value shows nothing.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = jsonObject.getString("ret");
                        String msg = jsonObject.getString("msg");
                        if (ret.equals("1")){
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                            //保存地址成功后，返回上一页。
                            getSupportDelegate().pop();
                            // Announces the change on the default EventBus after the screen has
                            // been popped.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AddressChangedEvent());
                        }else if (ret.equals("0")){
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .onFailure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Transport failures get a fixed message, whatever the cause.
                        Toast.makeText(getContext(), "网络异常，地址保存失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .onError(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server errors show the server's message, or a fallback with the status
                        // code when it is empty, e.g. code 500 with no message gives "地址保存失败：500".
                        Toast.makeText(getContext(), TextUtils.isEmpty(msg) ? "地址保存失败：" + code : msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .onComplete(new IComplete() {
                    @Override
                    public void onComplete() {

                    }
                })
                .fragment(this)
                .build()
                .post();
    }

    @Override
    public void onSuccess(String response) {

        // Only logs the raw response under the AddressDelegate tag.
        LatteLogger.debug("AddressDelegate", response);
    }


    @OnClick(R2.id.add_address_back)
    public void back(){
        // Hides the soft keyboard before popping so it does not stay open over the previous
        // screen.
        CommonUtils.hideKeyboard(getActivity(), editAddgoodsInName);
        getSupportDelegate().pop();
    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson; on any error it prints the
     * stack trace and returns the beans collected so far, possibly none, which leaves the picker
     * empty.
     */
    public ArrayList<JsonBean> parseJsonArray(String str) {
        ArrayList<JsonBean> jsonBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean jsonBeanEntity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                jsonBeans.add(jsonBeanEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBeans;
    }

    @OnCheckedChanged(R2.id.s_v)
    public void changeSwitch(){
        // Runs both for user taps and for setChecked in onBindView, reading the state from the
        // switch itself.
        if(sV.isChecked()){
            isDefault = "1";
        }else{
            isDefault = "0";
        }
        Log.d("AddAddressDelegate", "isDefault=" + isDefault);
    }

    @OnClick(R2.id.btn_addgoods_step_one)
    public void onClickAdd(){

        // Values are trimmed, so input made only of spaces counts as empty.
        addressName =editAddgoodsInName.getText().toString().trim();
        phone = editAddgoodsInCategory.getText().toString().trim();
        street = editAddgoodsInWeight.getText().toString().trim();

        // Checks run in form order and stop at the first empty field; the returned Toast is kept
        // in toast and passed back on the next call.
        if (TextUtils.isEmpty(addressName)){
            toast = CommonUtils.showToast(R.string.addr_name_prompt, toast, getContext());
            return;
        }

        if (TextUtils.isEmpty(phone)){
            toast = CommonUtils.showToast(R.string.addr_phone_prompt, toast, getContext());
            return;
        }

        // area is never typed: it stays null until the picker or the edit-mode prefill sets it.
        if (TextUtils.isEmpty(area)){
            toast = CommonUtils.showToast(R.string.addr_area_prompt, toast, getContext());
            return;
        }

        if (TextUtils.isEmpty(street)){
            toast = CommonUtils.showToast(R.string.addr_street_prompt, toast, getContext());
            return;
        }


        // LinkedHashMap keeps insertion order, so the query string lists the fields in exactly
        // this order both when signed and when sent.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("receiName",addressName);
        params.put("tel",phone);
        params.put("chooseAddress", area);
        params.put("street", street);
        params.put("isDefault", isDefault);
        if (type == 1){
            params.put("adressId", addressId);
        }

        params.put("userId",userId);
        // The sign covers the query string of every field put so far, before sign itself is added,
        // and the result is upper-cased; the string built next then carries sign as its last
        // field.
        params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase());
        String loginParas = QueryStringBuilder.buildQueryString(params);
        Log.d("AddAddressDelegate", "参数----》" + loginParas);
        submitAddress(loginParas);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onBindView reads type and addressInfo, so they are taken from the arguments here;
        // without arguments the screen stays in add mode with no address.
        final Bundle args = getArguments();
        if (args != null){
            type = args.getInt("type");
            addressInfo = (MultipleItem) args.getSerializable("info");
        }

        //获取本地保存的用户数据
        userInfo = (UserProfile) DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();

        // unique() gives null when no profile row exists, leaving userId null, and onClickAdd
        // still puts it into the request parameters.
        if (userInfo != null) {
            userId = userInfo.getUserId();
            Log.d("AddAddressDelegate","获取个人id = " + userInfo.getUserId());
        }


    }

    @OnClick(R2.id.edit_addgoods_in_product)
    public void onSelectAddress(){
        // Hides the keyboard first so it does not cover the picker.
        CommonUtils.hideKeyboard(getActivity(), editAddgoodsInName);
        showAddressPicker();
    }
}
