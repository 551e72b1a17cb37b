package com.allara.latte.ec.main.personal.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.c.b.h;
import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.IOSSwitchView;
import com.allara.latte.util.storage.AppPreferences;

import java.util.List;

public class PersonalAdapter extends com.c.a.a.a.a_2<PersonalItem, com.c.a.a.a.c_2> {
    private static final com.bumptech.glide.g.d_2 imageOptions = new com.bumptech.glide.g.d_2()
            .b(h.a)
            .k()
            .f();


    public PersonalAdapter(List<PersonalItem> data) {
        super(data);
        a(20, R.layout.arrow_item_layout);
        a(21, R.layout.arrow_item_avatar);
        a(22, R.layout.arrow_switch_layout);
        a(23, R.layout.arrow_list_layout);
        a(27, R.layout.arrow_list_layout);
        a(28, R.layout.arrow_list_sexitem);
        a(24, R.layout.arrow_list_layout);
    }

    @Override
    protected void a(final com.c.a.a.a.c_2 holder, PersonalItem item) {
        switch(holder.getItemViewType()){
            case 20:
                holder.a(R.id.tv_arrow_text, item.getText());
                holder.a(R.id.icon_arrow_avatar, item.getIcon());
                holder.a(R.id.tv_arrow_value, item.getValue());
                break;
            case 21:
                com.bumptech.glide.c_2.b(b)
                        .a(item.getIcon())
                        .a(imageOptions)
                        .a((ImageView) holder.a(R.id.img_arrow_avatar));

                break;
            case 22:
                final int notifyType = item.getNotifyType();
                holder.a(R.id.tv_arrow_switch_text, item.getText());
                final IOSSwitchView iosSwitchView = holder.a(R.id.list_item_switch);
                iosSwitchView.setOn(true);
                switch (notifyType) {
                    case 1:
                        iosSwitchView.setOn(AppPreferences.getBoolean("LogisticsNotification"));
                        break;
                    case 2:
                        iosSwitchView.setOn(AppPreferences.getBoolean("SystemNotification"));
                        break;
                    case 3:
                        iosSwitchView.setOn(AppPreferences.getBoolean("OnlineNotification"));
                        break;
                    default:
                        break;
                }

                iosSwitchView.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isOn) {
                        String key = null;
                        switch (notifyType) {
                            case 1:
                                key = "LogisticsNotification";
                                break;
                            case 2:
                                key = "SystemNotification";

                                break;
                            case 3:
                                key = "OnlineNotification";
                                break;
                            default:
                                return;
                        }
                        AppPreferences.setBoolean(key, isOn);

                    }
                });
                break;
            case 23:
                holder.a(R.id.icon_list_avatar, item.getIcon());
                holder.a(R.id.tv_list_text, item.getText());
                holder.a(R.id.tv_list_value, item.getValue());
                if (!item.isLineVisible()){
                    holder.a(R.id.list_line).setVisibility(View.GONE);
                }else {
                    holder.a(R.id.list_line).setVisibility(View.VISIBLE);
                }
                break;
            case 24:
                holder.a(R.id.icon_list_avatar, item.getIcon());
                holder.a(R.id.tv_list_text, item.getText());
                holder.a(R.id.tv_list_value, item.getValue());
                if (!item.isLineVisible()){
                    holder.a(R.id.list_line).setVisibility(View.GONE);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.a(R.id.main_list).getLayoutParams();
                    layoutParams.bottomMargin = 15;
                    holder.a(R.id.main_list).setLayoutParams(layoutParams);
                }else {
                    holder.a(R.id.list_line).setVisibility(View.VISIBLE);
                }
                break;
            case 27:
            case 28:
                holder.a(R.id.icon_list_avatar, item.getIcon());
                holder.a(R.id.tv_list_text, item.getText());
                holder.a(R.id.tv_list_value, item.getValue());

                break;
            default:
                break;
        }
    }
}
