package com.allara.latte.ec.data;

import java.util.List;

/**
 * Order status history reply: statusMap holds the steps, each with its time in milliseconds.
 */
public class AuditModel {

    public List<AuditModel> statusMap;

    public long handleTime;

    public String orderStatus;
}
