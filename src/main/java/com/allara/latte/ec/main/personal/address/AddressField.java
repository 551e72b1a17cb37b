/*
 * Keys for an address row's phone, display text, joined region and separate parts, all set by the
 * converter.
 */
package com.allara.latte.ec.main.personal.address;

/**
 * 包名： com.allara.latte.ec.main.personal.address
 */
public enum AddressField {
      PHONE,
      ADDRESS,
      ADDRESS_SSQ,
      ADDRESS_STREEN,
      ADDRESS_S,
      ADDRESS_S1,
      ADDRESS_Q;
}
