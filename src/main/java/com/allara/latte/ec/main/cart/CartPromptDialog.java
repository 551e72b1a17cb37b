/*
 * Confirmation dialog anchored to the bottom at full width, with a prompt text and confirm and
 * cancel buttons. Callers open it through showCountPrompt or showGoodsPrompt, which store
 * actionType, and goodsId for goods, in public fields. Together with cartItems, those fields let
 * the PromptCallback read what is being confirmed. Each button click calls the callback once and
 * then dismisses.
 */
package com.allara.latte.ec.main.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.data.CartItem;

import java.util.ArrayList;

public class CartPromptDialog extends Dialog implements View.OnClickListener {
    private TextView promptTv;
    private TextView sureBtn;
    private TextView cancelBtn;

    public int actionType;
    public ArrayList<CartItem> cartItems;
    private PromptCallback promptCallback;
    /**
     * 商品id
     */
    public String goodsId;

    public CartPromptDialog(@NonNull Context context) {
        super(context, R.style.CartDialogStyle);
    }

    public void showCountPrompt(int actionType, int count) {
        // show() comes first because promptTv is only looked up in onCreate, which Dialog runs on
        // the first show; setting text before that would hit a null view.
        show();
        this.actionType = actionType;
        // A count of 0 leaves the prompt text already shown. actionType 1 picks the delete prompt
        // and any other value the collect prompt, so (1, 3) formats cart_dialog_del_prompt with 3.
        if (count != 0) {
            promptTv.setText(String.format(getContext().getString(actionType == 1 ?
                    R.string.cart_dialog_del_prompt : R.string.cart_dialog_collect_prompt), count));
        }
    }

    /**
     * @param actionType 3:上架; 其他:下架
     */
    public void showGoodsPrompt(int actionType, String goodsName, String goodsId) {
        show();
        this.actionType = actionType;
        this.goodsId = goodsId;
        // Returns early, keeping the old text, only when both id and name are empty; an empty name
        // with an id still formats the prompt.
        if (TextUtils.isEmpty(goodsId) && TextUtils.isEmpty(goodsName))
            return;

        promptTv.setText(String.format(getContext().getString(R.string.goods_manage_dialog_prompt),
                goodsName, getContext().getString(actionType == 3 ? R.string.goods_manage_dialog_putaway_prompt
                        : R.string.goods_manage_dialog_sold_out_prompt)));
    }

    /**
     * Other name of showGoodsPrompt that the goods-manage list calls.
     */
    public void manageGoods(int actionType, String goodsName, String goodsId) {
        showGoodsPrompt(actionType, goodsName, goodsId);
    }

    public void setPromptCallback(PromptCallback promptCallback) {
        this.promptCallback = promptCallback;
    }

    public void setCartItems(ArrayList<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    @Override
    public void onClick(View view) {
        // Any other view, here the cancel button, counts as cancel; setPromptCallback must have
        // been called before any click.
        if (view.getId() == R.id.sure_btn)
            promptCallback.onConfirm();

        else
            promptCallback.onCancel();

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_pompt_dialog);

        promptTv = findViewById(R.id.prompt_txt_tv);
        sureBtn = findViewById(R.id.sure_btn);
        cancelBtn = findViewById(R.id.cancel_btn);

        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; copyFrom keeps the style's other window
        // attributes.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    public interface PromptCallback {
        void onConfirm();
        void onCancel();
    }
}
