/*
 * Holds one order record as plain string fields and converts it to and from JSON object text.
 * toJson writes the fields under keys spelled like the field names, and toObject creates a new
 * instance and reads those same keys back through the setters. Because every field is a String,
 * numbers and other JSON values are kept as their text form. A value only survives a round trip
 * while both methods use the same key spelling.
 */
package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field starts null and is filled only through toObject or the setters; no field is
 * converted or range-checked beyond its string form.
 */
public class PublishOrderDetail  extends BaseNetData{
	/**
	 * Each of these fields appears in both toJson and toObject under a key equal to its name, so
	 * renaming one means changing both key strings, including the one for distacnce.
	 */
	private String comment;
	private String worker_type;
	private String worker_count;
	private String cash;
	private String waiting_worker_count;
	private String square_metre;
	private String select_worker_count;
	private String confirm_req_timestamp;
	private String comment_req_timestamp;
	private String employer_id;
	private String appearance_images_url;
	private String score;
	private String location;
	private String latitude;
	private String order_status;
	private String end_req_timestamp;
	private String estimate_time;
	private String order_id;
	private String timestamp;
	private String start_req_timestamp;
	private String remark;
	private String phone;
	private String acceptance_images_url;
	private String start_timestamp;
	private String name;
	private String cancel_req_timestamp;
	private String square_metre_price;
	private String request_worker_count;
	private String join_deadline_timestamp;
	private String longitude;
	private String images_url;
	private String distacnce;

	/**
	 * Builds a fresh JSONObject on each call, so the text reflects the fields at that moment. A
	 * null field is not written, because put with a null value removes the key; an instance with
	 * only order_id set to "7" gives {"order_id":"7"}.
	 */
	public  String toJson(){
		JSONObject jsonObject =new JSONObject();
		try {
			jsonObject.put("comment",comment);
			jsonObject.put("worker_type",worker_type);
			jsonObject.put("worker_count",worker_count);
			jsonObject.put("cash",cash);
			jsonObject.put("waiting_worker_count",waiting_worker_count);
			jsonObject.put("square_metre",square_metre);
			jsonObject.put("select_worker_count",select_worker_count);
			jsonObject.put("confirm_req_timestamp",confirm_req_timestamp);
			jsonObject.put("comment_req_timestamp",comment_req_timestamp);
			jsonObject.put("employer_id",employer_id);
			jsonObject.put("appearance_images_url",appearance_images_url);
			jsonObject.put("score",score);
			jsonObject.put("location",location);
			jsonObject.put("latitude",latitude);
			jsonObject.put("order_status",order_status);
			jsonObject.put("end_req_timestamp",end_req_timestamp);
			jsonObject.put("estimate_time",estimate_time);
			jsonObject.put("order_id",order_id);
			jsonObject.put("timestamp",timestamp);
			jsonObject.put("start_req_timestamp",start_req_timestamp);
			jsonObject.put("remark",remark);
			jsonObject.put("phone",phone);
			jsonObject.put("acceptance_images_url",acceptance_images_url);
			jsonObject.put("start_timestamp",start_timestamp);
			jsonObject.put("name",name);
			jsonObject.put("cancel_req_timestamp",cancel_req_timestamp);
			jsonObject.put("square_metre_price",square_metre_price);
			jsonObject.put("request_worker_count",request_worker_count);
			jsonObject.put("join_deadline_timestamp",join_deadline_timestamp);
			jsonObject.put("longitude",longitude);
			jsonObject.put("images_url",images_url);
			jsonObject.put("distacnce",distacnce);
		} catch (JSONException e) {
			// If a put throws, the trace is printed and the keys added before it are still
			// serialised, since toString runs after the try block.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Returns the instance it creates in every handled case. Text that is not a JSON object makes
	 * the constructor throw JSONException, so jsonObject stays null and the result keeps all
	 * fields null.
	 */
	public static PublishOrderDetail toObject(String info){
		PublishOrderDetail model =new PublishOrderDetail();
		// Starting at null lets the check below tell a failed parse from a successful one.
		JSONObject jsonObject=null;
		try {
			jsonObject =new JSONObject(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Each optString reads one key on its own: a missing key gives "" and a non-string value
		// gives its text, so 12.5 under cash becomes "12.5". A round trip of an instance with
		// remark null therefore returns remark as "", because toJson left that key out.
		if(jsonObject !=null){
			model.setComment(jsonObject.optString("comment"));
			model.setWorker_type(jsonObject.optString("worker_type"));
			model.setWorker_count(jsonObject.optString("worker_count"));
			model.setCash(jsonObject.optString("cash"));
			model.setWaiting_worker_count(jsonObject.optString("waiting_worker_count"));
			model.setSquare_metre(jsonObject.optString("square_metre"));
			model.setSelect_worker_count(jsonObject.optString("select_worker_count"));
			model.setConfirm_req_timestamp(jsonObject.optString("confirm_req_timestamp"));
			model.setComment_req_timestamp(jsonObject.optString("comment_req_timestamp"));
			model.setEmployer_id(jsonObject.optString("employer_id"));
			model.setAppearance_images_url(jsonObject.optString("appearance_images_url"));
			model.setScore(jsonObject.optString("score"));
			model.setLocation(jsonObject.optString("location"));
			model.setLatitude(jsonObject.optString("latitude"));
			model.setOrder_status(jsonObject.optString("order_status"));
			model.setEnd_req_timestamp(jsonObject.optString("end_req_timestamp"));
			model.setEstimate_time(jsonObject.optString("estimate_time"));
			model.setOrder_id(jsonObject.optString("order_id"));
			model.setTimestamp(jsonObject.optString("timestamp"));
			model.setStart_req_timestamp(jsonObject.optString("start_req_timestamp"));
			model.setRemark(jsonObject.optString("remark"));
			model.setPhone(jsonObject.optString("phone"));
			model.setAcceptance_images_url(jsonObject.optString("acceptance_images_url"));
			model.setStart_timestamp(jsonObject.optString("start_timestamp"));
			model.setName(jsonObject.optString("name"));
			model.setCancel_req_timestamp(jsonObject.optString("cancel_req_timestamp"));
			model.setSquare_metre_price(jsonObject.optString("square_metre_price"));
			model.setRequest_worker_count(jsonObject.optString("request_worker_count"));
			model.setJoin_deadline_timestamp(jsonObject.optString("join_deadline_timestamp"));
			model.setLongitude(jsonObject.optString("longitude"));
			model.setImages_url(jsonObject.optString("images_url"));
			model.setDistacnce(jsonObject.optString("distacnce"));
		}
		return model;
	}


    /**
     * distacnce is read and written under a key of exactly this spelling; a payload that uses
     * another spelling leaves it as "".
     */
    public String getDistacnce() {
        return distacnce;
    }

    public void setDistacnce(String distacnce) {
        this.distacnce = distacnce;
    }

    /**
     * Filled only through its setter: toJson does not write it and toObject does not read it, so
     * it comes back null after a round trip through JSON.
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

	/**
	 * Counts such as worker_count, waiting_worker_count and request_worker_count are strings, so
	 * arithmetic needs a parse first. The "" stored for a missing key would make Integer.parseInt
	 * throw NumberFormatException.
	 */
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

	public String getAppearance_images_url() {
		return appearance_images_url;
	}

	public void setAppearance_images_url(String appearance_images_url) {
		this.appearance_images_url = appearance_images_url;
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

	/**
	 * Like the other *_timestamp fields, this holds whatever text the JSON carried; no conversion
	 * to a time value happens in this class.
	 */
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

	public String getAcceptance_images_url() {
		return acceptance_images_url;
	}

	public void setAcceptance_images_url(String acceptance_images_url) {
		this.acceptance_images_url = acceptance_images_url;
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

	/**
	 * square_metre and square_metre_price are separate strings; this class computes no total from
	 * them or from cash.
	 */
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

	/**
	 * Latitude and longitude are kept as text: a numeric 30.5 in the JSON is stored as "30.5", and
	 * toJson writes it back as a JSON string, not a number.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * images_url, appearance_images_url and acceptance_images_url are single strings here; if the
	 * JSON holds an array under the key, optString stores the array's text form unchanged.
	 */
	public String getImages_url() {
		return images_url;
	}

	public void setImages_url(String images_url) {
		this.images_url = images_url;
	}
}
