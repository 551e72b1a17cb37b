/*
 * Turns the address list response into rows of view type 40 for the address adapter. Gson parses
 * the JSON into an AddressModel whose list holds one model per address. Each model becomes a
 * MultipleItem carrying id, name, default flag, phone, and the address both joined and in parts.
 * If parsing yields null, the returned list is empty.
 */
package com.allara.latte.ec.main.personal.address;

import com.google.gson.Gson;
import com.allara.latte.ec.data.AddressModel;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

/**
 * 包名： com.allara.latte.ec.main.personal.address
 */
public class AddressItemConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> list = new ArrayList<>();
        final AddressModel addressModel = new Gson().fromJson(getData(), AddressModel.class);
        if (addressModel != null) {
            final int size = addressModel.list.size();
            for (int i = 0; i < size; i++) {
                AddressModel subAddressModel = addressModel.list.get(i);

                // The display text runs the three region parts and the street together with no
                // separator; ssqAddress1 joins only the regions with "-", e.g. A, B and C give
                // "A-B-C".
                String ssqAddress = subAddressModel.reS + subAddressModel.reSq + subAddressModel.reQ + subAddressModel.reStreet;//收货地址
                String ssqAddress1 = subAddressModel.reS + "-" + subAddressModel.reSq + "-" + subAddressModel.reQ;

                final MultipleItem item_address = MultipleItem.newBuilder()
                        .setItemType(40)
                        .setField(ItemField.ID, subAddressModel.id)
                        .setField(ItemField.NAME, subAddressModel.receiName)
                        .setField(ItemField.TAG, subAddressModel.isDefault)
                        .setField(AddressField.ADDRESS, ssqAddress)
                        .setField(AddressField.PHONE, subAddressModel.tel)
                        .setField(AddressField.ADDRESS_SSQ, ssqAddress1)
                        .setField(AddressField.ADDRESS_STREEN, subAddressModel.reStreet)
                        .setField(AddressField.ADDRESS_S, subAddressModel.reS)
                        .setField(AddressField.ADDRESS_S1, subAddressModel.reSq)
                        .setField(AddressField.ADDRESS_Q, subAddressModel.reQ)
                        .build();
                list.add(item_address);
            }

        }
        return list;
    }
}
