/*
 * Turns a list of image values into recycler rows, choosing one of two row shapes from the list
 * size and the mode given to the constructor.
 */
package com.allara.latte.ec.main.personal.order.converter;

import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.List;

public class ImageDataConverter extends ItemDataProvider {
    private List<?> imageUrls;
    private int mode;

    public ImageDataConverter(List<?> imageUrls, int mode) {
        this.imageUrls = imageUrls;
        this.mode = mode;
    }

    /**
     * For example, three URLs with mode 2 give three type-20 rows keyed by IMAGE_URL. The same
     * three URLs with mode 1 or 3, or a single URL with any mode, give type-30 rows keyed by
     * OrderKey.LIST. An empty list gives an empty result, and a null list throws
     * NullPointerException.
     */
    @Override
    public ArrayList<MultipleItem> getItems() {
        ArrayList<MultipleItem> result = new ArrayList<>();
        if (imageUrls.size() >= 2 && mode != 1 && mode != 3) {
            final int size = imageUrls.size();
            for (int i = 0; i < size; i++) {
                final MultipleItem item = MultipleItem.newBuilder()
                        .setItemType(20)
                        .put(ItemField.IMAGE_URL, imageUrls.get(i))
                        .build();
                result.add(item);
            }
        } else {
            final int size = imageUrls.size();
            for (int i = 0; i < size; i++) {
                final MultipleItem item = MultipleItem.newBuilder()
                        .setItemType(30)
                        .put(OrderKey.LIST, imageUrls.get(i))
                        .build();
                result.add(item);
            }
        }

        return result;
    }
}
