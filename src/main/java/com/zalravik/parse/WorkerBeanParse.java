/*
 * Fills the given WorkBean with one worker's profile from a successful reply and returns it; any
 * other reply leaves it unchanged.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.WorkBean;
import com.zalravik.network.JsonParse;

public class WorkerBeanParse extends JsonParse<WorkBean> {

    @Override
    public WorkBean parse(WorkBean workBean, String s) {

        if(workBean != null && workBean.isOkAppendData()){
            MyJsonObject jsonObject = new MyJsonObject(workBean.dataJSON);
            workBean.setId(jsonObject.optString("id"));
            workBean.setHead_url(jsonObject.optString("head_url"));
            // The count fields (count, succ_order_cnt, relate_order_cnt, order_cnt, score_cnt) are
            // read as ints, while scores and comments stay strings.
            workBean.setCount(jsonObject.optInt("count"));
            workBean.setEmployer_comment(jsonObject.optString("employer_comment"));
            workBean.setEmployer_score(jsonObject.optString("employer_score"));
            workBean.setName(jsonObject.optString("name"));
            workBean.setSucc_order_cnt(jsonObject.optInt("succ_order_cnt"));
            workBean.setRelate_order_cnt(jsonObject.optInt("relate_order_cnt"));
            workBean.setWorker_score(jsonObject.optString("worker_score"));
            // Three separate score keys are read, employer_score, worker_score and plain score,
            // and each goes to its own setter.
            workBean.setScore(jsonObject.optString("score"));
            workBean.setOrder_cnt(jsonObject.optInt("order_cnt"));
            workBean.setScore_cnt(jsonObject.optInt("score_cnt"));
            workBean.setWorker_comment(jsonObject.optString("worker_comment"));
            workBean.setLocation(jsonObject.optString("location"));
            workBean.setRemark(jsonObject.optString("remark"));
        }

        return workBean;
    }
}
