/*
 * Turns goods description data into MultipleItem rows for a recycler. Type 80 rows carry a
 * title/content pair and type 90 rows carry an image URL. getItems builds ten identical sample
 * rows, while convertImages and convertParameters map server lists one item per entry in list
 * order.
 */
package com.allara.latte.ec.detail.item;

import com.allara.latte.ec.data.GoodDetailDescribeBean;
import com.allara.latte.ec.data.GoodParaModel;
import com.allara.latte.ec.detail.GoodDetailType;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

public class DescribeConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();
        //假数据
        final ArrayList<GoodDetailDescribeBean> FAKE_ITEMS = new ArrayList<>();

        for (int i=0;i<10;i++){
            // Each sample row gets the same title and content, so all ten rows look alike.
            final GoodDetailDescribeBean good=new GoodDetailDescribeBean();
            good.mTitle="商品规格";
            good.mContent="50kg";
            FAKE_ITEMS.add(good);
        }
        for (int i=0;i<FAKE_ITEMS.size();i++){
            final GoodDetailDescribeBean describeBean=FAKE_ITEMS.get(i);
            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 80)
                            .setField(GoodDetailType.DESCRIBE_TITLE,describeBean.mTitle)
                            .setField(GoodDetailType.DESCRIBE_CONTENT,describeBean.mContent)
                            .build();
            ITEMS.add(multipleItem);
        }
        return ITEMS;
    }

    /**
     * Emits one type 90 item per image in list order, so an empty list gives an empty result.
     */
    public ArrayList<MultipleItem> convertImages( List<GoodParaModel.GoodsBean.AppImgListBean> appImgListBeans) {
        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();

        for (int i=0;i<appImgListBeans.size();i++){

            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 90)
                            .setField(ItemField.IMAGE_URL,appImgListBeans.get(i).getPicUrl())
                            .build();

            ITEMS.add(multipleItem);
        }
        return ITEMS;
    }

    /**
     * Each parameter's k becomes the title and its v the content. Unlike the getItems rows, these
     * rows also set span size 1.
     */
    public ArrayList<MultipleItem> convertParameters( List<GoodParaModel.GoodsBean.ProductParameterBean> productParameterBeans) {

        final ArrayList<MultipleItem> ITEMS = new ArrayList<>();

        for (int i=0;i<productParameterBeans.size();i++){
            final MultipleItem multipleItem=
                    MultipleItem.newBuilder()
                            .setField(ItemField.ITEM_TYPE, 80)
                            .setField(GoodDetailType.DESCRIBE_TITLE,productParameterBeans.get(i).getK())
                            .setField(GoodDetailType.DESCRIBE_CONTENT,productParameterBeans.get(i).getV())
                            .setField(ItemField.SPAN_SIZE, 1 )
                            .build();
            ITEMS.add(multipleItem);
        }
        return ITEMS;
    }
}
