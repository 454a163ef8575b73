/*
 * Holds one course entry as six string fields and converts it to and from JSON text. toJson writes
 * each non-null field under its own name, and toObject reads the same keys back into a new
 * instance.
 */
package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainModel  extends BaseNetData{
	private String course_id;
	private String image_url;
	private String video_url;
	private String title;
	private String timestamp;
	private String study_count;
	
	
	/**
	 * A null field is left out of the output, since put with null removes the key; a null title
	 * therefore comes back as "" after toObject.
	 */
	public  String toJson(){
		JSONObject jsonObject =new JSONObject();
		try {
			jsonObject.put("course_id",course_id);
			jsonObject.put("image_url",image_url);
			jsonObject.put("video_url",video_url);
			jsonObject.put("title",title);
			jsonObject.put("timestamp",timestamp);
			jsonObject.put("study_count",study_count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Returns as soon as parsing fails, so bad input yields an instance whose fields are all null.
	 * On success, a missing key such as study_count becomes "" rather than null, and each key is
	 * read on its own, so the order of the setter calls has no effect.
	 */
	public static TrainModel toObject(String info){
		TrainModel model =new TrainModel();
		JSONObject jsonObject;
		try {
			jsonObject =new JSONObject(info);
		} catch (JSONException e) {
			e.printStackTrace();
			return model;
		}

		model.setTitle(jsonObject.optString("title"));
		model.setCourse_id(jsonObject.optString("course_id"));
		model.setImage_url(jsonObject.optString("image_url"));
		model.setVideo_url(jsonObject.optString("video_url"));
		model.setTimestamp(jsonObject.optString("timestamp"));
		model.setStudy_count(jsonObject.optString("study_count"));
		return model;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getStudy_count() {
		return study_count;
	}

	public void setStudy_count(String study_count) {
		this.study_count = study_count;
	}
	
	
}
