/*
 * Hosts the app's four main tabs in one container, switching fragments with hide and show so each
 * tab keeps its state once added. On creation it builds the four fragments (or takes back those
 * restored after a recreation), shows the home tab (or the restored one), restores login, loads
 * the URL table into the cache, checks for an app update and asks for location and storage
 * permissions. The order and profile tabs require login: when the user is not
 * logged in they open LoginChooseActivity and switch only once it returns RESULT_OK. currentTab
 * records the shown tab and is kept in step with the bottom navigation, and a local exit_app
 * broadcast closes the activity.
 */
package com.zalravik.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.model.UrlBean;
import com.zalravik.model.VersionUpdateDetails;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.ui.fragment.HomeFragment;
import com.zalravik.ui.fragment.MyFragment;
import com.zalravik.ui.fragment.MyOrderFragment;
import com.zalravik.ui.fragment.TrainFragment;
import com.zalravik.util.AppData;
import com.zalravik.util.AutoLogin;
import com.zalravik.util.CacheUtils;
import com.zalravik.util.Constants;
import com.zalravik.util.L;
import com.zalravik.util.RequestCodeUtil;
import com.zalravik.util.Tools;
import com.zalravik.view.BottomNavigationViewEx;
import com.zalravik.view.VersionUpdateDlg;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

    private TextView mTextMessage;

    private Context context;
    private static final String TAG = "MainActivity";

    /**
     * 0 首页
     * 1 订单
     * 2 培训
     * 3 我的
     */
    private int currentTab = Constants.PAGE_HOME;

    private BottomNavigationViewEx navigation;

    /**
     * target is the fragment being switched to and source the one currently shown; switchContent
     * hides source, shows or adds target, then makes target the new source.
     */
    private Fragment target;
    private Fragment source;
    private Fragment homeFragment;
    /**
     * Holds the TrainFragment shown for tab index 2, while payOrderFragment holds MyOrderFragment
     * for index 1.
     */
    private Fragment storeFragment;
    private Fragment payOrderFragment;
    //我的
    private Fragment myFragment;

    private FrameLayout convertView;

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        localBroadcastManager.registerReceiver(exitReceiver, new IntentFilter(Constants.EXIT_APP));
        mTextMessage = (TextView)findViewById(R.id.message);
        convertView = (FrameLayout)findViewById(R.id.content);


        navigation = (BottomNavigationViewEx)findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.enableAnimation(false);
        navigation.enableShiftingMode(false);
        navigation.enableItemShiftingMode(false);

        navigation.setTextSize(11);
        // Each fragment is created once per activity and reused by switchContent, which adds it to
        // R.id.content, tagged with its tab index, the first time its tab is selected. After a
        // recreation the fragment manager has put back those added before, with the tab shown.
        homeFragment = restored(Constants.PAGE_HOME, new HomeFragment());
        payOrderFragment = restored(Constants.PAGE_PAYORDER, new MyOrderFragment());
        storeFragment = restored(Constants.PAGE_STROE, new TrainFragment());
        myFragment = restored(Constants.PAGE_MY, new MyFragment());
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentTab");
        }
        // Shows the home tab, or after a recreation the tab that showed before it.
        switchContent(currentTab, "");
        // autoLogin runs before checkLogin so a stored session counts; user info is fetched only
        // when logged in, and without a callback.
        AutoLogin.autoLogin(context);
        if(AutoLogin.checkLogin()){
            //如果登录获取用户信息
            NetWorkAccessor.getUserInfo(context, null);
        }
        //获取所有链接
        NetWorkAccessor.getUrl(context,urlCallBack,"-1");
        NetWorkAccessor.checkUpdate(context,checkUpdateCallback);

        // Runtime permissions apply from API 23; only the permissions not yet granted are
        // requested, together under request code 100, and nothing is asked when both are held.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            List<String> permissions = new ArrayList<>();
            //判断位置权限
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            //判断磁盘读写权限
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ){
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(permissions.size()>0){
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 100);
            }
        }
    }

    /**
     * The tab's fragment that the fragment manager restored, or else the new one given.
     */
    private Fragment restored(int tab, Fragment created) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + tab);
        return fragment != null ? fragment : created;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, so the toast reflects whichever permission was listed
        // first, location when both were requested.
        if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Tools.showToast(context,"权限申请成功");
            }
        }
    }
    ReqCallBack<VersionUpdateDetails> checkUpdateCallback = new ReqCallBack<VersionUpdateDetails>() {
        @Override
        public void onReqSuccess(String origin, VersionUpdateDetails versionUpdateDetails) {
            checkUpdate(versionUpdateDetails);
        }

        @Override
        public void onReqFailed(String errorMsg) {

        }
    };
    /**
     * Shows the dialog only when the reply succeeds, flags a new version, and carries a version
     * above this install's versionCode; for example, server version 12 against installed 11 shows
     * it, while 11 against 11 does not.
     */
    private void checkUpdate(VersionUpdateDetails updateDetails){
        if(updateDetails!=null&&updateDetails.isOkAppendData()){
            if(updateDetails.isNew_version()){
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                int versionCode = packageInfo.versionCode;
                if(versionCode<updateDetails.getVersion()){
                    showUpdateDlg(updateDetails);
                }
            }
        }
    }

    private void showUpdateDlg(VersionUpdateDetails updateDetails) {
        VersionUpdateDlg dlg = new VersionUpdateDlg(context,updateDetails);
        dlg.show();
    }

    /**
     * Caches every URL under its type key. A non-empty URL not starting with http gets
     * net_url_info and a slash in front, so "a/b" becomes net_url_info + "/a/b"; an absolute or
     * empty URL is stored as received.
     */
    ReqCallBack<UrlBean> urlCallBack = new ReqCallBack<UrlBean>() {
        @Override
        public void onReqSuccess(String origin, UrlBean urlBean) {
            if(urlBean!=null&&urlBean.isOkAppendData()){
                List<UrlBean.UrlModel> urls = urlBean.getUrl_all();
                if(urls!=null){
                    for(int i=0;i<urls.size();i++){
                        UrlBean.UrlModel model = urls.get(i);
                        String url = model.getUrl();
                        if(!TextUtils.isEmpty(url)){
                            if(!url.startsWith("http")){
                                url = getString(R.string.net_url_info)+"/"+url;
                            }
                        }

                        CacheUtils.putCache(context, model.getType(),url);
                    }
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {

        }
    };

    /**
     * Finishes this activity when any component sends the exit_app local broadcast.
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constants.EXIT_APP.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When AppData.loginOut is set, the home tab is shown and the navigation synced, then the
        // flag is reset so this happens once per logout.
        if(AppData.loginOut){
            switchContent(Constants.PAGE_HOME,"");
            currentTab = Constants.PAGE_HOME;
            navigation.setCurrentItem(currentTab);
            AppData.loginOut = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(exitReceiver);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true lets the navigation mark the tapped item as selected; unknown ids
            // return false.
            boolean ret = true;
            switch (item.getItemId()) {
                //首页
                case R.id.navigation_home:
                    // switchContent is skipped for the tab already shown, avoiding a needless
                    // transaction.
                    if(currentTab!=Constants.PAGE_HOME){
                        switchContent(Constants.PAGE_HOME,"");
                    }
                    currentTab = Constants.PAGE_HOME;
                    mTextMessage.setText(R.string.home);
                    break;
                //订单
                case R.id.navigation_payorder:
                    // Without login, the branch still returns true, so the item looks selected
                    // while the content stays on the old tab; onActivityResult then either
                    // switches or restores the navigation to currentTab.
                    if(!AutoLogin.checkLogin()){
                        Intent intent = new Intent();
                        intent.setClass(context, LoginChooseActivity.class);
                        startActivityForResult(intent,RequestCodeUtil.orderList_loginChoose_code);
                        break;
                    }
                    if(currentTab!=Constants.PAGE_PAYORDER){
                        switchContent(Constants.PAGE_PAYORDER,"");
                    }
                    currentTab = Constants.PAGE_PAYORDER;

                    mTextMessage.setText(R.string.payOrderList);
                    break;
                //培训
                case R.id.navigation_store:
                    if(currentTab!=Constants.PAGE_STROE){
                        switchContent(Constants.PAGE_STROE,"");
                    }
                    mTextMessage.setText(R.string.train);
                    currentTab = Constants.PAGE_STROE;
                    break;
                //我的
                case R.id.navigation_my:
                    if(!AutoLogin.checkLogin()){
                        Intent intent = new Intent();
                        intent.setClass(context, LoginChooseActivity.class);
                        startActivityForResult(intent,RequestCodeUtil.my_loginChoose_code);
                        break;
                    }
                    if(currentTab!=Constants.PAGE_MY){
                        switchContent(Constants.PAGE_MY,"");
                    }
                    currentTab = Constants.PAGE_MY;
                    mTextMessage.setText(R.string.my);
                    break;
                default:
                    ret = false;
            }
            return ret;
        }

    };

    /**
     * Callback for activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes 1006 and 1007 match the order and profile launches; RESULT_OK with any
        // other code changes nothing.
        if(resultCode==RESULT_OK){
            if(requestCode==RequestCodeUtil.orderList_loginChoose_code){
                switchContent(Constants.PAGE_PAYORDER,"");
                currentTab = Constants.PAGE_PAYORDER;
            }else if(requestCode==RequestCodeUtil.my_loginChoose_code){
                switchContent(Constants.PAGE_MY,"");
                currentTab = Constants.PAGE_MY;
            }
        }else {
            // On any non-OK result the navigation is set back to currentTab, undoing the highlight
            // left by the tap that needed login.
            navigation.setCurrentItem(currentTab);
        }
    }


    /**
     * @param tab 0 首页
     *            1 订单
     *            2 培训
     *            3 我的
     */
    private void switchContent(int tab, String s) {
        // An index outside 0 to 3 leaves target null, so nothing happens and source stays
        // unchanged; the second argument is not read.
        target = null;
        switch (tab) {
            case Constants.PAGE_HOME:
                target = homeFragment;
                break;
            case Constants.PAGE_PAYORDER:
                target = payOrderFragment;
                break;
            case Constants.PAGE_STROE:
                target = storeFragment;
                break;
            case Constants.PAGE_MY:
                target = myFragment;
                break;
        }
        if (target != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction == null) {
                return;
            }

            try {
                // The first selection adds the fragment, later ones only show it; since the shown
                // code removes nothing, each fragment keeps its view between switches.
                if (!target.isAdded()) {
                    if (source == null) {
                        // commitAllowingStateLoss lets a switch made from onActivityResult or
                        // onResume commit even after state has been saved, at the cost of that
                        // change not being in the saved state.
                        transaction.add(R.id.content, target, "" + tab).commitAllowingStateLoss();
                    } else {
                        transaction.hide(source).add(R.id.content, target, "" + tab).commitAllowingStateLoss();
                    }
                } else {
                    if (source == null) {
                        transaction.show(target).commitAllowingStateLoss();
                    } else {
                        transaction.hide(source).show(target).commitAllowingStateLoss();
                    }
                }
                // source moves only after the transaction is built and committed; an exception is
                // logged and leaves source on the previous fragment.
                source = target;
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }


    @Override
    public void onBackPressed() {


        // Back from any other tab returns to home and syncs the navigation; only on the home tab
        // does it show the exit dialog.
        if (currentTab != Constants.PAGE_HOME) {
            currentTab = Constants.PAGE_HOME;
            switchContent(Constants.PAGE_HOME, "");
            navigation.setCurrentItem(currentTab);
        }else{
            Tools.showExitDialog(context);

        }
    }
}
