/*
 * Configures the bottom-tab home screen through overrides of BaseBottomDelegate. It defines five
 * tabs, each pairing a BottomTabItem with the delegate it shows, plus selected and normal icon
 * lists, the starting tab and the tint color. From onCreate to onDestroy it also listens on the
 * default EventBus and opens SignUpDelegate whenever a SkipSignupEvent is posted.
 */
package com.allara.latte.ec.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allara.latte.delegates.bottom.BaseBottomDelegate;
import com.allara.latte.delegates.bottom.BaseBottomDelegate2;
import com.allara.latte.delegates.bottom.BottomBarBuilder;
import com.allara.latte.delegates.bottom.BottomTabItem;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.eventbus.SkipSignupEvent;
import com.allara.latte.ec.main.buy.BuyDelegate;
import com.allara.latte.ec.main.cart.ShopCartDelegate;
import com.allara.latte.ec.main.index.IndexDelegate;
import com.allara.latte.ec.main.personal.PersonalDelegate;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainTabDelegate extends BaseBottomDelegate {
    @Override
    public ArrayList<Integer> getSelectedIcons() {
        // Entries follow the same order as the tabs inserted in setupItems: home, buy, sell, cart,
        // mine.
        ArrayList<Integer> selectedIcons = new ArrayList<>();

        selectedIcons.add(R.drawable.tab_home_selected);
        selectedIcons.add(R.drawable.tab_buy_selected);
        selectedIcons.add(R.drawable.tab_sell_selected);
        selectedIcons.add(R.drawable.tab_shopping_selected);
        selectedIcons.add(R.drawable.tab_mine_selected);

        return selectedIcons;
    }

    @Override
    public LinkedHashMap<BottomTabItem, BaseBottomDelegate2> setupItems(BottomBarBuilder builder) {

        // LinkedHashMap keeps insertion order, so the order of these put calls is the order handed
        // to the builder and must match the two icon lists index for index.
        final LinkedHashMap<BottomTabItem, BaseBottomDelegate2> items = new LinkedHashMap<>();
        items.put(new BottomTabItem(R.drawable.tab_home_normal, "首页"), new IndexDelegate());
        items.put(new BottomTabItem(R.drawable.tab_buy_normal, "我要买"), new BuyDelegate());
        items.put(new BottomTabItem(R.drawable.tab_sell_normal, "我要卖"), new SellDelegate());
        items.put(new BottomTabItem(R.drawable.tab_shopping_normal, "购物车"), new ShopCartDelegate());
        items.put(new BottomTabItem(R.drawable.tab_mine_normal, "我的"), new PersonalDelegate());
        return builder.setItems(items).build();
    }

    @Override
    public ArrayList<Integer> getNormalIcons() {
        // Same order as getSelectedIcons; each drawable is also the one given to the matching
        // BottomTabItem.
        ArrayList<Integer> normalIcons = new ArrayList<>();

        normalIcons.add(R.drawable.tab_home_normal);
        normalIcons.add(R.drawable.tab_buy_normal);
        normalIcons.add(R.drawable.tab_sell_normal);
        normalIcons.add(R.drawable.tab_shopping_normal);
        normalIcons.add(R.drawable.tab_mine_normal);

        return normalIcons;
    }

    @Override
    public int getInitialPosition() {
        // Index 0 is the first entry put in setupItems, the home tab.
        return 0;
    }

    @Override
    public int getTabColor() {
        return Color.parseColor("#87D278");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so this check keeps a repeated onCreate
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode this runs on whichever thread posts the event, and each event
     * pushes a new SignUpDelegate.
     */
    @Subscribe
    public void skipSignupEvent(SkipSignupEvent skipSignupEvent) {
        getSupportDelegate().start(new SignUpDelegate());
    }
}
