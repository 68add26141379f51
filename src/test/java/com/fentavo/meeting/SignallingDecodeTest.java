/*
 * Feeds sample signalling JSON through MessageManager.parseChannelMessageReceived and checks that
 * the bean passed to the registered listener carries the parsed fields and the sender id. Each
 * test registers a dynamic proxy that records into calls the arguments of one named listener
 * method only. deliver idles the main looper so work posted there runs before the assertions.
 * tearDown clears all three callback managers so registrations do not leak into the next test.
 */
package com.fentavo.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentavo.meeting.agara.bean.CommonBean;
import com.fentavo.meeting.agara.listener.RtmChatListener;
import com.fentavo.meeting.agara.listener.RtmControlListener;
import com.fentavo.meeting.agara.listener.RtmWhiteBoardListener;
import com.fentavo.meeting.agara.service.callback.ChatCallbackManager;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.service.manager.ControlCallBackManager;
import com.fentavo.meeting.agara.service.manager.MessageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Signalling JSON handed to MessageManager reaches the listener of its kind, fields read. */
@RunWith(RobolectricTestRunner.class)
public class SignallingDecodeTest {

    private final List<Object[]> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String method) {
        // The handler returns null for every method, so an interface method with a primitive
        // return type would throw when called.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            if (m.getName().equals(method)) calls.add(args);
            return null;
        });
    }

    private void deliver(String json, String from) {
        // The raw JSON string is passed alongside the decoded CommonBean and the sender id.
        MessageManager.parseChannelMessageReceived(CommonBean.fromJson(json, CommonBean.class), json, from, 1);
        // Runs everything queued on the main looper, so listener calls posted there have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ChatCallbackManager.getInstance().removeAllRegister();
        ControlCallBackManager.getInstance().removeAllRegister();
        WhiteCallbackManager.getInstance().removeAllRegister();
    }

    @Test
    public void chatReachesChatListener() {
        ChatCallbackManager.getInstance().register(recorder(RtmChatListener.class, "upd_chat_text_msg"));
        deliver("{\"kind\":\"msg_chat\",\"type\":\"chat_text_msg\",\"userName\":\"Ann\",\"content\":\"hello\"}", "7");
        assertEquals(1, calls.size());
        com.fentavo.meeting.agara.bean.ChatBean bean = (com.fentavo.meeting.agara.bean.ChatBean) calls.get(0)[0];
        assertEquals("hello", bean.content);
        assertEquals("Ann", bean.userName);
        // The second recorded argument is the sender id given to deliver.
        assertEquals("7", calls.get(0)[1]);
    }

    @Test
    public void controlReachesControlListener() {
        ControlCallBackManager.getInstance().register(recorder(RtmControlListener.class, "update_ctl_hand"));
        // Only handType and the sender are asserted; the userId in the body is not checked.
        deliver("{\"kind\":\"msg_control\",\"type\":\"ctl_hand\",\"handType\":\"rtc_act_request\",\"userId\":9}", "9");
        assertEquals(1, calls.size());
        com.fentavo.meeting.agara.bean.HandBean bean = (com.fentavo.meeting.agara.bean.HandBean) calls.get(0)[0];
        assertEquals("rtc_act_request", bean.handType);
        assertEquals("9", calls.get(0)[1]);
    }

    @Test
    public void drawingReachesWhiteBoardListener() {
        WhiteCallbackManager.getInstance().register(recorder(RtmWhiteBoardListener.class, "drw_line"));
        deliver("{\"kind\":\"msg_drawing\",\"type\":\"drw_line\",\"id\":\"l1\",\"points\":[{\"x\":1.5,\"y\":2.0},{\"x\":3.0,\"y\":4.0}]}", "3");
        assertEquals(1, calls.size());
        com.fentavo.meeting.agara.bean.DrawLineBean bean = (com.fentavo.meeting.agara.bean.DrawLineBean) calls.get(0)[0];
        assertEquals(2, bean.points.size());
        // Points keep their JSON order, so index 1 is the point with x 3.0 and y 4.0.
        assertEquals(3.0, bean.points.get(1).x, 0.001);
    }
}
