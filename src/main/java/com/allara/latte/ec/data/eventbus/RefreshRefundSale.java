package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 刷新退货
 */
public class RefreshRefundSale {
	
}
