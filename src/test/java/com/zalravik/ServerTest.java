package com.zalravik;

import android.content.Context;

import com.zalravik.db.UserDB;
import com.zalravik.model.ServerTimeBean;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.RequestManager;
import com.zalravik.util.LoginUtil;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs each test against a fresh server stand-in on the port that res/values/net.xml names. */
public abstract class ServerTest {
    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8765);
        context = RuntimeEnvironment.getApplication();
        UserInfoUtil.setUserInfo(null);
        // UserDB keeps its database open across tests; each test starts on a device with no login.
        UserDB.deleteAll(context);
        // AppData asked before the server was up; ask again as it does.
        Reply<ServerTimeBean> time = new Reply<>();
        NetWorkAccessor.getServerTime(context, time);
        time.await();
    }

    @After
    public void stopServer() throws Exception {
        // Requests still in flight end against this test's server, so no late reply (whose parse
        // may set the logged-in user) lands in the next test.
        Field field = RequestManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(RequestManager.getInstance(context));
        long end = System.nanoTime() + 10_000_000_000L;
        while ((requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()) && System.nanoTime() < end) {
            Thread.sleep(5);
        }
        server.stop();
    }

    /** Logs in as the login screen does: the server time first, then the encrypted password. */
    public UserInfo login(String phone, String password) {
        Reply<ServerTimeBean> time = new Reply<>();
        NetWorkAccessor.getServerTime(context, time);
        time.await();
        Reply<UserInfo> reply = new Reply<>();
        NetWorkAccessor.login(context, reply, phone, LoginUtil.encrypt(password));
        return reply.await().data;
    }
}
