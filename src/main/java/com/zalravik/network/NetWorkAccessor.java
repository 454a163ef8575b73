/*
 * Static entry points for each server call. Every method reads its endpoint URL from the Context's
 * string resources, fills a parameter map with the call's fields, and passes the URL, map, a new
 * Handler, the caller's ReqCallBack and an endpoint-specific parser to the RequestManager from
 * getInstance(c). All map-based calls pass Constants.REQUEST_GET. Only uploadheadPic differs: it
 * sends a file through sendMultipart with no map. The parser chosen decides which result type
 * reaches the callback, and no method returns a value or keeps state between calls.
 */
package com.zalravik.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalravik.R;
import com.zalravik.model.BaseNetHashMap;
import com.zalravik.model.OrderBean;
import com.zalravik.model.UserInfo;
import com.zalravik.parse.BaseNetDataParse;
import com.zalravik.parse.CommentListParse;
import com.zalravik.parse.EmployUserParse;
import com.zalravik.parse.HeadImgUploadParse;
import com.zalravik.parse.MsgListParse;
import com.zalravik.parse.MyOrderDetailParse;
import com.zalravik.parse.MyOrderListParse;
import com.zalravik.parse.OrderResultParse;
import com.zalravik.parse.PublishOrderListParse;
import com.zalravik.parse.ServerTimeParse;
import com.zalravik.parse.TrainParse;
import com.zalravik.parse.UrlBeanParse;
import com.zalravik.parse.UserInfoParse;
import com.zalravik.parse.VersionUpdateParse;
import com.zalravik.parse.WorkerBeanParse;
import com.zalravik.parse.WorkerListParse;
import com.zalravik.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The class has no fields, so the Context and callback travel with each call and are never stored
 * here.
 */
public class NetWorkAccessor
{
    /**
     * The phone number serves as the login name under the key phone, and device tags the request
     * with Constants.ClientPlatForm. The reply goes through UserInfoParse, the same parser
     * register uses.
     */
    public static void login(Context c, ReqCallBack callback,
            String username, String pwd)
    {
        String url = c.getString(R.string.net_worker_login);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("phone", username);
        map.put("password", pwd);
        map.put("device", Constants.ClientPlatForm);
        // new Handler() binds to the calling thread's Looper. These methods must therefore be
        // called from a thread that has one, such as the main thread; otherwise the Handler
        // constructor throws.
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new UserInfoParse());
    }

    /**
     * The map is handed over empty; this call adds no parameters of its own.
     */
    public static void getUserInfo(Context c, ReqCallBack callback)
    {
        String url = c.getString(R.string.net_get_user_info);
        BaseNetHashMap map = new BaseNetHashMap();
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new UserInfoParse());
    }

    /**
     * The employer is identified only by employer_id, and the reply is read by EmployUserParse
     * rather than UserInfoParse.
     */
    public static void getEmployerInfo(Context c, ReqCallBack callback, String employerId)
    {
        String url = c.getString(R.string.net_get_employer_info);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("employer_id", employerId);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new EmployUserParse());
    }

    /**
     * Only fields with a non-empty value are sent, so a null or empty field is left out rather
     * than sent blank. The description travels under the key remark. Unlike every other call here,
     * this one builds a plain HashMap<String, String>.
     */
    public static void updateUserInfo(Context c, ReqCallBack callback,
            UserInfo userInfo)
    {
        String url = c.getString(R.string.net_update_user_info);
        HashMap<String, String> map = new HashMap<String, String>();
        // When userInfo is null, no request is made and the callback is never called, so the
        // caller gets neither a success nor a failure notice.
        if (userInfo != null)
        {
            if (!TextUtils.isEmpty(userInfo.getName()))
            {
                map.put("name", userInfo.getName());
            }
            if (!TextUtils.isEmpty(userInfo.getPhone()))
            {
                map.put("phone", userInfo.getPhone());
            }
            if (!TextUtils.isEmpty(userInfo.getLocation()))
            {
                map.put("location", userInfo.getLocation());
            }
            if (!TextUtils.isEmpty(userInfo.getDescription()))
            {
                map.put("remark", userInfo.getDescription());
            }
            if (!TextUtils.isEmpty(userInfo.getHead_url()))
            {
                map.put("head_url", userInfo.getHead_url());
            }
            RequestManager.getInstance(c).requestAsyn(url,
                    Constants.REQUEST_GET, map, new Handler(),
                    callback, new BaseNetDataParse());

        }
    }

    /**
     * No parameters are sent; ServerTimeParse reads the reply.
     */
    public static void getServerTime(Context c, ReqCallBack callback)
    {
        String url = c.getString(R.string.net_get_server_time);
        BaseNetHashMap map = new BaseNetHashMap();
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new ServerTimeParse());
    }

    /**
     * Each OrderBean field is copied one for one under its snake_case key. A null orderBean throws
     * NullPointerException at the first getter, before any request is built.
     */
    public static void order(Context c, ReqCallBack callback, OrderBean orderBean)
    {
        String url = c.getString(R.string.net_employ_order);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("remark", orderBean.getRemark());
        map.put("estimate_time", orderBean.getEstimate_time());
        map.put("images_url", orderBean.getImages_url());
        map.put("join_deadline_timestamp", orderBean.getJoin_deadline_timestamp());
        map.put("latitude", orderBean.getLatitude());
        map.put("location", orderBean.getLocation());
        map.put("longitude", orderBean.getLongitude());
        map.put("name", orderBean.getName());
        map.put("phone", orderBean.getPhone());
        map.put("square_metre", orderBean.getSquare_metre());
        map.put("square_metre_price", orderBean.getSquare_metre_price());
        map.put("start_timestamp", orderBean.getStart_timestamp());
        map.put("worker_count", orderBean.getWorker_count());
        map.put("worker_type", orderBean.getWorker_type());
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new OrderResultParse());
    }

    /**
     * Only order_id is sent; MyOrderDetailParse reads the reply.
     */
    public static void getOrderInfo(Context c, ReqCallBack callback, String orderId)
    {
        String url = c.getString(R.string.net_get_order_detail);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", orderId);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new MyOrderDetailParse());
    }

    /**
     * sort chooses between two query shapes. With sort "0", a fixed radius of 100 and count of 100
     * are sent and start is ignored. Any other value, null included since "0".equals(null) is
     * false, pages with start and Constants.pageCount; for example, sort "1" and start "20" send
     * start=20 and length=pageCount. Longitude and latitude are sent in both cases.
     */
    public static void getPublishList(Context c, ReqCallBack callback, String sort,
            String start, String longitude, String latitude)
    {
        String url = c.getString(R.string.net_get_order_list);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("sort", sort);
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        if ("0".equals(sort))
        {
            map.put("radius", 100);
            map.put("count", 100);
        }
        else
        {
            map.put("start", start);
            map.put("length", Constants.pageCount);
        }
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new PublishOrderListParse());
    }

    /**
     * The sort argument is sent under the key status, not sort. Paging uses start plus
     * Constants.pageCount as length.
     */
    public static void getMyOrderList(Context c, ReqCallBack callback, String sort,
            String start)
    {
        String url = c.getString(R.string.net_get_my_order_list);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("status", sort);
        map.put("start", start);
        map.put("length", Constants.pageCount);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new MyOrderListParse());
    }

    /**
     * The SMS code goes out as verification_code together with password, name and head_url. The
     * reply is parsed by UserInfoParse, as in login.
     */
    public static void register(Context c, ReqCallBack callback,
            String phone, String smsCode, String passwod, String nickName, String head_url)
    {
        String url = c.getString(R.string.net_worker_register);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("phone", phone);
        map.put("verification_code", smsCode);
        map.put("password", passwod);
        map.put("name", nickName);
        map.put("head_url", head_url);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new UserInfoParse());
    }

    /**
     * Sends the same phone and verification_code pair as register, with only the new password
     * added.
     */
    public static void resetPassword(Context c, ReqCallBack callback, String phone,
            String smsCode, String passwod)
    {
        String url = c.getString(R.string.net_worker_reset_password);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("phone", phone);
        map.put("verification_code", smsCode);
        map.put("password", passwod);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * regist is passed through unchanged under the key regist, and this method does not check its
     * value.
     */
    public static void getSmsCode(Context c, ReqCallBack callback, String phone,
            String regist)
    {
        String url = c.getString(R.string.net_employ_send_verification_code);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("phone", phone);
        map.put("regist", regist);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * Unlike the other calls, this one has no parameter map. The local file at filePath goes to
     * RequestManager.sendMultipart, and HeadImgUploadParse reads the reply.
     */
    public static void uploadheadPic(Context context, ReqCallBack callback,
            String filePath)
    {
        String url = context.getString(R.string.net_employ_upload_head_pic);
        RequestManager.getInstance(context).sendMultipart(url, filePath,
                new Handler(), callback, new HeadImgUploadParse());
    }

    /**
     * start and count are ints turned into decimal strings by concatenation, so start 20 and count
     * 10 become "20" and "10". count is sent under the key length.
     */
    public static void getOrderWorkers(Context c, ReqCallBack callback, String type,
            String orderId, int start, int count)
    {
        String url = c.getString(R.string.net_employ_get_order_workers);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", orderId);
        map.put("type", type);
        map.put("start", "" + start);
        map.put("length", "" + count);

        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new WorkerListParse());
    }

    /**
     * Looks up one worker by worker_id; WorkerBeanParse reads the reply.
     */
    public static void getOrderWorkerInfo(Context c, ReqCallBack callback,
            String workerId)
    {
        String url = c.getString(R.string.net_employ_get_worker_info);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("worker_id", workerId);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new WorkerBeanParse());
    }

    /**
     * The worker and employer comment lists share CommentListParse and the start/length paging
     * keys. They differ only in the URL and in the id key.
     */
    public static void getWorkerComments(Context c, ReqCallBack callback,
            String worker_id, String start)
    {
        String url = c.getString(R.string.net_employ_get_worker_comments);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("worker_id", worker_id);
        map.put("start", start);
        map.put("length", Constants.pageCount);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new CommentListParse());
    }

    /**
     * Same shape as getWorkerComments, but keyed by employer_id and sent to the employer comments
     * URL.
     */
    public static void getEmployerComments(Context c, ReqCallBack callback,
            String employer_id, String start)
    {
        String url = c.getString(R.string.net_employ_get_employer_comments);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("employer_id", employer_id);
        map.put("start", start);
        map.put("length", Constants.pageCount);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new CommentListParse());
    }

    /**
     * count is sent under the key worker_count, and remark is passed through as given.
     */
    public static void joinOrder(Context c, ReqCallBack callback,
            String order_id, String count, String remark)
    {
        String url = c.getString(R.string.net_join_order);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", order_id);
        map.put("worker_count", count);
        map.put("remark", remark);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * The whole JSONObject list goes into the map as one value under worker_list. cancleWorkers
     * and endOrder send their lists the same way.
     */
    public static void selectWorkers(Context c, ReqCallBack callback,
            String order_id, ArrayList<JSONObject> workers)
    {
        String url = c.getString(R.string.net_employ_select_workers);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", order_id);
        map.put("worker_list", workers);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * Same keys as selectWorkers; only the endpoint URL differs.
     */
    public static void cancleWorkers(Context c, ReqCallBack callback,
            String order_id, ArrayList<JSONObject> workers)
    {
        String url = c.getString(R.string.net_employ_cancel_workers);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", order_id);
        map.put("worker_list", workers);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * Sends only order_id, to the cancel URL.
     */
    public static void cancleOrder(Context c, ReqCallBack callback,
            String order_id)
    {
        String url = c.getString(R.string.net_cancel_order);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", order_id);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * Sends only order_id, to the start URL.
     */
    public static void startOrder(Context c, ReqCallBack callback,
            String order_id)
    {
        String url = c.getString(R.string.net_employ_start_order);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", order_id);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * The price is sent under the key cash, alongside the worker list and order_id.
     */
    public static void endOrder(Context c, ReqCallBack callback,
            String order_id, ArrayList<JSONObject> workers, String price)
    {
        String url = c.getString(R.string.net_employ_end_order);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", order_id);
        map.put("worker_list", workers);
        map.put("cash", price);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * score and the comment text are sent as given, with no range check here. images, the
     * comma-joined acceptance photo URLs, is left out when null.
     */
    public static void commentOrder(Context c, ReqCallBack callback,
            String order_id, String score, String desc, String images)
    {
        String url = c.getString(R.string.net_comment_order);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("order_id", order_id);
        map.put("score", score);
        map.put("comment", desc);
        map.put("acceptance_images_url", images);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * Unlike most paged calls here, start goes into the map as an int rather than a String.
     */
    public static void getMsgs(Context c, ReqCallBack callback, int start)
    {
        String url = c.getString(R.string.net_get_msgs);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("start", start);
        map.put("length", Constants.pageCount);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new MsgListParse());
    }

    /**
     * Sends only msg_id; the shared BaseNetDataParse reads the reply.
     */
    public static void redMsg(Context c, ReqCallBack callback, String msg_id)
    {
        String url = c.getString(R.string.net_read_msg);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("msg_id", msg_id);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * postion is sent under the key type, and UrlBeanParse reads the reply.
     */
    public static void getUrl(Context c, ReqCallBack callback, String postion)
    {
        String url = c.getString(R.string.net_get_url);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("type", postion);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new UrlBeanParse());
    }

    /**
     * Pages with start plus Constants.pageCount as length; TrainParse reads the reply.
     */
    public static void getTrainList(Context c, ReqCallBack callback, String start)
    {
        String url = c.getString(R.string.net_get_learning_courses);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("start", start);
        map.put("length", Constants.pageCount);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new TrainParse());
    }

    /**
     * Sends only course_id; the reply goes through BaseNetDataParse.
     */
    public static void reportTrain(Context c, ReqCallBack callback,
            String course_id)
    {
        String url = c.getString(R.string.net_report_learning_course);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("course_id", course_id);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new BaseNetDataParse());
    }

    /**
     * type is fixed at "0" and version is taken from Constants.ClientVersion, so the caller
     * supplies no parameters.
     */
    public static void checkUpdate(Context c, ReqCallBack callback)
    {
        String url = c.getString(R.string.net_check_app_version);
        BaseNetHashMap map = new BaseNetHashMap();
        map.put("type", "0");
        map.put("version", Constants.ClientVersion);
        RequestManager.getInstance(c).requestAsyn(url,
                Constants.REQUEST_GET, map, new Handler(), callback,
                new VersionUpdateParse());
    }

}
