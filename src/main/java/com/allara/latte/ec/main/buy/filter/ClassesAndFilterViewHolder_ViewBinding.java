/*
 * Connects ClassesAndFilterViewHolder to its layout. The constructor looks up each annotated view
 * in source, assigns it to the holder's package-visible fields and routes clicks on the four
 * filter buttons to onViewClicked. ButterKnife.bind in the holder finds this class by name and
 * calls that constructor. unbind reverses the wiring and may run only once.
 */
package com.allara.latte.ec.main.buy.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class ClassesAndFilterViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value marks the binding as released.
     */
    private ClassesAndFilterViewHolder target;

    /**
     * Kept so that unbind can remove the click listeners set here.
     */
    private View filterClassesView;
    private View filterSalesCountView;
    private View filterPriceView;
    private View filterFilterView;

    @UiThread
    public ClassesAndFilterViewHolder_ViewBinding(ClassesAndFilterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error.
        target.mBuyTabLayout = Utils.findRequiredViewAsType(source, R.id.buy_tab_layout, "field 'mBuyTabLayout'", TabLayout.class);
        target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'mFilterLayout'", LinearLayoutCompat.class);

        View view;
        // Each button is found once, cast to LinearLayout for its field and given a listener. The
        // listener calls through target, so clicks reach the holder that was bound.
        view = Utils.findRequiredView(source, R.id.filter_classes, "field 'mFilterClasses' and method 'onViewClicked'");
        target.mFilterClasses = Utils.castView(view, R.id.filter_classes, "field 'mFilterClasses'", LinearLayout.class);
        filterClassesView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.filter_sales_count, "field 'mFilterSalesCount' and method 'onViewClicked'");
        target.mFilterSalesCount = Utils.castView(view, R.id.filter_sales_count, "field 'mFilterSalesCount'", LinearLayout.class);
        filterSalesCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.filter_price, "field 'mFilterPrice' and method 'onViewClicked'");
        target.mFilterPrice = Utils.castView(view, R.id.filter_price, "field 'mFilterPrice'", LinearLayout.class);
        filterPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.filter_filter, "field 'mFilterFilter' and method 'onViewClicked'");
        target.mFilterFilter = Utils.castView(view, R.id.filter_filter, "field 'mFilterFilter'", LinearLayout.class);
        filterFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The array keeps annotation order (classes, sales, price, filter), and the holder indexes
        // it by that position.
        target.mFilterCheckTextView = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.filter_classes_text, "field 'mFilterCheckTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.filter_sales_count_text, "field 'mFilterCheckTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.filter_price_text, "field 'mFilterCheckTextView'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.filter_filter_text, "field 'mFilterCheckTextView'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled first, so a second unbind throws instead of clearing twice.
        ClassesAndFilterViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the holder no longer refers to the layout's views.
        target.mBuyTabLayout = null;
        target.mFilterLayout = null;
        target.mFilterClasses = null;
        target.mFilterSalesCount = null;
        target.mFilterPrice = null;
        target.mFilterFilter = null;
        target.mFilterCheckTextView = null;

        // Each listener refers back to the holder, so listeners are removed before the view
        // references are dropped.
        filterClassesView.setOnClickListener(null);
        filterClassesView = null;
        filterSalesCountView.setOnClickListener(null);
        filterSalesCountView = null;
        filterPriceView.setOnClickListener(null);
        filterPriceView = null;
        filterFilterView.setOnClickListener(null);
        filterFilterView = null;
    }
}
