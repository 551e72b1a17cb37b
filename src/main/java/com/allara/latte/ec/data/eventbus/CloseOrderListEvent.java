package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 关闭订单列表
 */
public class CloseOrderListEvent {
}
