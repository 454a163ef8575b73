/*
 * Holds one order's details as received, with every value kept as a string except the boolean
 * order_confirm, and a plain getter and setter for each field. Two methods convert only the five
 * check-result fields to and from JSON text. toCheckResultStr writes them, and the static
 * toCheckResultObject reads them back into a new instance whose other fields stay null. Neither
 * method touches the remaining fields, so a full order does not survive that round trip.
 */
package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetail extends BaseNetData {

	/**
	 * Counts, scores, prices, coordinates and timestamps are all stored as raw strings; nothing
	 * here parses or validates them, so callers convert as needed.
	 */
	private String worker_type; // 工种
	
	private String end_req_timestamp; // 负责人申请完成订单具体时间
	
	private String cancel_req_timestamp; // 抢单工取消订单的时间戳
	
	private String square_metre; // 工作面积
	
	/**
	 * The only primitive field, so it reads false rather than null until set.
	 */
	private boolean order_confirm; // 抢单工确认收藏或申请完工
	private String employer_score; // 单主对抢单工的评分
	private String estimate_time; // 预计耗时
	private String order_status; // 订单状态
	private String order_id; // 订单ID
	private String timestamp; // 时间戳 订单创建或修改时间戳
	private String comment; // 雇主对抢单工的评论
	private String images_url; // 现场效果图
	private String score; // 抢单工对雇主的评分
	private String location; // 工作地点
	private String latitude; // 纬度
	private String remark; // 工作内容描述
	private String longitude; // 经度
	private String start_req_timestamp; //开始工作
	private String start_timestamp; // 开始时间戳
	private String phone; // 联系方式
	private String name; // 联系人
	private String join_deadline_timestamp; // 抢单截止时间
	private String square_metre_price; // 每个面积的造价
	private String request_worker_count; // 加入订单总人数
	private String appearance_images_url; // 外观图
	private String acceptance_images_url; // 验收图
	private String employer_id;//雇主id
	private String comment_req_timestamp;//评论回复时间
	private String confirm_req_timestamp;//确认单时间戳
	private String worker_score;//工人评分
	private String worker_count; // 工人数
	/**
	 * cash, comment and score also belong to the check-result JSON, where they are written under
	 * keys spelled like the field names.
	 */
	private String cash; // 价格
	private String employer_comment; 		//雇主回复的评论信息
	private String worker_comment; 		//负责人回复的评论信息
	private String select_worker_count;          //抢单工数量
	private String waiting_worker_count; 	//等待抢单数量
	
	/**
	 * Set only through its setter; neither JSON method reads or writes it.
	 */
	private String employer_head_url;
	
	public String getEmployer_head_url() {
		return employer_head_url;
	}

	public void setEmployer_head_url(String employer_head_url) {
		this.employer_head_url = employer_head_url;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getWorker_type() {
		return worker_type;
	}

	public void setWorker_type(String worker_type) {
		this.worker_type = worker_type;
	}

	public boolean isOrder_confirm() {
		return order_confirm;
	}

	public void setOrder_confirm(boolean order_confirm) {
		this.order_confirm = order_confirm;
	}


	public String getWorker_count() {
		return worker_count;
	}

	public void setWorker_count(String worker_count) {
		this.worker_count = worker_count;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getEmployer_comment() {
		return employer_comment;
	}

	public void setEmployer_comment(String employer_comment) {
		this.employer_comment = employer_comment;
	}

	public String getWaiting_worker_count() {
		return waiting_worker_count;
	}

	public void setWaiting_worker_count(String waiting_worker_count) {
		this.waiting_worker_count = waiting_worker_count;
	}

	public String getSquare_metre() {
		return square_metre;
	}

	public void setSquare_metre(String square_metre) {
		this.square_metre = square_metre;
	}

	public String getSelect_worker_count() {
		return select_worker_count;
	}

	public void setSelect_worker_count(String select_worker_count) {
		this.select_worker_count = select_worker_count;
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

	public String getComment_req_timestamp() {
		return comment_req_timestamp;
	}

	public void setComment_req_timestamp(String comment_req_timestamp) {
		this.comment_req_timestamp = comment_req_timestamp;
	}

	public String getEmployer_id() {
		return employer_id;
	}

	public void setEmployer_id(String employer_id) {
		this.employer_id = employer_id;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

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

	public String getEnd_req_timestamp() {
		return end_req_timestamp;
	}

	public void setEnd_req_timestamp(String end_req_timestamp) {
		this.end_req_timestamp = end_req_timestamp;
	}

	public String getEstimate_time() {
		return estimate_time;
	}

	public void setEstimate_time(String estimate_time) {
		this.estimate_time = estimate_time;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWorker_score() {
		return worker_score;
	}

	public void setWorker_score(String worker_score) {
		this.worker_score = worker_score;
	}

	public String getStart_timestamp() {
		return start_timestamp;
	}

	public void setStart_timestamp(String start_timestamp) {
		this.start_timestamp = start_timestamp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCancel_req_timestamp() {
		return cancel_req_timestamp;
	}

	public void setCancel_req_timestamp(String cancel_req_timestamp) {
		this.cancel_req_timestamp = cancel_req_timestamp;
	}

	public String getSquare_metre_price() {
		return square_metre_price;
	}

	public void setSquare_metre_price(String square_metre_price) {
		this.square_metre_price = square_metre_price;
	}

	public String getRequest_worker_count() {
		return request_worker_count;
	}

	public void setRequest_worker_count(String request_worker_count) {
		this.request_worker_count = request_worker_count;
	}

	public String getJoin_deadline_timestamp() {
		return join_deadline_timestamp;
	}

	public void setJoin_deadline_timestamp(String join_deadline_timestamp) {
		this.join_deadline_timestamp = join_deadline_timestamp;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAppearance_images_url() {
		return appearance_images_url;
	}

	public void setAppearance_images_url(String appearance_images_url) {
		this.appearance_images_url = appearance_images_url;
	}

	public String getAcceptance_images_url() {
		return acceptance_images_url;
	}

	public void setAcceptance_images_url(String acceptance_images_url) {
		this.acceptance_images_url = acceptance_images_url;
	}

	public String getImages_url() {
		return images_url;
	}

	public void setImages_url(String images_url) {
		this.images_url = images_url;
	}

	// 解析验收结果：cash、comment、score、acceptance_images_url、appearance_images_url
	public static MyOrderDetail toCheckResultObject(String value){
		// Always returns a new instance, never null. Malformed text only prints a stack trace and
		// yields an instance with every field null.
		MyOrderDetail checkResultBean  = new MyOrderDetail();
		JSONObject datas = null;
		try {
			datas = new JSONObject(value);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Only a successfully parsed object fills fields, so null fields signal that the text
		// itself failed to parse.
		if (null != datas) {
			// optString gives an empty string for a missing key and turns a number into its text.
			// For example, {"cash":"120","score":4} leaves score as "4" and comment and both image
			// fields as empty strings.
			checkResultBean.setCash(datas.optString("cash"));
			checkResultBean.setComment(datas.optString("comment"));
			checkResultBean.setScore(datas.optString("score"));
			checkResultBean.setAcceptance_images_url(datas.optString("acceptance_images_url"));
			checkResultBean.setAppearance_images_url(datas.optString("appearance_images_url"));
		}
		return checkResultBean;
	}
	
	/**
	 * Builds a new JSON object from the five check-result fields and returns its text.
	 */
	public String toCheckResultStr(){
		JSONObject datas = new JSONObject();
		try {
			// put with a null value removes the key, so unset fields are left out of the text;
			// toCheckResultObject later reads them back as empty strings, not null.
			datas.put("cash", cash);
			datas.put("score", score);
			datas.put("comment", comment);
			datas.put("acceptance_images_url", acceptance_images_url);
			datas.put("appearance_images_url", appearance_images_url);
		} catch (JSONException e) {
			// An exception only prints a stack trace, and the keys put before it are still in the
			// returned text.
			e.printStackTrace();
		}
		// For example, cash "120" and score "5" with the others null give text containing only
		// those two keys.
		return datas.toString();
	}
}
