/*
 * Search page for goods management. Pressing the keyboard's search action with a non-empty keyword
 * posts a GoodsManageSearchEvent carrying that keyword on the default EventBus, then closes the
 * page through the activity's back press. An empty keyword instead shows a prompt toast and keeps
 * the page open. The cancel button hides the keyboard and closes the page without posting
 * anything.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.GoodsManageSearchEvent;
import com.allara.latte.ec.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class GoodsManageSearchDelegate extends LatteDelegate {

    @BindView(R.id.search_edt)
    EditText mSearchEdt;
    private Toast toast;

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_manage_search;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // getDrawable may return null for a missing resource, and setBounds would then throw.
        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.ic_sell_search);
        // setCompoundDrawables draws using the drawable's existing bounds, so they must be set
        // first or the icon has no size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mSearchEdt.setCompoundDrawables(drawable,null,null,null);
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; any other action falls through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜搜匹配的商品
                    String keyStr = mSearchEdt.getText().toString();
                    // An empty field, the text "", counts as no keyword and takes the toast
                    // branch.
                    if (!TextUtils.isEmpty(keyStr)) {
                        EventBus.getDefault().post(new GoodsManageSearchEvent(keyStr));
                        // The event is posted before the page closes, so it goes out even though
                        // this page then leaves.
                        getSupportDelegate().getActivity().onBackPressed();
                    } else {
                        // The Toast returned is kept in the field and handed back on the next
                        // empty search.
                        toast=CommonUtils.showToast(R.string.goods_manage_search_prompt,toast,getContext());
                    }
                    // Returning true marks the search action as handled; false lets the editor
                    // apply its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked(final View view) {
        // The keyboard is hidden while the search field is still attached, before leaving the
        // page.
        CommonUtils.hideKeyboard(getActivity(), mSearchEdt);
        getSupportDelegate().getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
