/*
 * Opens the help page for a tapped question. It reads the URL field of the clicked item and pushes
 * a HelpWebDelegate, carrying that URL as an argument, onto the stack of the delegate given at
 * construction.
 */
package com.allara.latte.ec.main.personal.help;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

public class HelpItemClickListener extends SimpleClickListener {
    /**
     * Navigation host; its support delegate performs the start.
     */
    private final LatteDelegate delegate;

    public HelpItemClickListener(LatteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is taken from baseQuickAdapter's data at the clicked position, so position must
        // index that list.
        final MultipleItem item = (MultipleItem) baseQuickAdapter.getData().get(position);
        String url = (String) item.getField(ItemField.URL);
        final HelpWebDelegate helpWebDelegate = new HelpWebDelegate();
        final Bundle args = new Bundle();
        // The key "URL" must match the one HelpWebDelegate reads in onCreate.
        args.putString("URL", url);
        helpWebDelegate.setArguments(args);
        delegate.getSupportDelegate().start(helpWebDelegate);
    }

    /**
     * Long clicks and child-view clicks do nothing.
     */
    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
