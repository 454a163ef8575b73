/*
 * Plain data holder for one order's comment and rating record, with separate employer and worker
 * ids, scores, comments and request timestamps. Each private field has a getter and a setter whose
 * names copy the field name exactly, underscores included, and they only read or assign the field
 * with no checks, conversion or defaults. Timestamps, ids and scores are kept as strings, while
 * worker_count and cash are numbers that read as 0 until set.
 */
package com.zalravik.model;

public class CommentBean {
   /**
    * The key is spelled "desciption"; getter and setter use the same spelling.
    */
   private String desciption;
   /**
    * Separate from order_status below; nothing in this class ties the two values together.
    */
   private String status;
   /**
    * Request timestamps here and below are stored as text, so this class neither parses them nor
    * compares them as numbers.
    */
   private String start_req_timestamp;
   private String end_req_timestamp;
   private String cancel_req_timestamp;
   private String unselect_req_timestamp;
   private String confirm_req_timestamp;
   /**
    * Employer, worker and order ids are strings and are not checked for null or format.
    */
   private String employer_id;
   private String worker_id;
   private String order_id;
   /**
    * Stays 0 until setWorker_count is called.
    */
   private int worker_count;
   private String timestamp;
   private String order_status;
   /**
    * Three independent score strings; the class does not derive score from the employer and worker
    * scores.
    */
   private String score;
   private String employer_score;
   private String worker_score;
   /**
    * General comment, kept apart from the per-party worker_comment and employer_comment fields.
    */
   private String comment;
   private String worker_comment;
   private String employer_comment;
   private String comment_req_timestamp;//评价时间戳
   private String employer_comment_req_timestamp;//雇主评价时间戳
   /**
    * Employer-side counterpart of cancel_req_timestamp; either can be set without the other.
    */
   private String employer_cancel_req_timestamp;
   private String employer_name;
   private String employer_head_url;
   /**
    * A long that reads 0 until set; this class fixes no currency unit.
    */
   private long cash;

    public String getEmployer_head_url() {
        return employer_head_url;
    }

    /**
     * Setters store their argument as given, so passing null clears a field.
     */
    public void setEmployer_head_url(String employer_head_url) {
        this.employer_head_url = employer_head_url;
    }

    public String getComment_req_timestamp() {
        return comment_req_timestamp;
    }

    public void setComment_req_timestamp(String comment_req_timestamp) {
        this.comment_req_timestamp = comment_req_timestamp;
    }

    public String getEmployer_name() {
        return employer_name;
    }

    public void setEmployer_name(String employer_name) {
        this.employer_name = employer_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getWorker_count() {
        return worker_count;
    }

    public void setWorker_count(int worker_count) {
        this.worker_count = worker_count;
    }

    public String getDesciption() {
        return desciption;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }

    public String getEmployer_comment() {
        return employer_comment;
    }

    public void setEmployer_comment(String employer_comment) {
        this.employer_comment = employer_comment;
    }

    public String getWorker_id() {
        return worker_id;
    }

    public void setWorker_id(String worker_id) {
        this.worker_id = worker_id;
    }

    public String getUnselect_req_timestamp() {
        return unselect_req_timestamp;
    }

    public void setUnselect_req_timestamp(String unselect_req_timestamp) {
        this.unselect_req_timestamp = unselect_req_timestamp;
    }

    public String getConfirm_req_timestamp() {
        return confirm_req_timestamp;
    }

    public void setConfirm_req_timestamp(String confirm_req_timestamp) {
        this.confirm_req_timestamp = confirm_req_timestamp;
    }

    public String getWorker_comment() {
        return worker_comment;
    }

    public void setWorker_comment(String worker_comment) {
        this.worker_comment = worker_comment;
    }

    /**
     * The score comes back as text; callers needing a number must parse it and handle null.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    /**
     * Returns null when this time was never set; nothing falls back to cancel_req_timestamp.
     */
    public String getEmployer_cancel_req_timestamp() {
        return employer_cancel_req_timestamp;
    }

    public void setEmployer_cancel_req_timestamp(String employer_cancel_req_timestamp) {
        this.employer_cancel_req_timestamp = employer_cancel_req_timestamp;
    }

    /**
     * Kept apart from comment_req_timestamp; either may be set without the other.
     */
    public String getEmployer_comment_req_timestamp() {
        return employer_comment_req_timestamp;
    }

    public void setEmployer_comment_req_timestamp(String employer_comment_req_timestamp) {
        this.employer_comment_req_timestamp = employer_comment_req_timestamp;
    }

    /**
     * Returns the order state string, which is distinct from getStatus.
     */
    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getEmployer_score() {
        return employer_score;
    }

    public void setEmployer_score(String employer_score) {
        this.employer_score = employer_score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnd_req_timestamp() {
        return end_req_timestamp;
    }

    public void setEnd_req_timestamp(String end_req_timestamp) {
        this.end_req_timestamp = end_req_timestamp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStart_req_timestamp() {
        return start_req_timestamp;
    }

    public void setStart_req_timestamp(String start_req_timestamp) {
        this.start_req_timestamp = start_req_timestamp;
    }

    public String getWorker_score() {
        return worker_score;
    }

    public void setWorker_score(String worker_score) {
        this.worker_score = worker_score;
    }

    public String getCancel_req_timestamp() {
        return cancel_req_timestamp;
    }

    public void setCancel_req_timestamp(String cancel_req_timestamp) {
        this.cancel_req_timestamp = cancel_req_timestamp;
    }

    /**
     * Returns the raw stored amount, with no formatting or conversion.
     */
    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }
}
