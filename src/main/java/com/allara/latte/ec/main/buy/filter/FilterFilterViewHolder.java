/*
 * Runs the filter popup's form: brand and place grids of checkable cells, two price fields, and
 * reset and submit buttons. Tapping a grid cell toggles that item's id in selectedBrands or
 * selectedPlaces and flips its check mark. Submit reads both price fields, joins each id list with
 * commas, posts one FilterModel on the default EventBus and closes the popup; reset empties the
 * prices and both id lists and redraws the grids. updateLists swaps in new brand and place data
 * and drops earlier selections.
 */
package com.allara.latte.ec.main.buy.filter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.ui.BaseActivity;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.eventbus.FilterModel;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FilterFilterViewHolder {
    @BindView(R2.id.price_recycleview)
    RecyclerView mPriceRecycleview;
    @BindView(R2.id.buy_filter_filter_reset)
    CheckedTextView mBuyFilterFilterReset;
    @BindView(R2.id.buy_filter_filter_submit)
    CheckedTextView mBuyFilterFilterSubmit;
    @BindView(R2.id.filter_min_price)
    EditText mFilterMinPrice;
    @BindView(R2.id.filter_max_price)
    EditText mFilterMaxPrice;
    @BindView(R2.id.brand_recycleview)
    RecyclerView mBrandRecycleview;
    @BindView(R2.id.place_recycleview)
    RecyclerView mPlaceRecycleview;
    /**
     * Both prices are kept as the raw text of the fields: reset sets them to empty strings and
     * submit overwrites them from the EditTexts.
     */
    private String minPrice, maxPrice;
    /**
     * Ids of the brand cells toggled on, in tap order; each id appears at most once because
     * toggleSelection removes an id that is already present.
     */
    private ArrayList<String> selectedBrands = new ArrayList<>();
    private ArrayList<String> selectedPlaces = new ArrayList<>();
    private PopupWindow popupWindow;
    private BaseActivity delegate;
    private List<MultipleItem> brandList, placeList;
    /**
     * Both grids use FilterBrandAdapter, since a place cell has the same checkable layout as a
     * brand cell.
     */
    private FilterBrandAdapter placeAdapter;
    private FilterBrandAdapter brandAdapter;

    public FilterFilterViewHolder(BaseActivity delegate, View view, PopupWindow popupWindow, List<MultipleItem> brandList, List<MultipleItem> placeList) {
        this.popupWindow = popupWindow;
        this.delegate = delegate;
        this.brandList = brandList;
        this.placeList = placeList;
        // Binding must come before initRecyclerViews, which reads the bound RecyclerViews.
        ButterKnife.bind(this, view);
        initRecyclerViews(brandList, placeList);
    }

    // flag 1 toggles a brand, flag 2 a place; tagId is the checkable view inside the item
    private void toggleSelection(View view, int position, int flag,int tagId) {
        // A flag other than 1 or 2 does nothing. Example: tapping brand position 3 whose ID is 17
        // adds "17" if it is absent and checks the cell; a second tap removes it and unchecks the
        // cell.
        switch (flag) {
            case 1:
                // String.valueOf on the Object turns any ID type, number or string, into the text
                // used for matching; a null ID becomes "null".
                String brandId = String.valueOf((Object) brandList.get(position).getField(ItemField.ID));
                if (selectedBrands.contains(brandId)) {
                    selectedBrands.remove(brandId);
                    CheckedTextView checkedTextView = view.findViewById(tagId);
                    checkedTextView.setChecked(false);
                } else {
                    selectedBrands.add(brandId);
                    CheckedTextView checkedTextView = view.findViewById(tagId);
                    checkedTextView.setChecked(true);
                }
                break;
            case 2:
                String placeId = String.valueOf((Object) placeList.get(position).getField(ItemField.ID));
                if (selectedPlaces.contains(placeId)) {
                    selectedPlaces.remove(placeId);
                    CheckedTextView checkedTextView = view.findViewById(tagId);
                    checkedTextView.setChecked(false);
                } else {
                    selectedPlaces.add(placeId);
                    CheckedTextView checkedTextView = view.findViewById(tagId);
                    checkedTextView.setChecked(true);
                }
                break;
        }
    }

    /**
     * Example: ["3","7","9"] gives "3,7,9"; a single id gives that id with no comma, and an empty
     * list gives an empty builder.
     */
    public StringBuilder joinSelection(ArrayList<String> data) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (i == data.size() - 1) {
                builder.append(data.get(i));
            } else {
                builder.append(data.get(i)).append(",");
            }
        }
        return builder;
    }

    public void initRecyclerViews(List<MultipleItem> brandList, List<MultipleItem> placeList) {
        // Three columns with vertical scrolling turned off, so the grid itself never scrolls
        // vertically.
        GridLayoutManager brandManager = new GridLayoutManager(delegate, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBrandRecycleview.setLayoutManager(brandManager);
        brandAdapter = new FilterBrandAdapter(brandList);
        mBrandRecycleview.setAdapter(brandAdapter);
        // setEmptyView by layout id inflates into the bound RecyclerView, so the adapter is bound
        // first.
        brandAdapter.bindToRecyclerView(mBrandRecycleview);
        brandAdapter.setEmptyView(R.layout.delegate_empty_only_txt);
        // Spaces the cells using 5dp and 10dp converted to pixels for the current screen.
        mBrandRecycleview.addItemDecoration(new SpaceItemDecoration(com.blankj.utilcode.util.SizeUtils.dp2px(5.0F), com.blankj.utilcode.util.SizeUtils.dp2px(10.0F)));
        mBrandRecycleview.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleSelection(view, position, 1, R.id.filter_name);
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
        GridLayoutManager placeManager = new GridLayoutManager(delegate, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPlaceRecycleview.setLayoutManager(placeManager);
        placeAdapter = new FilterBrandAdapter(placeList);
        mPlaceRecycleview.setAdapter(placeAdapter);
        placeAdapter.bindToRecyclerView(mPlaceRecycleview);
        placeAdapter.setEmptyView(R.layout.delegate_empty_only_txt);
        mPlaceRecycleview.addItemDecoration(new SpaceItemDecoration(com.blankj.utilcode.util.SizeUtils.dp2px(5.0F), com.blankj.utilcode.util.SizeUtils.dp2px(10.0F)));
        mPlaceRecycleview.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleSelection(view, position, 2, R.id.filter_name);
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

    /**
     * Fields are replaced along with the adapter data so toggleSelection reads ids from the lists
     * now shown. Current selections are cleared, as the new rows show unchecked.
     */
    public void updateLists(List<MultipleItem> brandList, List<MultipleItem> placeList) {
        this.brandList = brandList;
        this.placeList = placeList;
        selectedBrands.clear();
        selectedPlaces.clear();
        placeAdapter.setNewData(placeList);
        brandAdapter.setNewData(brandList);
    }

    @OnClick({R2.id.buy_filter_filter_reset, R2.id.buy_filter_filter_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.buy_filter_filter_reset) {
            // Both prices become empty strings and the two fields are cleared to match.
            maxPrice = minPrice = "";
            selectedBrands.clear();
            selectedPlaces.clear();
            mFilterMinPrice.setText(minPrice);
            mFilterMaxPrice.setText(maxPrice);
            // Rebinding redraws every cell from its item's SELECTED field, since the check marks
            // set in toggleSelection exist only on the views.
            placeAdapter.notifyDataSetChanged();
            brandAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.buy_filter_filter_submit) {
            // Prices are sent exactly as typed, with no parsing; an empty field sends an empty
            // string.
            minPrice = mFilterMinPrice.getText().toString();
            maxPrice = mFilterMaxPrice.getText().toString();
            // Ids go out as comma-joined strings; for example brands "3" and "7" become "3,7", and
            // an empty selection sends an empty string.
            EventBus.getDefault().post(new FilterModel(minPrice,maxPrice,joinSelection(selectedBrands).toString(),joinSelection(selectedPlaces).toString()));
            popupWindow.dismiss();
        }
    }
}
