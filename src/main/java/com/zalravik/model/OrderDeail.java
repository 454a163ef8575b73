/*
 * Holds one order's reply data as plain strings: id, status, counts, time, cash, score, comment
 * and two image url fields, plus a list of workers and an OrderBean. Every numeric value is kept
 * as text. Callers must parse counts, cash or score themselves and handle null or non-numeric
 * values, as CommentAdapter does for its score.
 */
package com.zalravik.model;

import java.util.ArrayList;

/**
 * An order as the employer's order detail reply gives it, with the workers on it.
 */
public class OrderDeail extends BaseNetData {
    private String orderId;
    private String order_status;
    private String joinedCount;
    private String timestamp;
    private String cash;
    private String score;
    private String comment;
    /**
     * Kept as text, like every count here; "3", for example, must be parsed before it is compared
     * with waiting_worker_count.
     */
    private String select_worker_count;
    private String waiting_worker_count;
    private String acceptance_images_url;
    private String appearance_images_url;
    /**
     * Null until set; there is no default empty list, so check it before looping over it.
     */
    private ArrayList<WorkerListBean> worker_list;
    /**
     * Holds a further OrderBean alongside the flat fields above; it is also null until set.
     */
    private OrderBean orderBean;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(String joinedCount) {
        this.joinedCount = joinedCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSelect_worker_count() {
        return select_worker_count;
    }

    public void setSelect_worker_count(String select_worker_count) {
        this.select_worker_count = select_worker_count;
    }

    public String getWaiting_worker_count() {
        return waiting_worker_count;
    }

    public void setWaiting_worker_count(String waiting_worker_count) {
        this.waiting_worker_count = waiting_worker_count;
    }

    public String getAcceptance_images_url() {
        return acceptance_images_url;
    }

    public void setAcceptance_images_url(String acceptance_images_url) {
        this.acceptance_images_url = acceptance_images_url;
    }

    public String getAppearance_images_url() {
        return appearance_images_url;
    }

    public void setAppearance_images_url(String appearance_images_url) {
        this.appearance_images_url = appearance_images_url;
    }

    public ArrayList<WorkerListBean> getWorker_list() {
        // Returns the stored list itself, so changes the caller makes show in this bean.
        return worker_list;
    }

    public void setWorker_list(ArrayList<WorkerListBean> worker_list) {
        this.worker_list = worker_list;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    /**
     * One worker on the order, again all strings: id, name, head image url, count, remark, and a
     * score and comment of its own, separate from the order-level score and comment.
     */
    public static class WorkerListBean {
        private String id;
        private String name;
        private String head_url;
        private String count;
        private String remark;
        /**
         * A string like the order's score; parse it with care, since it may be null or not a
         * number.
         */
        private String score;
        private String comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
