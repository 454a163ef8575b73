/*
 * Holds one person's profile and order statistics read from JSON, plus a local selection flag.
 * parse(String) turns the text into a JSONObject, wraps it in MyJsonObject and hands it to
 * parse(MyJsonObject). That overload copies each key into a new instance through the setters.
 */
package com.zalravik.model;

import com.zalravik.base.MyJsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkBean extends BaseNetData {

	private String id;
	private String name;// 名字
	private String head_url;// 头像
	/**
	 * count and the *_cnt fields are ints, unlike the String score fields, so parse reads them
	 * with optInt while scores keep their text form.
	 */
	private int count;
	private String score;
	private int succ_order_cnt;
	private int order_cnt;
	private int relate_order_cnt;
	private String employer_score;
	private String worker_score;
	private String worker_comment;
	/**
	 * Starts false and changes only through setChecked; parse leaves it alone, so a bean built
	 * from JSON is unselected until code sets it.
	 */
	private boolean checked=false;
	private String employer_comment;
	private int score_cnt;
    private String remark;
	private String location;

	/**
	 * Only builds the JSONObject and delegates, so both inputs share one field mapping and adding
	 * a key needs just one line in parse(MyJsonObject).
	 */
	public static WorkBean parse(String str) {
		JSONObject json = null;
		try {
			json = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parse(new MyJsonObject(json));
	}

	/**
	 * The null test covers a null wrapper only and then returns a bean with default values: null
	 * strings, zero counts and checked false. Each other key is read independently, so their order
	 * has no effect.
	 */
	public static WorkBean parse(MyJsonObject json) {
		WorkBean workBean = new WorkBean();
		if (json == null)
			return workBean;
		workBean.setId(json.optString("id"));
		workBean.setHead_url(json.optString("head_url"));
		workBean.setCount(json.optInt("count"));
		workBean.setEmployer_comment(json.optString("employer_comment"));
		workBean.setEmployer_score(json.optString("employer_score"));
		workBean.setName(json.optString("name"));
		workBean.setSucc_order_cnt(json.optInt("succ_order_cnt"));
		workBean.setRelate_order_cnt(json.optInt("relate_order_cnt"));
		workBean.setWorker_score(json.optString("worker_score"));
		workBean.setScore(json.optString("score"));
		workBean.setOrder_cnt(json.optInt("order_cnt"));
		workBean.setScore_cnt(json.optInt("score_cnt"));
		workBean.setWorker_comment(json.optString("worker_comment"));
		workBean.setLocation(json.optString("location"));
		workBean.setRemark(json.optString("remark"));
		return workBean;
	}


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getScore_cnt() {
		return score_cnt;
	}

	public void setScore_cnt(int score_cnt) {
		this.score_cnt = score_cnt;
	}

	public int getOrder_cnt() {
		return order_cnt;
	}

	public void setOrder_cnt(int order_cnt) {
		this.order_cnt = order_cnt;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getSucc_order_cnt() {
		return succ_order_cnt;
	}

	public void setSucc_order_cnt(int succ_order_cnt) {
		this.succ_order_cnt = succ_order_cnt;
	}

	public int getRelate_order_cnt() {
		return relate_order_cnt;
	}

	public void setRelate_order_cnt(int relate_order_cnt) {
		this.relate_order_cnt = relate_order_cnt;
	}

	/**
	 * worker_score, employer_score and score are separate strings filled from their own keys; none
	 * is derived from another in this class.
	 */
	public String getWorker_score() {
		return worker_score;
	}

	public void setWorker_score(String worker_score) {
		this.worker_score = worker_score;
	}

	public String getWorker_comment() {
		return worker_comment;
	}

	public void setWorker_comment(String worker_comment) {
		this.worker_comment = worker_comment;
	}

	public String getEmployer_score() {
		return employer_score;
	}

	public void setEmployer_score(String employer_score) {
		this.employer_score = employer_score;
	}

	public String getEmployer_comment() {
		return employer_comment;
	}

	public void setEmployer_comment(String employer_comment) {
		this.employer_comment = employer_comment;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
