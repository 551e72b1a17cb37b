package com.allara.latte.ec.data.eventbus;

/**
 * @Description: 更新余额EVENT
 */
public class UpdateBalanceEvent {
}
