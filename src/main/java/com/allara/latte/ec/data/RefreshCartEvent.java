package com.allara.latte.ec.data;

/**
 * <p>
 * Description:刷新跳转来源页面
 */
public class RefreshCartEvent {
}
