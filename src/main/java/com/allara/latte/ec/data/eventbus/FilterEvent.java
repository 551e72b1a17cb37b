/*
 * Bundles a filter-bar type code with the TabLayout tab and view it concerns, as public fields set
 * once by the constructor.
 */
package com.allara.latte.ec.data.eventbus;

import android.support.design.widget.TabLayout;
import android.view.View;

/**
 * 过滤栏事件
 */
public class FilterEvent {

  public int           mType;
  public TabLayout.Tab mTab;
  public View          mView;

  public FilterEvent(int type, TabLayout.Tab tab, View view) {
    this.mType = type;
    this.mTab = tab;
    this.mView = view;
  }
}
