/*
 * Shows up to three picked image URIs in a grid, followed by an add cell while fewer than three
 * are picked. Images load through Glide, and each image cell has a close icon. Tapping a close
 * icon removes that URI from the list passed to the constructor, which the caller still holds. It
 * then calls dispatchAction, which on a new thread moves the static
 * AddGoogsThreeDelegate.requestCode toward the list size and posts a message to the caller's
 * Handler: what 1 for add, or what 2 with the removed position in obj for delete.
 */
package com.allara.latte.ec.main.personal.mygoods.image.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.logger.android.core.Logger;
import com.bumptech.glide.Glide;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsThreeDelegate;
import com.allara.latte.ec.main.personal.mygoods.image.view.MyGridView;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    private Context context;
    private ArrayList<Uri> imageUris;
    private LayoutInflater inflater;
    /**
     * Messages are sent from worker threads, and Handler.sendMessage delivers them on the
     * handler's own looper thread, so the UI work happens there.
     */
    private Handler handler = null;
    private ViewHolder holder = null;


    public GridImageAdapter(Context context, ArrayList<Uri> imageUris, Handler handler) {
        this.context = context;
        this.imageUris = imageUris;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);


    }

    /**
     * Posts the add message, what 1.
     */
    public void startDispatch() {
        dispatchAction(0, 0);
    }

    /**
     * @param action   0 为添加  1为点击了删除按钮
     * @param position 删除的position
     */
    public void dispatchAction(final int action, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                switch (action) {
                    case 0:
                        // If requestCode already equals the list size it is left alone; otherwise
                        // it rises by one per call. For example, with requestCode 1 and 3 URIs it
                        // becomes 2, and the message is sent either way.
                        if (AddGoogsThreeDelegate.requestCode == imageUris.size()) {
                            Logger.log("0000000");
                            message = new Message();
                        } else {
                            Logger.log("11111111");
                            ++AddGoogsThreeDelegate.requestCode;
                            message = new Message();
                        }
                        message.what = 1;
                        break;
                    case 1:
                        if (AddGoogsThreeDelegate.requestCode == imageUris.size()) {
                            Logger.log("0000000");
                            message = new Message();
                        } else {
                            Logger.log("11111111");
                            ++AddGoogsThreeDelegate.requestCode;
                            message = new Message();
                        }
                        message.what = 2;// 当是两的时候代表删除图片
                        message.obj = position;
                        break;
                    default:
                        return;
                }
                // Reached only for actions 0 and 1, since any other action returns before a
                // message exists.
                handler.sendMessage(message);
            }
        }).start();

    }

    @Override
    public int getCount() {
        // With three URIs there is no add cell, so the count is 3; with 0 or 2 URIs it is 1 or 3
        // including the add cell.
        if (imageUris.size() == 3) {
            return 3;
        }
        return (imageUris.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = ((ImageView) convertView.findViewById(R.id.item_grida_image));
            holder.closeButton = (IconTextView) convertView.findViewById(R.id.close_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires the grid hosting this adapter to be a MyGridView.
        MyGridView mGridView = (MyGridView) parent;
        // the grid can ask for views without their content being bound
        if (mGridView.isMeasuring) {
            return convertView;
        }

        // the slot after the last image is the "add" button
        if (position == imageUris.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sell_upload_normal));
            holder.closeButton.setVisibility(View.GONE);
            if (position == 3) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.closeButton.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUris.get(position)).into(holder.image);
        }
        // The listener is set again on each bind so that a recycled view removes the position it
        // now shows. On the add cell the button is hidden, so it can only be tapped on image
        // cells.
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing shifts later URIs down one index, and the handler is given the removed
                // position.
                imageUris.remove(position);
                v.setVisibility(View.GONE);
                Logger.log("size =" + imageUris.size());
                dispatchAction(1, position);
            }
        });

        return convertView;
    }

    /**
     * Kept as the view's tag so that reused views skip findViewById.
     */
    public class ViewHolder {

        public ImageView image;

        public IconTextView closeButton;

    }
}
