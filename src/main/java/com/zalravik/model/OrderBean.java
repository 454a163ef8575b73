/*
 * Carries the fourteen fields entered when creating an order, all as strings, with getters and
 * setters and a static parse that fills them from JSON object text. parse reads each field under a
 * key spelled like the field name; this class has no method that writes JSON back.
 */
package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建单子的Bean 
 *
 */
public class OrderBean {

	/**
	 * Area, time, price, count and coordinate values are kept as strings; nothing here checks
	 * their format or units.
	 */
	private String square_metre; 				//工作面积
	private String estimate_time; 				//预计耗时
	
	private String images_url; 					//现场效果图
	
	private String start_timestamp; 			//开始时间戳
	private String remark; 						//工作内容描述
	private String phone; 						//工地联系方式
	
	private String worker_type; 				//工种
	private String latitude; 					//纬度
	private String location; 					//工作地点
	private String longitude; 					//经度
	private String worker_count; 				//雇佣工人数
	
	private String name; 						//工地联系人
	private String square_metre_price; 			//每个面积的造价
	private String join_deadline_timestamp; 	//抢单截止时间

	
	/**
	 * Always returns a new OrderBean. If the text is not a JSON object, the error is only printed
	 * and every field stays null.
	 */
	public static OrderBean parse(String json){
		OrderBean orderBean = new OrderBean();
		JSONObject results = null;
		try {
			results = new JSONObject(json);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Once the object parses, each field comes from optString, so a missing key gives an empty
		// string and a number is kept as its text; for example, worker_count 3 becomes "3".
		if (null != results) {
			// Fields are assigned directly rather than through the setters, so logic added to a
			// setter would not run here.
			orderBean.worker_type = results.optString("worker_type");
			orderBean.latitude = results.optString("latitude");
			orderBean.longitude = results.optString("longitude");
			orderBean.estimate_time = results.optString("estimate_time");
			orderBean.location = results.optString("location");
			orderBean.name = results.optString("name");
			orderBean.remark = results.optString("remark");
			orderBean.start_timestamp = results.optString("start_timestamp");
			orderBean.join_deadline_timestamp = results.optString("join_deadline_timestamp");
			orderBean.images_url = results.optString("images_url");
			orderBean.phone = results.optString("phone");
			orderBean.square_metre = results.optString("square_metre");
			orderBean.square_metre_price = results.optString("square_metre_price");
			orderBean.worker_count = results.optString("worker_count");
		}
		// Callers can tell unparseable input from parsed input with missing keys only by null
		// versus empty field values.
		return orderBean;
	}
	
	
	public String getWorker_count() {
		return worker_count;
	}


	public void setWorker_count(String worker_count) {
		this.worker_count = worker_count;
	}


	public String getWorker_type() {
		return worker_type;
	}


	public void setWorker_type(String worker_type) {
		this.worker_type = worker_type;
	}


	public String getLocation() {
		return location;
	}


	public void setLocation(String location) {
		this.location = location;
	}


	public String getLongitude() {
		return longitude;
	}


	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	public String getLatitude() {
		return latitude;
	}


	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	public String getSquare_metre() {
		return square_metre;
	}


	public void setSquare_metre(String square_metre) {
		this.square_metre = square_metre;
	}


	public String getSquare_metre_price() {
		return square_metre_price;
	}


	public void setSquare_metre_price(String square_metre_price) {
		this.square_metre_price = square_metre_price;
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


	public String getJoin_deadline_timestamp() {
		return join_deadline_timestamp;
	}


	public void setJoin_deadline_timestamp(String join_deadline_timestamp) {
		this.join_deadline_timestamp = join_deadline_timestamp;
	}


	public String getStart_timestamp() {
		return start_timestamp;
	}


	public void setStart_timestamp(String start_timestamp) {
		this.start_timestamp = start_timestamp;
	}


	public String getEstimate_time() {
		return estimate_time;
	}


	public void setEstimate_time(String estimate_time) {
		this.estimate_time = estimate_time;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getImages_url() {
		return images_url;
	}


	public void setImages_url(String images_url) {
		this.images_url = images_url;
	}
	
}
