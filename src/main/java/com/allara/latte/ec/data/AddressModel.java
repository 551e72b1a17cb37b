package com.allara.latte.ec.data;

import java.util.List;

/**
 * Address list reply: list holds the addresses. isDefault is "1" for the default address.
 */
public class AddressModel {

    public List<AddressModel> list;

    public String id;

    public String receiName;

    public String isDefault;

    public String tel;

    /**
     * Province, city, district and street.
     */
    public String reS;

    public String reSq;

    public String reQ;

    public String reStreet;
}
