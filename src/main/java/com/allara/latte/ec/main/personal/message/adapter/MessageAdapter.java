/*
 * Binds message rows in two layouts: type 10 for start-side messages and type 20 for end-side
 * ones. Type 20 rows also show a status icon chosen by the item's TYPE field. They also have a
 * check-detail view whose click opens an authentication screen, picked from the stored company
 * identification status at the moment of the tap. The delegate passed in is used only for that
 * navigation.
 */
package com.allara.latte.ec.main.personal.message.adapter;

import android.view.View;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.message.field.MessageKey;
import com.allara.latte.ec.main.personal.profile.AuthenticationCompleteDelegate;
import com.allara.latte.ec.main.personal.profile.AuthenticationSubmitDelegate;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.util.storage.AppPreferences;

import java.util.ArrayList;

public class MessageAdapter extends MultipleRecyclerAdapter {

    /**
     * Navigation host used by the check-detail click.
     */
    private LatteDelegate delegate;

    public MessageAdapter(ArrayList<MultipleItem> data, LatteDelegate delegate) {
        super(data);
        this.delegate = delegate;
        addItemType(10, R.layout.item_message_start);
        addItemType(20, R.layout.item_message_end);
    }

    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        switch (holder.getItemViewType()) {
            // Start-side rows show only the content text.
            case 10:
                holder.setText(R.id.message_content, (CharSequence) item.getField(MessageKey.ACTION_CONTENT));
                break;
            case 20:
                //绑定时间
                final IconTextView iconTextView = (IconTextView)holder.getView(R.id.progress_status);
                holder.setText(R.id.message_time, (CharSequence) item.getField(MessageKey.ACITON_TIME));
                holder.setText(R.id.message_content, (CharSequence) item.getField(MessageKey.ACTION_CONTENT));
                // With no TYPE, the row keeps its time and content, but neither its icon nor its
                // check-detail listener is set.
                if ((String) item.getField(ItemField.TYPE) == null) {
                    break;
                }
                String type = (String) item.getField(ItemField.TYPE);
                // "0" shows the auditing background with 审, and "1" the reject background with no
                // text. Any other value leaves the icon as the layout or a recycled row left it.
                switch (type){
                    case "0":
                        iconTextView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_audting_state_bg));
                        iconTextView.setText("审");
                        break;
                    case "1":
                        iconTextView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_bg_approve_reject));
                        iconTextView.setText("");
                        break;
                }
                // Both target screens are built on each bind, ahead of any click, and the same
                // instances are started on every tap of that row.
                final AuthenticationSubmitDelegate submitDelegate = AuthenticationSubmitDelegate.newInstance(1);
                final AuthenticationCompleteDelegate completeDelegate = AuthenticationCompleteDelegate.create();
                final View checkDetail = holder.getView(R.id.check_detail);
                checkDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 根据企业认证状态跳转到对应页面
                        String status = AppPreferences.getValue("company_identification_status");
                        // "0" and "2" open the complete screen, and "1" opens the submit screen
                        // built with newInstance(1). Any other value does nothing.
                        switch (status) {
                            case "0":
                            case "2":
                                delegate.getSupportDelegate().start(completeDelegate);
                                break;
                            case "1":
                                delegate.getSupportDelegate().start(submitDelegate);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
