/*
 * Collects an address detail, a contact name and a phone for a location passed in as JSON, then
 * returns them as a combined MapBean in JSON. onCreate binds the views, reads the incoming MapBean
 * through getData and shows its location. The confirm click checks the inputs and, when they pass,
 * finishes with RESULT_OK and the new JSON under the same "param_info" key it was started with.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.MapBean;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

public class MapExtralInfoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.location_base)
    TextView locationBase;
    @BindView(R.id.et_location_detail)
    EditText etLocationDetail;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    /**
     * Starts as an empty bean and is replaced by the parsed intent extra in getData; the confirm
     * handler later takes the location and coordinates from it.
     */
    private MapBean mapBean = new MapBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map_extral);
        ButterKnife.bind(this);
        topbar.setTitle("详细信息");
        // Must run before the next line so the location shown comes from the intent rather than
        // from the empty default bean.
        getData();
        locationBase.setText(mapBean.getLocation());
    }

    private void getData() {
        String data = getIntent().getStringExtra("param_info");
        mapBean = MapBean.toObject(data);
    }

    @OnClick(R.id.tv_ensure)
    public void onViewClicked() {
        String locationDetai =etLocationDetail.getEditableText().toString();
        String contactName = etContactName.getEditableText().toString();
        String phone = etContactPhone.getEditableText().toString();

        if (TextUtils.isEmpty(contactName)){
            Tools.showToast(context, "请输入联系人");
        } else if (TextUtils.isEmpty(phone)){
            Tools.showToast(context, "请输入联系手机号码");
        } else if (phone.length()<11){
            Tools.showToast(context, "请输入正确的手机号");
        } else {
            MapBean bean = new MapBean();
            // The detail is appended with no separator, e.g. base "Main St" plus "No. 5" gives
            // "Main StNo. 5".
            bean.setLocation(mapBean.getLocation()+locationDetai);
            bean.setPhone(phone);
            bean.setLatitude(mapBean.getLatitude());
            bean.setLongitude(mapBean.getLongitude());
            bean.setContactName(contactName);

            Intent intent = new Intent();
            intent.putExtra("param_info",bean.toJson());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
