/*
 * Mutable body for a refund request, filled through setters and read back through getters. Every
 * field is null until it is set, except the photo list, which has no setter: callers add keys to
 * the list that the getter returns.
 */
package com.tallafen.banji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a refund request. type is the refund kind passed to the screen, refound_type the
 * chosen way, refound_img the uploaded photo keys.
 */
public class PostRefundBean {

    /**
     * Kept apart from order_id; like the other string fields, it stays null unless setId is
     * called.
     */
    private String id;
    private String order_id;
    private String type;
    private String refound_type;
    private String refound_amount;
    private String refound_info;
    private String refound_reason;
    /**
     * Starts as an empty list rather than null, so a fresh object can take photo keys through
     * getRefound_img() without a null check.
     */
    private List<String> refound_img = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefound_type() {
        return refound_type;
    }

    public void setRefound_type(String refound_type) {
        this.refound_type = refound_type;
    }

    public String getRefound_amount() {
        return refound_amount;
    }

    public void setRefound_amount(String refound_amount) {
        this.refound_amount = refound_amount;
    }

    public String getRefound_info() {
        return refound_info;
    }

    public void setRefound_info(String refound_info) {
        this.refound_info = refound_info;
    }

    public String getRefound_reason() {
        return refound_reason;
    }

    public void setRefound_reason(String refound_reason) {
        this.refound_reason = refound_reason;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this body directly.
     */
    public List<String> getRefound_img() {
        return refound_img;
    }
}
