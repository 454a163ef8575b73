package com.zalravik;

import android.content.Context;

import com.zalravik.db.UserDB;
import com.zalravik.model.ServerTimeBean;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.util.LoginUtil;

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
    public void stopServer() {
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
