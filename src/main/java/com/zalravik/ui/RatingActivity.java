/*
 * Lets the user give an order a whole-star score out of 5, with an optional remark, and submits it
 * to the server. onCreate parses the order passed as the 'param_info' extra, sets the title from
 * it and configures the star bar. The star bar's listener keeps score and the score label in sync.
 * The submit click refuses to send while the score is still 0, and a successful reply returns
 * RESULT_OK and closes the screen.
 */
package com.zalravik.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.RatingModel;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Tools;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;

/**
 * 订单评价
 */
public class RatingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_worker_remark)
    EditText etWorkerRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.brb_rating)
    BaseRatingBar brbRating;

    private RatingModel model;

    /**
     * Whole-star score taken from the bar; it stays 0 until the user picks a rating, and
     * onViewClicked treats 0 as not rated.
     */
    private int score = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rating);
        ButterKnife.bind(this);

        String info = getIntent().getStringExtra("param_info");
        this.model = RatingModel.toObject(info);
        topbar.setRightImgVisible(false);

        if (model != null) {
            topbar.setTitle(model.getName());
        }

        brbRating.setStepSize(1.0f);
        brbRating.setNumStars(5);
        brbRating.setRating(0f);
        brbRating.setStarPadding(30);
        brbRating.setClearRatingEnabled(false);
        brbRating.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // The integer part is taken by cutting the float's text at the dot: rating 3.0
                // gives "3.0", then "3", so score becomes 3 while the label shows "3.0分".
                String rat = String.valueOf(rating);
                String temp = rat.substring(0, rat.indexOf("."));
                score = Integer.parseInt(temp);
                tvScore.setText(rating + "分");
            }
        });

    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {

        // Without a parsed order there is no order id to send, so the click does nothing.
        if (model == null) return;

        if (score == 0) {
            Tools.showToast(context, "请给商家打分");
            return;
        }

        NetWorkAccessor.commentOrder(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                // A null reply shows no message and leaves the screen open.
                if (baseNetData != null) {
                    if (baseNetData.isOk()) {
                        Tools.showToast(context, "评论成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Tools.showToast(context, baseNetData.msg);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context, errorMsg);
            }
        }, model.getOrder_id(), "" + score, etWorkerRemark.getEditableText().toString(), null);
    }

}
