/*
 * Renders the rows of the personal settings list, choosing a layout per item type and filling it
 * from a PersonalItem. The constructor maps type codes to layouts, with 23, 24 and 27 sharing one.
 * convert switches on the holder's view type to set texts, to load the avatar with Glide, or to
 * drive a notification switch. That switch's state is read from and written back to AppPreferences
 * under a key picked by the item's notifyType.
 */
package com.allara.latte.ec.main.personal.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.IOSSwitchView;
import com.allara.latte.util.storage.AppPreferences;

import java.util.List;

public class PersonalAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<PersonalItem, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Shared by every avatar load: cache everything on disk, skip the fade animation and crop to
     * fill the view.
     */
    private static final com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop();


    public PersonalAdapter(List<PersonalItem> data) {
        super(data);
        // Each code must match some PersonalItem's itemType; convert has a branch for each of
        // these codes, with 27 and 28 sharing one.
        addItemType(20, R.layout.arrow_item_layout);
        addItemType(21, R.layout.arrow_item_avatar);
        addItemType(22, R.layout.arrow_switch_layout);
        addItemType(23, R.layout.arrow_list_layout);
        addItemType(27, R.layout.arrow_list_layout);
        addItemType(28, R.layout.arrow_list_sexitem);
        addItemType(24, R.layout.arrow_list_layout);
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, PersonalItem item) {
        switch(holder.getItemViewType()){
            case 20:
                holder.setText(R.id.tv_arrow_text, item.getText());
                // icon is set as text on this view, unlike type 21, where it is the image source
                // handed to Glide.
                holder.setText(R.id.icon_arrow_avatar, item.getIcon());
                holder.setText(R.id.tv_arrow_value, item.getValue());
                break;
            case 21:
                com.bumptech.glide.Glide.with(mContext)
                        .load(item.getIcon())
                        .apply(imageOptions)
                        .into((ImageView) holder.getView(R.id.img_arrow_avatar));

                break;
            case 22:
                final int notifyType = item.getNotifyType();
                holder.setText(R.id.tv_arrow_switch_text, item.getText());
                final IOSSwitchView iosSwitchView = holder.getView(R.id.list_item_switch);
                // Starts on, so notify types other than 1 to 3 show as on; types 1 to 3 then take
                // their saved preference value.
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

                // The listener captures this row's notifyType, so it writes the same key that was
                // read above, e.g. notifyType 2 reads and writes SystemNotification.
                iosSwitchView.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onSwitchStateChange(boolean isOn) {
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
                                // Unknown notify types leave preferences untouched instead of
                                // writing under a null key.
                                return;
                        }
                        AppPreferences.setBoolean(key, isOn);

                    }
                });
                break;
            case 23:
                holder.setText(R.id.icon_list_avatar, item.getIcon());
                holder.setText(R.id.tv_list_text, item.getText());
                holder.setText(R.id.tv_list_value, item.getValue());
                // Both branches set the visibility because holders are recycled and may arrive
                // with the line hidden by an earlier row.
                if (!item.isLineVisible()){
                    holder.getView(R.id.list_line).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.list_line).setVisibility(View.VISIBLE);
                }
                break;
            case 24:
                holder.setText(R.id.icon_list_avatar, item.getIcon());
                holder.setText(R.id.tv_list_text, item.getText());
                holder.setText(R.id.tv_list_value, item.getValue());
                if (!item.isLineVisible()){
                    holder.getView(R.id.list_line).setVisibility(View.GONE);
                    // Without the divider, the row gets a bottom margin of 15 instead;
                    // LayoutParams margins are in pixels, not dp.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView(R.id.main_list).getLayoutParams();
                    layoutParams.bottomMargin = 15;
                    holder.getView(R.id.main_list).setLayoutParams(layoutParams);
                }else {
                    holder.getView(R.id.list_line).setVisibility(View.VISIBLE);
                }
                break;
            // Same texts as 23 without divider handling; layout 28 must contain the same view ids
            // as the shared list layout.
            case 27:
            case 28:
                holder.setText(R.id.icon_list_avatar, item.getIcon());
                holder.setText(R.id.tv_list_text, item.getText());
                holder.setText(R.id.tv_list_value, item.getValue());

                break;
            default:
                break;
        }
    }
}
