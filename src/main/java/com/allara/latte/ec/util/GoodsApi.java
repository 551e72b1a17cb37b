/*
 * Sends two goods requests through RestClient and parses their JSON replies. recommendGoods posts
 * the user's phone and hands the parsed goods to a GoodsListView; toggleCollect builds a sorted,
 * signed parameter string with QueryStringBuilder and HashUtils and reports the outcome to a
 * CartOperationCallback. Both treat ret equal to 1 as success and only print the stack trace when
 * the reply is not valid JSON, in which case the view or callback is not called.
 */
package com.allara.latte.ec.util;

import android.text.TextUtils;
import android.util.Log;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.data.Goods;
import com.allara.latte.ec.main.cart.CartOperationCallback;
import com.allara.latte.ec.main.cart.GoodsListView;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsApi {

    public static void recommendGoods(String phone, final GoodsListView listView) {
        RestClient.builder()
                .url("api/good/recomendGoods")
                .params("phone", TextUtils.isEmpty(phone) ? "" : phone)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            ArrayList<Goods> goodsList = new ArrayList<>();
                            // Any ret other than 1, or a missing or empty recomendGoods array,
                            // still delivers an empty list to the view.
                            if (jsonObject.optInt("ret") == 1) {
                                JSONArray jsonArray = jsonObject.optJSONArray("recomendGoods");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        final JSONObject object = jsonArray.optJSONObject(i);
                                        Goods goods = new Goods();
                                        goods.mId = object.optString("goodsId");
                                        goods.mPriceOne = object.optString("price");
                                        goods.mOrigin = object.optString("address");
                                        // picUrl is joined onto the API base URL.
                                        goods.mUrl = ApiConfig.baseUrl + object.optString("picUrl");
                                        goods.mName = object.optString("goodsName");
                                        goodsList.add(goods);
                                    }
                                }
                            }
                            listView.showGoods(goodsList);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }

    public static void toggleCollect(boolean add, String goodsId, String userId, final CartOperationCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("goodsId", goodsId);
        params.put("userId", userId);
        // The sign is the upper-case hex MD5 of the sorted pairs: with goodsId 7 and userId 3 the
        // hashed text is "goodsId=7&userId=3".
        String sign = HashUtils.hexDigestUpper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        final String url;
        // Sorting puts sign between the other keys, so the text sent is
        // "goodsId=7&sign=...&userId=3", not the text that was hashed.
        String strPara = QueryStringBuilder.buildQueryString(params);
        Log.d("-----", "=====" + strPara);
        // true selects the collect endpoint and false the cancel endpoint; both take the whole
        // string as the single para parameter.
        if (add) {
            url = "collectApi/collecttApi";
        } else {
            url = "collectApi/cancelCollectApi";
        }
        RestClient.builder()
                .url(url)
                .params("para", strPara)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // msg is passed for both outcomes; optString gives an empty string
                            // when it is absent.
                            callback.onResult(jsonObject.optInt("ret") == 1, jsonObject.optString("msg"));
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                })
                .build().post();
    }

}
