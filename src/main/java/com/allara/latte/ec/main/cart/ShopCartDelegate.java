/*
 * Shows the signed-in user's shopping cart as a list grouped by company. A bottom bar switches
 * between checkout mode (selected total and settle button) and edit mode (batch delete and
 * collect). loadCartData rebuilds CartAdapter's items from a signed POST. Row taps, the check-all
 * button and EventBus events then change item flags or counts, and updateTotal recomputes the
 * price and count from the selected items. Delete and collect are first confirmed in
 * CartPromptDialog, whose callback reaches onConfirm, and the request result ends in
 * onOperationResult.
 */
package com.allara.latte.ec.main.cart;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.bottom.BaseBottomDelegate2;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.Addr;
import com.allara.latte.ec.data.CartFixedNumEvent;
import com.allara.latte.ec.data.CartItem;
import com.allara.latte.ec.data.RefreshCartEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.detail.OrderSubmitDelegate;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.personal.AuthenticationDelegate;
import com.allara.latte.ec.main.sell.BaseListAdapter;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.ConfirmDialog;
import com.allara.latte.ec.util.GoodsApi;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the prompt dialog's callback (onCancel/onConfirm) and as the collect-result callback
 * (onResult). It also subscribes to cart events on the default EventBus between onCreate and
 * onDestroy.
 */
public class ShopCartDelegate extends BaseBottomDelegate2 implements CartPromptDialog.PromptCallback, CartOperationCallback {
    /**
     * Separator used when joining several cart or goods ids into one request value.
     */
    private static final String COMMA = ",";
    /**
     * Chooses which flag a row's check mark reflects and toggles: mIsEdited while editing,
     * mIsSelected otherwise. onSupportVisible resets it to false before each reload.
     */
    private boolean isEditing;  // 是否为编辑模式
    /**
     * Decimal amount kept as a string and built with CommonUtils' decimal helpers. calculateTotal
     * resets it to "0.00" on every pass.
     */
    private String totalPrice;  // 总价
    private int selectedCount;  // 已选中的数量
    /**
     * Read in onSupportVisible and used as the userId of cart, order and collect requests.
     */
    private String userId;
    private UserProfileDao userProfileDao;
    // Toast对象
    private Toast toast;
    /**
     * Created in onBindView, so any code that reaches it before then must check for null, as
     * refreshEditMode does.
     */
    private CartAdapter cartAdapter;
    private CartEmptyPresenter emptyPresenter;
    /**
     * Confirmation dialog that holds the pending items (cartItems) and the action (actionType: 1
     * delete, 2 collect) until onConfirm reads them.
     */
    private CartPromptDialog cartPresenter;
    private FixedGoodsNumDialog fixedNumDialog;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    @BindView(R2.id.container)
    FrameLayout mContainer;
    @BindView(R2.id.cart_rv)
    RecyclerView mCartRv;
    @BindView(R2.id.go_back_tv)
    TextView mGoBackTv;
    @BindView(R2.id.editor_btn)
    TextView mEditorBtn;
    @BindView(R2.id.check_all_btn)
    TextView mCheckAllBtn;
    @BindView(R2.id.delete_btn)
    TextView mDeleteBtn;
    @BindView(R2.id.collect_btn)
    TextView mCollectBtn;
    @BindView(R2.id.total_tv)
    TextView mTotalTv;
    @BindView(R2.id.price_tv)
    TextView mPriceTv;
    @BindView(R2.id.settle_btn)
    TextView mSettleBtn;
    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // 获取商品的真实价格，根据购买的数量区分单价
    private String getItemPrice(CartItem cartItem) {
        // The first tier price is the default. Higher tiers apply only when the first tier has an
        // upper bound and the count exceeds it. An empty tier string also falls back to the
        // previous choice. Example: one-max 10 and two-max 50 give tier two for a count of 30 and
        // tier three for 60. A count of 5 gives tier one. With two-max 0, a count of 12 gives tier
        // two.
        String finalPrice = cartItem.mPriceOne;
        // mCount is a string, so a non-numeric count throws NumberFormatException here.
        if (0 != cartItem.mOneMaxBuyNum && Integer.parseInt(cartItem.mCount) > cartItem.mOneMaxBuyNum) {
            if (0 != cartItem.mTwoMaxBuyNum) {
                if (Integer.parseInt(cartItem.mCount) <= cartItem.mTwoMaxBuyNum) {
                    if (!TextUtils.isEmpty(cartItem.mPriceTwo)) {
                        finalPrice = cartItem.mPriceTwo;
                    }
                } else {
                    if (!TextUtils.isEmpty(cartItem.mPriceThree)) {
                        finalPrice = cartItem.mPriceThree;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(cartItem.mPriceTwo)) {
                    finalPrice = cartItem.mPriceTwo;
                }
            }
        }
        return finalPrice;
    }

    /**
     * Gathers the rows marked in edit mode and asks the prompt dialog to confirm the action (1
     * delete, 2 collect) for that many items. With no marked rows nothing is shown, so onConfirm
     * always receives at least one item from this path.
     */
    private void batchOperate(int action) {
        ArrayList<CartItem> cartItems = new ArrayList<>();
        for (int i = 0; i < cartAdapter.items.size(); i++) {
            CartItem cartItem = cartAdapter.items.get(i);
            if (cartItem.mIsEdited) {
                cartItems.add(cartItem);
            }
        }
        if (cartItems.size() > 0){
            cartPresenter.showCountPrompt(action, cartItems.size());
            cartPresenter.setCartItems(cartItems);
        }
    }

    // 更新商品数量
    private void updateCartCount(final CartItem cartItem, final int count) {
        // Every cart request is signed the same way. The parameters are built into a query string,
        // MD5-hashed and upper-cased, and the hash is added as "sign". The whole query string,
        // sign included, is then sent as the single "para" value.
        Map<String, String> map = new HashMap<>();
        map.put("cartId", cartItem.mCartId);
        map.put("buyNum", String.valueOf(count));
        String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(map)).toUpperCase();
        map.put("sign", sign);
        String param = QueryStringBuilder.buildQueryString(map);
        RestClient.builder()
                .url("api/shoppingCart/updateCartBuyCount")
                .param("para", param)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            if (0 == ret) {
                                // A ret of 0 is treated as failure; any other value counts as
                                // success.
                                CommonUtils.showToast(R.string.cart_add_failed_prompt, toast, getContext());
                            } else {
                                // The local count changes only after the server accepts it. The
                                // total is refreshed only when the row takes part in it.
                                cartItem.mCount = String.valueOf(count);
                                cartAdapter.notifyDataSetChanged();
                                if (cartItem.mIsSelected) {
                                    updateTotal();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    // 减一或加一商品数量
    private void adjustCount(final CartItem cartItem, final boolean isPlus) {
        // The requested count is the current count plus or minus one. Example: "3" with isPlus
        // sends buyNum 4, and on success the row becomes "4". The minus button in the adapter
        // already stops at mMinBuyNum.
        Map<String, String> map = new HashMap<>();
        map.put("cartId", cartItem.mCartId);
        map.put("buyNum", String.valueOf(isPlus ? Integer.parseInt(cartItem.mCount) + 1 : Integer.parseInt(cartItem.mCount) - 1));
        String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(map)).toUpperCase();
        map.put("sign", sign);
        String param = QueryStringBuilder.buildQueryString(map);
        RestClient.builder()
                .url("api/shoppingCart/updateCartBuyCount")
                .param("para", param)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            if (0 == ret) {
                                CommonUtils.showToast(R.string.cart_add_failed_prompt, toast, getContext());
                            } else {
                                // The new value is derived again from mCount as it stands when the
                                // response arrives, not from the value that was sent.
                                cartItem.mCount = isPlus ? String.valueOf(Integer.parseInt(cartItem.mCount) + 1) : String.valueOf(Integer.parseInt(cartItem.mCount) - 1);
                                cartAdapter.notifyDataSetChanged();
                                if (cartItem.mIsSelected) {
                                    updateTotal();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    // 删除购物车指定商品
    private void deleteCart(String allCartId) {
        // allCartId may be one cart id or several joined by commas, as onConfirm builds it.
        Map<String, String> map = new HashMap<>();
        map.put("cartId", allCartId);
        String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(map)).toUpperCase();
        map.put("sign", sign);
        String param = QueryStringBuilder.buildQueryString(map);
        RestClient.builder()
                .url("api/shoppingCart/deleteCartGoods")
                .param("para", param)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            String msg = jsonObject.optString("msg");
                            // ret 1 means success here. The server msg is passed along, but the
                            // delete branch of onOperationResult shows its own failure text
                            // instead.
                            onOperationResult(1 == ret, msg, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    /**
     * Keeps the button's selected state and its left drawable in step. Callers pass the new state;
     * this method decides nothing itself.
     */
    private void updateCheckAllButton(boolean isSelected){
        mCheckAllBtn.setSelected(isSelected);
        mCheckAllBtn.setCompoundDrawablesWithIntrinsicBounds(mCheckAllBtn.isSelected() ? R.drawable.ic_shopping_selected : R.drawable.ic_shopping_normal, 0, 0, 0);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // Precondition: cartItems is non-empty (batchOperate and the row buttons always supply at
        // least one item). Otherwise lastIndexOf returns -1 and deleteCharAt throws.
        StringBuilder cartIdStringBuilder = new StringBuilder();
        StringBuilder goodsIdStringBuilder = new StringBuilder();
        for (CartItem cartItem : cartPresenter.cartItems) {
            // For a collect action, one sold-out item aborts the whole batch with a prompt before
            // any request is sent.
            if (cartItem.mIsSoldOut && 2 == cartPresenter.actionType) {
                CommonUtils.showToast(R.string.cart_collect_prompt, toast, getContext());
                return;
            }
            cartIdStringBuilder.append(cartItem.mCartId).append(COMMA);
            goodsIdStringBuilder.append(cartItem.mId).append(COMMA);
        }
        // Drops the trailing separator. Example: "12,15," becomes "12,15".
        StringBuilder inputCartId = cartIdStringBuilder.deleteCharAt(cartIdStringBuilder.lastIndexOf(COMMA));
        StringBuilder inputGoodsId = goodsIdStringBuilder.deleteCharAt(goodsIdStringBuilder.lastIndexOf(COMMA));
        // Deletion is keyed by cart ids, while collecting is keyed by goods ids.
        if (1 == cartPresenter.actionType){
            deleteCart(inputCartId.toString());
        } else {
            GoodsApi.toggleCollect(true, inputGoodsId.toString(), userId, this);
        }
    }

    /**
     * Receives outcomes of the collect request that onConfirm starts by passing this delegate to
     * GoodsApi.toggleCollect, and handles them as collect results.
     */
    @Override
    public void onResult(boolean success, String msg) {
        onOperationResult(success, msg, true);
    }

    /**
     * On a successful delete, the confirmed items are removed from the adapter. The total is
     * recomputed when a removed item was selected, and the empty-cart view appears once no rows
     * remain. On a successful collect, the items stay and only the edit marks are cleared. Either
     * success refreshes the list and unchecks check-all.
     */
    private void onOperationResult(boolean success, String msg, boolean isCollect) {
        if (success) {
            if (!isCollect){
                // The loop iterates the dialog's own list and removes from the adapter's list, so
                // no list is changed while it is being iterated.
                Iterator<CartItem> iterator = cartPresenter.cartItems.iterator();
                while (iterator.hasNext()){
                    CartItem cartItem = iterator.next();
                    cartAdapter.items.remove(cartItem);
                    if (cartItem.mIsSelected){
                        updateTotal();
                    }
                }
                if (0 == cartAdapter.items.size()){
                    mContainer.setVisibility(View.VISIBLE);
                }
            } else {
                for (CartItem cartItem : cartAdapter.items) {
                    cartItem.mIsEdited = false;
                }
            }
            // showToast returns the Toast it shows, and the field is reassigned so later prompts
            // reuse or replace that one instance.
            toast = CommonUtils.showToast(isCollect ? R.string.cart_collect_success_prompt : R.string.cart_del_success_prompt, toast, getContext());
            cartAdapter.notifyDataSetChanged();
            updateCheckAllButton(false);
        } else {
            // A failed delete shows a fixed string; a failed collect shows the message from the
            // collect callback.
            toast = CommonUtils.showToast(!isCollect ? getString(R.string.cart_del_failed_prompt) : msg, toast, getContext());
        }
    }

    // 计算总价和商品总数
    private void calculateTotal() {
        // Recomputes from scratch each time, so calling it after every change cannot accumulate
        // errors. Each selected row adds count × tier price (from getItemPrice), using string
        // decimal arithmetic instead of floating point.
        totalPrice = "0.00";
        selectedCount = 0;
        if (cartAdapter.items != null && cartAdapter.items.size() > 0) {
            for (CartItem cartItem : cartAdapter.items) {
                if (cartItem.mIsSelected) {
                    ++selectedCount;
                    String singlePrice = getItemPrice(cartItem);
                    String tempPrice = CommonUtils.multiplyDecimal(cartItem.mCount, singlePrice);
                    totalPrice = CommonUtils.addDecimal(totalPrice, tempPrice);
                }
            }
        }
    }

    // 更新总价和已选商品数量
    private void updateTotal() {
        // The price and settle label formats come from string resources and take the amount and
        // the selected count.
        calculateTotal();
        mPriceTv.setText(String.format(getString(R.string.cart_price), totalPrice));
        mSettleBtn.setText(String.format(getString(R.string.cart_settle), selectedCount));
    }

    // 刷新编辑模式
    private void refreshEditMode() {
        // Edit mode shows collect and delete and hides the price, total and settle controls;
        // checkout mode does the reverse.
        mEditorBtn.setText(isEditing ? R.string.reset_finish : R.string.cart_editor);
        mCollectBtn.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        mDeleteBtn.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        mPriceTv.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        mTotalTv.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        mSettleBtn.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        // 如果有未选中的项，则取消全选按钮的选中状态
        if (null != cartAdapter && cartAdapter.getItemCount() > 0) {
            for (CartItem item : cartAdapter.items) {
                if (isEditing ? !item.mIsEdited : !item.mIsSelected) {
                    updateCheckAllButton(false);
                    break;
                }
            }
            // 刷新adapter
            cartAdapter.notifyDataSetChanged();
        }
    }

    // 开通账户
    private void goAuthentication() {
        // The sign is computed over userId only and sent as a separate "sign" parameter next to
        // the plain params, unlike the "para" style of the cart requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserName());
        String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        RestClient.builder()
                .url(ApiConfig.SERVER_URL + "osp-user/front/putforwardUser/perInfoOpen")
                .params(params)
                .param("sign", sign)
                .context(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Any successful HTTP response opens the authentication screen; the body
                        // is not inspected.
                        getParentDelegate().getSupportDelegate().start(new AuthenticationDelegate());
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    // 结算
    private void submitOrder() {
        // Collects the selected rows both as a comma-joined goodsId list for the request and as
        // the item list handed to the order screen.
        final Map<String, String> params = new HashMap<>();
        StringBuilder goodsIdStr = new StringBuilder();
        final ArrayList<CartItem> orderCartItems = new ArrayList<>();
        for (CartItem item : cartAdapter.items) {
            if (item.mIsSelected) {
                goodsIdStr.append(item.mId).append(COMMA);
                orderCartItems.add(item);
            }
        }
        // Removes the trailing comma. The settle handler calls this only after finding at least
        // one selected row, so the builder is never empty here.
        goodsIdStr.deleteCharAt(goodsIdStr.length() - 1);
        params.put("goodsId", goodsIdStr.toString());
        params.put("userId", userId);
        final String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);
        String para = QueryStringBuilder.buildQueryString(params);
        RestClient.builder()
                .url("order/app/center/account")
                .param("para", para)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            if (1 == ret) {
                                // The address object is optional. Without it, a null Addr is
                                // passed on to OrderSubmitDelegate.
                                JSONObject address = jsonObject.optJSONObject("address");
                                Addr addr = null;
                                if (null != address) {
                                    addr = new Addr();
                                    addr.mId = address.optString("id");
                                    addr.mName = address.optString("receiName");
                                    addr.mPhone = address.optString("tel");
                                    // The full address is the four parts concatenated in order
                                    // with no separator.
                                    addr.mAddr = address.optString("reS") +
                                            address.optString("reSq") +
                                            address.optString("reQ") +
                                            address.optString("reStreet");
                                    addr.mIsDefault = (1 == address.optInt("isDefault") ? true : false);
                                }
                                // Builds the order screen from the response amounts and a "begin -
                                // end" period made of the two formatted timestamps.
                                OrderSubmitDelegate submitDelegate = OrderSubmitDelegate.newInstance(addr,
                                        orderCartItems,
                                        jsonObject.optString("goodsMoney"),
                                        jsonObject.optString("payCount"),
                                        CommonUtils.formatTimestamp(jsonObject.optString("beginDate")) + " - " +
                                                CommonUtils.formatTimestamp(jsonObject.optString("endDate")),
                                        jsonObject.optString("reductionMoney"));
                                getParentDelegate().getSupportDelegate().start(submitDelegate);
                            } else {
                                toast = CommonUtils.showToast(R.string.cart_add_failed_prompt, toast, getContext());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    /**
     * Clears the list first, so the old rows vanish while the request runs. onRefresh,
     * onSupportVisible, onBindView and RefreshCartEvent all land here.
     */
    private void loadCartData() {
        cartAdapter.setItems(null);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        String sign = Md5Utils.md5(QueryStringBuilder.buildQueryString(map)).toUpperCase();
        map.put("sign", sign);
        String para = QueryStringBuilder.buildQueryString(map);
        RestClient.builder()
                .url("api/shoppingCart/shoppingCart")
                .param("para", para)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The refresh spinner is stopped on success, on error and again on
                        // completion, so every outcome ends it.
                        mSwipeRefreshLayout.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            if (1 == ret) {
                                JSONArray shoppingCartArray = jsonObject.optJSONArray("shoppingCart");
                                JSONArray shoppingCartNoArray = jsonObject.optJSONArray("shoppingCartNo");
                                // 将shoppingCartNo中的商品添加到最后面
                                if (null != shoppingCartNoArray && shoppingCartNoArray.length() > 0) {
                                    if (null == shoppingCartArray) {
                                        shoppingCartArray = new JSONArray();
                                    }
                                    for (int j = 0; j < shoppingCartNoArray.length(); j++) {
                                        shoppingCartArray.put(shoppingCartNoArray.optJSONArray(j));
                                    }
                                }
                                // 如果购物车不为空则显示购物车列表，否则显示空购物车视图
                                if (null != shoppingCartArray && shoppingCartArray.length() > 0) {
                                    ArrayList<CartItem> cartItems = new ArrayList<>();
                                    for (int i = 0; i < shoppingCartArray.length(); i++) {
                                        JSONArray tempArray = shoppingCartArray.optJSONArray(i);
                                        // Items of one group are added consecutively. The row
                                        // divider and CartItemDecoration depend on rows with the
                                        // same companyId being adjacent.
                                        for (int j = 0; j < tempArray.length(); j++) {
                                            JSONObject cartItemObject = tempArray.optJSONObject(j);
                                            CartItem cartItem = new CartItem();
                                            cartItem.mCompanyId = cartItemObject.optString("companyId");
                                            JSONObject supTextLibrary = cartItemObject.optJSONObject("supTextLibrary");
                                            cartItem.mUrl = ApiConfig.IMAGE_URL + supTextLibrary.optString("picUrl");
                                            cartItem.mName = cartItemObject.optString("goodsName");
                                            cartItem.mPriceOne = cartItemObject.optString("finalOnePrice");
                                            cartItem.mPriceThree = cartItemObject.optString("finalThreePrice");
                                            cartItem.mPriceTwo = cartItemObject.optString("finalTwoPrice");
                                            cartItem.mSpec = cartItemObject.optString("weight");
                                            cartItem.mSpecUnit = cartItemObject.optString("unitId");
                                            String shortOfStock = cartItemObject.optString("shortOfStock");
                                            // An empty shortOfStock means not short; "0" means
                                            // short. A non-numeric value would throw
                                            // NumberFormatException.
                                            cartItem.mIsShortStock = !TextUtils.isEmpty(shortOfStock) && 0 == Integer.parseInt(shortOfStock);
                                            // optInt yields 0 for a missing key, so an absent
                                            // auditStatus also marks the item as sold out.
                                            cartItem.mIsSoldOut = (1 == cartItemObject.optInt("isGrounding")) || (0 == cartItemObject.optInt("auditStatus"));
                                            cartItem.mCount = cartItemObject.optString("buyCount");
                                            cartItem.mId = cartItemObject.optString("id");
                                            cartItem.mCartId = cartItemObject.optString("cartId");
                                            // A lower bound of 0 (or a missing one) is raised to
                                            // 1, so the minus button can never go below one piece.
                                            cartItem.mMinBuyNum = cartItemObject.optInt("sectionQuantityOneLow") == 0 ? 1 : cartItemObject.optInt("sectionQuantityOneLow");
                                            // These upper bounds feed getItemPrice; 0 means "no
                                            // bound" for that tier.
                                            cartItem.mOneMaxBuyNum = cartItemObject.optInt("sectionQuantityOneHigh");
                                            cartItem.mTwoMaxBuyNum = cartItemObject.optInt("sectionQuantityTwoHigh");
                                            cartItems.add(cartItem);
                                        }
                                    }
                                    cartAdapter.setItems(cartItems);
                                    mContainer.setVisibility(View.GONE);
                                    mEditorBtn.setVisibility(View.VISIBLE);
                                    // Re-applies the current mode to the new rows and may clear
                                    // check-all.
                                    refreshEditMode();
                                } else {
                                    mContainer.setVisibility(View.VISIBLE);
                                    mEditorBtn.setVisibility(View.GONE);
                                }
                            } else {
                                mContainer.setVisibility(View.VISIBLE);
                                mEditorBtn.setVisibility(View.GONE);
                                CommonUtils.showToast(R.string.cart_add_failed_prompt, toast, getContext());
                            }
                            // Runs after both branches, so the total and settle count are reset
                            // when the cart is empty or the request fails.
                            updateTotal();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
                .delegate(this)
                .build()
                .post();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_shopping_cart;
    }

    /**
     * Wires the list, refresh gesture and empty-cart view, starts the first load, and creates both
     * dialogs. The dialogs are created after loadCartData, but they are only used from later user
     * actions.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        mTitleTv.setText(R.string.cart_title);
        mGoBackTv.setVisibility(View.GONE);
        // Sets the initial (non-editing) labels before the adapter exists; refreshEditMode skips
        // its item loop in that case.
        refreshEditMode();
        cartAdapter = new CartAdapter(getContext());
        mCartRv.setAdapter(cartAdapter);
        mCartRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mCartRv.addItemDecoration(new CartItemDecoration(CommonUtils.dpToPx(getContext(), 10.0F)));
        // Any scroll-state change closes every row's collect/delete pop-up.
        mCartRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != cartAdapter.items) {
                    for (CartItem cartItem : cartAdapter.items) {
                        cartItem.mIsPopBtn = false;
                    }
                    cartAdapter.notifyDataSetChanged();
                }
            }
        });

        // 设置SwipeRefreshLayout的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.hole_title_lignt);
        // The pull distance is passed in pixels.
        mSwipeRefreshLayout.setDistanceToTriggerSync(450);
        // Shows the spinner immediately for the initial load below.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCartData();
            }
        });

        // The empty-cart view is added once and toggled through mContainer's visibility by the
        // load and delete handlers.
        emptyPresenter = new CartEmptyPresenter(getContext(), this, userId, "1");
        mContainer.addView(emptyPresenter.createView(mContainer));
        mContainer.setVisibility(View.GONE);
        mEditorBtn.setVisibility(View.VISIBLE);
        loadCartData();

        updateTotal();

        cartPresenter = new CartPromptDialog(getContext());
        cartPresenter.setPromptCallback(this);

        fixedNumDialog = new FixedGoodsNumDialog(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so cart events are received for
        // the whole life of this delegate, even while it is hidden.
        EventBus.getDefault().register(this);
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The user id is refreshed on every show, so each reload uses the current login.
        userId = CommonUtils.getUserId();

        emptyPresenter.updateLoginHint(userId);

        // mEditorBtn is bound only after onBindView, so the reload and edit-mode reset run only
        // once the views exist.
        if (null != mEditorBtn) {
            isEditing = false;
            loadCartData();
        }
        // 空购物车视图显示且推荐商品为空时，加载推荐商品
        if (mContainer.isShown() && 0 == emptyPresenter.recommendAdapter.getItemCount()) {
            emptyPresenter.fetchRecommendGoods();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        emptyPresenter.recycle();
        super.onDestroy();
    }

    /**
     * Single handler for the bottom-bar and title buttons, dispatched on the clicked view's id.
     */
    @OnClick({
            R2.id.editor_btn,
            R2.id.check_all_btn,
            R2.id.settle_btn,
            R2.id.delete_btn,
            R2.id.collect_btn
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.editor_btn) {
            isEditing = !isEditing;
            refreshEditMode();
        } else if (id == R.id.check_all_btn) {
            // Flips check-all first, then copies its new state into the rows.
            updateCheckAllButton(!mCheckAllBtn.isSelected());
            if (null != cartAdapter.items) {
                for (CartItem item : cartAdapter.items) {
                    if (isEditing) {
                        // 编辑模式下的全选按钮和商品状态无关，只是决定哪些商品可以进行操作
                        item.mIsEdited = mCheckAllBtn.isSelected();
                    } else {
                        // Sold-out rows keep their selection state, so they never enter the total
                        // through check-all.
                        if (!item.mIsSoldOut) {
                            item.mIsSelected = mCheckAllBtn.isSelected();
                        }
                    }
                }
                // 需要调用notifyDataSetChanged()方法，通知recyclerview更新对应的item
                cartAdapter.notifyDataSetChanged();
                updateTotal();
            }
        } else if (id == R.id.settle_btn) {
            // 先判断用户是否已进行实名验证
            if (!"Y".equalsIgnoreCase(CommonUtils.getUserOpenAcc())) {
                if ("2".equals(CommonUtils.getUserToken())) {
                    toast = CommonUtils.showToast(R.string.prompt_person, toast, getContext());
                } else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.setMessage("用户账户信息尚未认证，请先进行账号认证");
                    confirmDialog.setYesText("实名认证");
                    confirmDialog.setNoText("取消");
                    confirmDialog.show();
                    confirmDialog.setYesButton("实名认证", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            goAuthentication();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setNoButton("取消", new ConfirmDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }
                return;
            }
            // Confirms that at least one row is selected before submitOrder, which relies on it.
            // An empty selection falls through to the "no goods selected" prompt.
            if (cartAdapter.items != null) {
                ArrayList<CartItem> temp = new ArrayList<>();
                for (CartItem cartItem : cartAdapter.items) {
                    if (cartItem.mIsSelected) {
                        temp.add(cartItem);
                    }
                }
                if (temp.size() > 0) {
                    submitOrder();
                    return;
                }
            }
            CommonUtils.showToast(R.string.cart_no_select_goods_prompt, toast, getContext());
        } else if (id == R.id.delete_btn) {
            // 1 = delete, 2 = collect; these codes are what onConfirm checks as actionType.
            batchOperate(1);
        } else if (id == R.id.collect_btn) {
            batchOperate(2);
        }
    }

    /**
     * Sets a row's count to a given number through the server. The local count changes only on
     * success.
     */
    @Subscribe
    public void onFixedNumEvent(CartFixedNumEvent event){
        updateCartCount(event.mCartItem, event.mNum);
    }

    /**
     * Reloads the whole cart when another screen posts a refresh event.
     */
    @Subscribe
    public void onRefreshCartEvent(RefreshCartEvent event) {
        loadCartData();
    }

    // 购物车商品项布局
    public static class CartHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.check_iv)
        ImageView mCheckIv;
        @BindView(R2.id.goods_iv)
        ImageView mGoodsIv;
        @BindView(R2.id.goods_name_tv)
        TextView mGoodsNameTv;
        @BindView(R2.id.goods_spec_tv)
        TextView mGoodsSpecTv;
        @BindView(R2.id.goods_stockout_tv)
        TextView mGoodsStockoutTv;
        @BindView(R2.id.goods_price_tv)
        TextView mGoodsPriceTv;
        @BindView(R2.id.cart_minus)
        ImageView mCartMinus;
        @BindView(R2.id.goods_num_tv)
        TextView mGoodsNumTv;
        @BindView(R2.id.cart_plus)
        ImageView mCartPlus;
        @BindView(R2.id.mask_iv)
        ImageView mMaskIv;
        @BindView(R2.id.mask_tv)
        TextView mMaskTv;
        @BindView(R2.id.collect_btn)
        TextView mCollectBtn;
        @BindView(R2.id.del_btn)
        TextView mDelBtn;
        @BindView(R2.id.pop_btn_ll)
        LinearLayoutCompat mPopBtnLl;
        @BindView(R2.id.plus_minus_ll)
        LinearLayoutCompat mPlusMinusLl;
        @BindView(R2.id.item_divider)
        View mDivider;

        public CartHolder(View itemView) {
            super(itemView);
            // Binds all annotated fields at construction; a missing view id throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner (non-static) class, because its listeners use the delegate's mode flag, dialogs, toast
     * and request methods.
     */
    public class CartAdapter extends BaseListAdapter<CartItem, CartHolder> {
        public CartAdapter(Context context) {
            super(context);
        }

        @Override
        public CartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cartView = LayoutInflater.from(context).inflate(R.layout.item_cart_rv, parent, false);
            return new CartHolder(cartView);
        }

        @Override
        public void onBindViewHolder(final CartHolder holder, int position) {
            // Views are recycled, so every visibility below is set in both directions. Otherwise a
            // reused holder would keep the state of the previous row.
            final CartItem cartItem = items.get(position);
            if (null != cartItem) {
                CommonUtils.loadImage(context, holder.mGoodsIv, cartItem.mUrl, 0);
                if (!TextUtils.isEmpty(cartItem.mName)) {
                    holder.mGoodsNameTv.setText(cartItem.mName);
                }
                String spec = TextUtils.isEmpty(cartItem.mSpec) ? "" : cartItem.mSpec;
                String unit = TextUtils.isEmpty(cartItem.mSpecUnit) ? "" : cartItem.mSpecUnit;
                holder.mGoodsSpecTv.setText(String.format(getString(R.string.cart_spec), spec, unit));
                // Sold-out rows hide the price and the shortage hint and show the mask instead.
                holder.mGoodsPriceTv.setVisibility(cartItem.mIsSoldOut ? View.GONE : View.VISIBLE);
                if (cartItem.mIsSoldOut) {
                    holder.mGoodsStockoutTv.setVisibility(View.GONE);
                } else {
                    holder.mGoodsStockoutTv.setVisibility(cartItem.mIsShortStock ? View.VISIBLE : View.GONE);
                }
                // The price is shown only when all three tier prices are present. Otherwise the
                // holder keeps whatever text it had.
                if (!TextUtils.isEmpty(cartItem.mPriceOne) &&
                        !TextUtils.isEmpty(cartItem.mPriceTwo) &&
                        !TextUtils.isEmpty(cartItem.mPriceThree)) {
                    // The span only shrinks the leading currency sign, to 10 dp. mCurrPrice caches
                    // the formatted tier price for later use.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                    String currPrice = CommonUtils.formatPrice(Double.parseDouble(getItemPrice(cartItem)));
                    SpannableString spannableString = new SpannableString("\u00A5" + currPrice);
                    spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mGoodsPriceTv.setText(spannableString);
                    cartItem.mCurrPrice = currPrice;
                }
                if (!TextUtils.isEmpty(cartItem.mCount)) {
                    holder.mGoodsNumTv.setText(cartItem.mCount);
                }
                holder.mMaskTv.setVisibility(cartItem.mIsSoldOut ? View.VISIBLE : View.GONE);
                holder.mMaskIv.setVisibility(cartItem.mIsSoldOut ? View.VISIBLE : View.GONE);
                holder.mPlusMinusLl.setVisibility(cartItem.mIsSoldOut ? View.INVISIBLE : View.VISIBLE);
                holder.mPopBtnLl.setVisibility(cartItem.mIsPopBtn ? View.VISIBLE : View.GONE);
                // The check mark reflects the flag of the current mode.
                holder.mCheckIv.setSelected(isEditing ? cartItem.mIsEdited : cartItem.mIsSelected);
                // 如果是公司中的最后一个商品，则隐藏分隔线
                if (position != items.size() - 1 &&
                        cartItem.mCompanyId.equals(items.get(position + 1).mCompanyId)) {
                    holder.mDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.mDivider.setVisibility(View.INVISIBLE);
                }
                // 长按操作
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long press toggles this row's pop-up and closes all others, so at most
                        // one is open. It does nothing in edit mode but still consumes the event.
                        if (!isEditing) {
                            for (CartItem item : items) {
                                if (item != cartItem) {
                                    item.mIsPopBtn = false;
                                }
                            }
                            cartItem.mIsPopBtn = !cartItem.mIsPopBtn;
                            notifyDataSetChanged();
                        }
                        return true;
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap first closes any open pop-up. Only when none was open does it open
                        // the goods detail, and only for items not sold out.
                        if (!isEditing) {
                            boolean isExist = false;
                            for (CartItem cartItem : items) {
                                if (cartItem.mIsPopBtn) {
                                    isExist = true;
                                    cartItem.mIsPopBtn = false;
                                }
                            }
                            if (isExist) {
                                notifyDataSetChanged();
                            } else {
                                // 只有商品在架上才可进入详情
                                if (!cartItem.mIsSoldOut) {
                                    getParentDelegate().getSupportDelegate().start(GoodDelegate.newInstance(cartItem.mId, "2"));
                                }
                            }
                        }
                    }
                });
                // 收藏按钮点击事件
                holder.mCollectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the pop-up directly on this holder, since no refresh follows in
                        // this branch.
                        holder.mPopBtnLl.setVisibility(View.GONE);
                        cartItem.mIsPopBtn = false;
                        if (cartItem.mIsSoldOut) {
                            CommonUtils.showToast(R.string.cart_prompt, toast, context);
                        } else {
                            ArrayList<CartItem> tmp = new ArrayList<>();
                            tmp.add(cartItem);
                            // Collect asks for confirmation of one item; onConfirm does the
                            // request.
                            cartPresenter.showCountPrompt(2, 1);
                            cartPresenter.setCartItems(tmp);
                        }
                    }
                });
                // 删除按钮点击事件
                holder.mDelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.mPopBtnLl.setVisibility(View.GONE);
                        cartItem.mIsPopBtn = false;
                        // The dialog is shown before its items are set; onConfirm reads them only
                        // after the user confirms.
                        cartPresenter.showCountPrompt(1, 1);
                        ArrayList<CartItem> tmp = new ArrayList<>();
                        tmp.add(cartItem);
                        cartPresenter.setCartItems(tmp);
                        notifyDataSetChanged();
                    }
                });
                holder.mCartMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops at the minimum purchase quantity, so the server is never asked for
                        // less.
                        if (Integer.parseInt(cartItem.mCount) <= cartItem.mMinBuyNum) {
                            return;
                        }
                        adjustCount(cartItem, false);
                    }
                });
                holder.mCartPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No upper bound is checked here; the server's ret decides.
                        adjustCount(cartItem, true);
                    }
                });
                holder.mCheckIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In edit mode any row can be marked. In checkout mode sold-out rows
                        // cannot be selected, and the total is recomputed after each toggle.
                        if (isEditing) {
                            cartItem.mIsEdited = !cartItem.mIsEdited;
                        } else {
                            if (!cartItem.mIsSoldOut) {
                                cartItem.mIsSelected = !cartItem.mIsSelected;
                                updateTotal();
                            }
                        }
                        notifyDataSetChanged();
                        // 检查是否有没被选中的项
                        checkAllSelected();
                    }
                });
                holder.mGoodsNumTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the number dialog for this row.
                        fixedNumDialog.showForItem(cartItem);
                    }
                });
            }
        }

        /**
         * Sets check-all only when every row carries the current mode's flag. The first row
         * without it clears the button and stops. An empty list sets it.
         */
        private void checkAllSelected() {
            for (CartItem item : items) {
                if (isEditing) {
                    if (!item.mIsEdited) {
                        updateCheckAllButton(false);
                        return;
                    }
                } else {
                    if (!item.mIsSelected) {
                        updateCheckAllButton(false);
                        return;
                    }
                }
            }
            updateCheckAllButton(true);
        }
    }

    /**
     * Adds bottom space only after the last row of each company group, so groups appear as
     * separated blocks.
     */
    private class CartItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, converted from 10 dp by the caller.
         */
        private int spacing;

        private CartItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position comes from the adapter, and the items are read from cartAdapter
            // directly, so the comparison matches the order the adapter binds.
            int position = parent.getChildAdapterPosition(view);
            // 如果是相同公司的不添加空白间隔，否则设置空白间隔
            if ((position != cartAdapter.items.size() - 1) &&
                    cartAdapter.items.get(position).mCompanyId.equals(cartAdapter.items.get(position + 1).mCompanyId)) {
                return;
            }
            // Reached for the list's last row or when the next row belongs to another company.
            outRect.set(0, 0, 0, spacing);
        }

    }
}
