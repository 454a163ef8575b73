package com.zalravik.model;

public class UserInfo extends BaseNetData {
    /** The row id in UserDB. */
    public long dbId;
    private String id;
    private String token;
    private String name;
    private String phone;
    private String email;
    private String location;
    private String head_url;
    private String description;
    private String score;
    private String order_cnt;
    private String succ_order_cnt;
    private String score_cnt;
    private String succ_order_worker_cnt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(String order_cnt) {
        this.order_cnt = order_cnt;
    }

    public String getSucc_order_cnt() {
        return succ_order_cnt;
    }

    public void setSucc_order_cnt(String succ_order_cnt) {
        this.succ_order_cnt = succ_order_cnt;
    }

    public String getScore_cnt() {
        return score_cnt;
    }

    public void setScore_cnt(String score_cnt) {
        this.score_cnt = score_cnt;
    }

    public String getSucc_order_worker_cnt() {
        return succ_order_worker_cnt;
    }

    public void setSucc_order_worker_cnt(String succ_order_worker_cnt) {
        this.succ_order_worker_cnt = succ_order_worker_cnt;
    }
}
