/*
 * Dialog for typing or stepping a cart item's quantity. showForItem opens it with the item's
 * current count selected and the keyboard up, and the minus and plus buttons change the number.
 * Confirm posts a CartFixedNumEvent on the default EventBus only for a count that is valid and
 * changed; otherwise it shows a toast naming the minimum.
 */
package com.allara.latte.ec.main.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.CartFixedNumEvent;
import com.allara.latte.ec.data.CartItem;
import com.allara.latte.ec.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改商品数量弹窗
 */
public class FixedGoodsNumDialog extends Dialog {
    @BindView(R2.id.goods_num_tv)
    EditText mGoodsNumEdt;

    private CartItem cartItem;
    private Toast toast;

    public FixedGoodsNumDialog(@NonNull Context context) {
        super(context, R.style.CartFixedNumDialogStyle);
    }

    public void showForItem(CartItem cartItem) {
        // show() runs onCreate on first use, which binds mGoodsNumEdt; the edit text is null
        // before that.
        show();
        mGoodsNumEdt.setText(cartItem.mCount);
        // Selecting all lets the first keystroke replace the old count.
        Selection.selectAll(mGoodsNumEdt.getText());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // cartItem must be set before a minus or confirm click, since both read it.
        this.cartItem = cartItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fixed_goods_num);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.cart_minus, R2.id.cart_plus, R2.id.cancel_btn, R2.id.sure_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cart_minus) {
            String numTxt = mGoodsNumEdt.getText().toString();
            if (TextUtils.isEmpty(numTxt))
                return;

            int count = Integer.parseInt(numTxt);
            // Stops at the item's minimum: with mMinBuyNum 2, a field of 2 stays as it is and 5
            // becomes 4.
            if (count <= cartItem.mMinBuyNum)
                return;

            mGoodsNumEdt.setText(String.valueOf((count - 1)));
            // Moves the cursor to the end, which setText does not do.
            mGoodsNumEdt.setSelection(mGoodsNumEdt.length());

        } else if (id == R.id.cart_plus) {
            String numTxt = mGoodsNumEdt.getText().toString();
            if (TextUtils.isEmpty(numTxt))
                return;

            int count = Integer.parseInt(numTxt);
            mGoodsNumEdt.setText(String.valueOf((count + 1)));
            mGoodsNumEdt.setSelection(mGoodsNumEdt.length());

        } else if (id == R.id.cancel_btn) {
            dismiss();

        } else if (id == R.id.sure_btn) {
            String numTxt = mGoodsNumEdt.getText().toString();
            if (!TextUtils.isEmpty(numTxt)) {
                int count = Integer.parseInt(numTxt);
                // Example: with minimum 1 and current count "3", entering 3 or 0 falls through to
                // the toast, while entering 5 posts the event and closes the dialog.
                if (count >= cartItem.mMinBuyNum
                        && count != Integer.parseInt(cartItem.mCount)) {
                    EventBus.getDefault().post(new CartFixedNumEvent(count, cartItem));
                    dismiss();
                    return;
                }
            }
            CommonUtils.showToast(String.format(getContext().getString(R.string.cart_dialog_num_prompt),
                    cartItem.mMinBuyNum), toast, getContext());
        }
    }
}
