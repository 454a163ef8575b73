package com.zalravik.model;

/**
 * Extends BaseNetData with the id of an order, kept as a string.
 */
public class OrderResult extends BaseNetData {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
