/*
 * Lists constants naming kinds of goods-detail content: activity, promotion, description,
 * evaluation, specification, address, merchant, post time and show entries. The constants carry no
 * fields or behavior of their own.
 */
package com.allara.latte.ec.detail;

public enum GoodDetailType {
    ACTIVITY_TITLE,
    ACTIVITY_CONTENT,
    ACTIVITY_TYPE,
    PROMOTION_PRICE,
    PROMOTION_SPECIFICATION,
    PROMOTION_TYPE,
    DESCRIBE_TITLE,
    DESCRIBE_CONTENT,
    EVALUATE_COUNT,
    EVALUATE_TYPE,
    EVALUATE_CREATE_TIME,
    EVALUATE_NICKNAME,
    EVALUATE_CONTENT,
    EVALUATE_STAR_COUNT,
    EVALUATE_PARISE_COUNT,
    EVALUATE_DEAL_TIME,
    GOOD_SPECIFICATION_DESCRIBTION,
    ADDRESS_NAME,
    MERCHANT_NAME,
    POST_TIME,
    BUSINESS_EVALUATION,
    SHOW
}
