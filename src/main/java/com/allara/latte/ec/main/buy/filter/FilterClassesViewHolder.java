/*
 * Drives a popup's class list. The constructor binds the RecyclerView from the given view, fills
 * it through FilterClassesAdapter and installs a tap listener. A tap reads the ID field of the
 * tapped item, hands it to the registered OnClassSelectedListener if one is set, and closes the
 * popup. updateClasses swaps both the held list and the adapter data, so tap positions keep
 * matching the rows shown.
 */
package com.allara.latte.ec.main.buy.filter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.ui.BaseActivity;
import com.allara.latte.ec.R2;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.List;

public class FilterClassesViewHolder {
    @BindView(R2.id.classes_recycleview)
    RecyclerView mClassesRecycleview;
    private List<MultipleItem> classList;
    private BaseActivity delegate;
    private FilterClassesAdapter classAdapter;
    private PopupWindow popupWindow;
    private OnClassSelectedListener classSelectedListener;

    public FilterClassesViewHolder(BaseActivity delegate, View v, PopupWindow popupWindow, List<MultipleItem> classList) {
        this.delegate = delegate;
        this.popupWindow = popupWindow;
        // ButterKnife.bind must run before initRecyclerView, which dereferences
        // mClassesRecycleview; called later, that field would still be null.
        ButterKnife.bind(this, v);
        this.classList = classList;
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(delegate);
        mClassesRecycleview.setLayoutManager(manager);
        classAdapter = new FilterClassesAdapter(classList);
        mClassesRecycleview.setAdapter(classAdapter);
        mClassesRecycleview.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the field rather than the constructor argument, so after updateClasses the
                // id comes from the new list; the cast requires ID to hold a String.
                String classesId = (String) FilterClassesViewHolder.this.classList.get(position).getField(ItemField.ID);
                if (classSelectedListener != null) classSelectedListener.onSelected(classesId);
                // The popup closes on every tap, whether or not a listener was registered.
                popupWindow.dismiss();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void setOnClassSelectedListener(OnClassSelectedListener listener) {
        classSelectedListener = listener;
    }

    public void updateClasses(List<MultipleItem> classFilterData) {
        this.classList = classFilterData;
        // classList is replaced first so onItemClick indexes the same list the adapter now
        // displays.
        classAdapter.setNewData(classList);
    }

    /**
     * Callback for a tapped class; it receives that item's ID field as a string.
     */
    public interface OnClassSelectedListener {
        void onSelected(String classesId);
    }
}
