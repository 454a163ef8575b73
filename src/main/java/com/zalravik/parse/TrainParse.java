/*
 * Turns the JSON reply of a course-list request into a Page of TrainModel records. A fresh Page
 * gets "code" and "msg", and only if isOk() accepts them are "total_count" and the "courses" array
 * read from "data". Each course becomes a TrainModel with its study count, title, video and image
 * URLs, id and timestamp, all kept as strings.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.Page;
import com.zalravik.model.TrainModel;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainParse extends JsonParse<Page<TrainModel>> {
    @Override
    public Page<TrainModel> parse(Page<TrainModel> trainModelPage, String jsonString) {
        Page<TrainModel> page = new Page<TrainModel>();

        // Invalid JSON leaves this null; the error is printed and the Page is returned with
        // nothing set.
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            page.retCode = json.optString("code");
            page.msg = json.optString("msg");
        }
        if (json != null && page.isOk()) {
            JSONObject data = json.optJSONObject("data");
            // An ok reply without "data" reads as an empty page.
            if (data == null) data = new JSONObject();
            int count = data.optInt("total_count");
            // Ten items per page, rounded up: 31 courses give 3.1 against 3, so totalPage is 4.
            double temp = count / 10.0;
            int pagecount = count / 10;
            int totalPage = pagecount;
            if (temp > pagecount) {
                totalPage = pagecount + 1;
            }
            page.setTotalpage(String.valueOf(totalPage));
            page.setResultcount(count + "");

            JSONArray array = data.optJSONArray("courses");
            ArrayList<TrainModel> list = new ArrayList<TrainModel>();

            // An absent or empty "courses" array skips setResultlist entirely.
            if (array != null && array.length() > 0) {
                TrainModel trainModel = null;
                for (int i = 0; i < array.length(); i++) {
                    // A failing element is printed and skipped, and later courses are still read.
                    try {
                        MyJsonObject object = new MyJsonObject(array
                                .getJSONObject(i));
                        trainModel = new TrainModel();
                        trainModel.setStudy_count(object.optString("study_count"));
                        trainModel.setTitle(object.optString("title"));
                        trainModel.setVideo_url(object.optString("video_url"));
                        trainModel.setImage_url(object.optString("image_url"));
                        trainModel.setCourse_id(object.optString("course_id"));
                        trainModel.setTimestamp(object.optString("timestamp"));

                        list.add(trainModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                page.setResultlist(list);
            }


        }
        return page;
    }
}
