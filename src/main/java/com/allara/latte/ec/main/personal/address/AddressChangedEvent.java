package com.allara.latte.ec.main.personal.address;

/**
 * 包名： com.allara.latte.ec.main.personal.address
 */
public class AddressChangedEvent {
}
