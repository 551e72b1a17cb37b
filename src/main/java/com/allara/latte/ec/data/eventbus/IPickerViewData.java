/*
 * Lets a picker item supply the text it shows for itself.
 */
package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 数据接口
 */
public interface IPickerViewData {
  String getPickerViewText();
}
