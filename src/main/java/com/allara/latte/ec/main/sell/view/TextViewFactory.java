/*
 * Creates a plain TextView in the stored context on each createView call, ignoring parent; recycle
 * does nothing unless a subclass overrides it.
 */
package com.allara.latte.ec.main.sell.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewFactory {

    protected Context context = null;

    public TextViewFactory(Context context) {
        this.context = context;
    }

    public View createView(ViewGroup parent){
        return new TextView(context);
    }

    public void recycle(){
        //默认无操作，子类按需覆盖
    }
}
