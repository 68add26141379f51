/*
 * Collects call-quality and device statistics into one shared static map and reports it at a fixed
 * interval. Engine callbacks and the setup calls systemInfo and userInfo each overwrite a single
 * map key with a freshly built record. startTimer adds the room id and app key, then schedules a
 * task that serializes the whole map with Gson and sends it through LocalDataSender. cancelTimer
 * stops that task and empties the map. Network quality, network type and connection state are also
 * turned into labels or passed on to LvbCallbackManager listeners.
 */
package com.fentavo.meeting.agara.service.manager;

import com.google.gson.Gson;
import com.fentavo.meeting.agara.analytical.AnalyticalAppState;
import com.fentavo.meeting.agara.analytical.AnalyticalClientState;
import com.fentavo.meeting.agara.analytical.AnalyticalLocalAudioState;
import com.fentavo.meeting.agara.analytical.AnalyticalLocalVideoState;
import com.fentavo.meeting.agara.analytical.AnalyticalNetworkState;
import com.fentavo.meeting.agara.analytical.AnalyticalRemoteAudioState;
import com.fentavo.meeting.agara.analytical.AnalyticalRemoteVideoState;
import com.fentavo.meeting.agara.analytical.AnalyticalSystemInfo;
import com.fentavo.meeting.agara.analytical.AnalyticalUserInfo;
import com.fentavo.meeting.agara.service.callback.LvbCallbackManager;
import com.fentavo.meeting.agara.utils.DeviceUtil;
import com.fentavo.meeting.im.core.LocalDataSender;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据采集模块管理类
 */
public class AnalyticalManager {
    public static AnalyticalManager analyticalManager;
    public Gson gson;
    /**
     * Static so that the static cancelTimer can stop the task without an instance; only the task
     * from the latest startTimer call is held.
     */
    public static TimerTask timerTask;
    public static Timer timer;
    /**
     * The raw network type number as text; onNetworkTypeChanged sets it and clientState copies it.
     * It stays null until the first network type change arrives.
     */
    public static String networkType = null;

    /**
     * A ConcurrentHashMap, because the timer thread serializes this map while engine callbacks
     * write to it; its iteration tolerates updates made at the same time instead of throwing
     * ConcurrentModificationException.
     */
    public static Map<String, Object> map = new ConcurrentHashMap<String, Object>();
    /**
     * Lock object used only by getInstance's double-checked creation.
     */
    public static Integer key = new Integer(4);

    private AnalyticalManager() {
        gson = new Gson();
        // The map is static, so creating the single instance also wipes any records stored before
        // it existed.
        map.clear();
    }

    public static AnalyticalManager getInstance() {
        if (analyticalManager == null) {
            synchronized (key) {
                if (analyticalManager == null) {
                    analyticalManager = new AnalyticalManager();
                }
            }
        }
        return analyticalManager;
    }

    /**
     * 定时上报采集数据
     */
    public void startTimer() {
        // ConcurrentHashMap rejects null values, so RoomManager.lvbRoomId and appKey must be set
        // before startTimer is called.
        map.put("roomId", RoomManager.lvbRoomId);
        map.put("appKey", RoomManager.appKey);

        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The map is read when the task runs, so each report carries whatever records
                    // were stored last; for example, a map holding roomId, appKey and networkState
                    // becomes one JSON object with those three keys.
                    String json = gson.toJson(map);
                    LocalDataSender.getInstance().sendMonitorData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer = new Timer();
        // The first report goes out after 1000 ms, then one every 5000 ms.
        timer.schedule(timerTask, 1000, 5000);
    }

    /**
     * 关闭采集数据定时任务并清空数据
     */

    public static void cancelTimer() {
        // Clearing also removes roomId and appKey; the next startTimer call puts them back.
        map.clear();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 视频订阅状态回调
     */
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        AnalyticalRemoteVideoState remoteVideoState = new AnalyticalRemoteVideoState();
        // Each numeric stat is stored as a string by concatenation; for example, uid 1234 becomes
        // "1234".
        remoteVideoState.uid = stats.uid + "";
        remoteVideoState.packetLossRate = stats.packetLossRate + "";
        remoteVideoState.width = stats.width + "";
        remoteVideoState.height = stats.height + "";
        remoteVideoState.receivedBitrate = stats.receivedBitrate + "";
        remoteVideoState.decoderOutputFrameRate = stats.decoderOutputFrameRate + "";
        remoteVideoState.rendererOutputFrameRate = stats.rendererOutputFrameRate + "";
        remoteVideoState.totalFrozenTime = stats.totalFrozenTime + "";
        remoteVideoState.frozenRate = stats.frozenRate + "";

        // A new one-element list replaces the previous one, so only the latest callback's stream
        // is kept; if stats for two remote users arrive in turn, only the second user's stats
        // remain.
        List<AnalyticalRemoteVideoState> list = new ArrayList<>();
        list.add(remoteVideoState);
        map.put("remoteVideoState", list);
    }

    /**
     * 音频订阅状态回调
     */

    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        AnalyticalRemoteAudioState remoteAudioState = new AnalyticalRemoteAudioState();

        remoteAudioState.uid = stats.uid + "";
        // The engine's audioLossRate fills the field named packetLossRate.
        remoteAudioState.packetLossRate = stats.audioLossRate + "";
        remoteAudioState.receivedBitrate = stats.receivedBitrate + "";
        remoteAudioState.totalFrozenTime = stats.totalFrozenTime + "";
        remoteAudioState.frozenRate = stats.frozenRate + "";
        remoteAudioState.networkTransportDelay = stats.networkTransportDelay + "";
        List<AnalyticalRemoteAudioState> list = new ArrayList<>();
        list.add(remoteAudioState);

        map.put("remoteAudioState", list);
    }

    /**
     * 视频发布状态回调
     */

    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        AnalyticalLocalVideoState localVideoState = new AnalyticalLocalVideoState();

        localVideoState.sentBitrate = stats.sentBitrate + "";
        localVideoState.sentFrameRate = stats.sentFrameRate + "";
        localVideoState.targetBitrate = stats.targetBitrate + "";
        localVideoState.width = stats.encodedFrameWidth + "";
        localVideoState.height = stats.encodedFrameHeight + "";
        localVideoState.codecType = stats.codecType + "";

        List<AnalyticalLocalVideoState> list = new ArrayList<>();
        list.add(localVideoState);

        map.put("localVideoState", list);
    }

    /**
     * 音频发布状态
     */

    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        AnalyticalLocalAudioState localAudioState = new AnalyticalLocalAudioState();

        // sentSampleRate is stored under the name sampleRate.
        localAudioState.sampleRate = stats.sentSampleRate + "";
        localAudioState.sentBitrate = stats.sentBitrate + "";

        List<AnalyticalLocalAudioState> list = new ArrayList<>();
        list.add(localAudioState);

        map.put("localAudioState", list);
    }

    /**
     * 上下行质量分数
     * 网络质量回调
     */

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        AnalyticalNetworkState networkState = new AnalyticalNetworkState();
        // Each direction is reduced to a label; for example, tx 2 and rx 5 give "good" upstream
        // and "poor" downstream, and the same labels are both forwarded and stored.
        networkState.upLinkQuality = getMetworkQuality(txQuality);
        networkState.downLinkQuality = getMetworkQuality(rxQuality);

        LvbCallbackManager.getInstance().onNetworkQuality(uid, networkState.upLinkQuality, networkState.downLinkQuality);
        map.put("networkState", networkState);
    }

    /**
     * 将网络质量等级转换为文字描述
     */
    public String getMetworkQuality(int quality) {
        String string;
        // 1–2 map to "good", 3–4 to "normal" and 5–6 to "poor"; 0, 8 and any other value, such as
        // 7 or -1, give "unknown".
        switch (quality) {
            case 0:
            case 8:
                string = "unknown";
                break;

            case 1:
            case 2:
                string = "good";
                break;

            case 3:
            case 4:
                string = "normal";
                break;

            case 5:
            case 6:
                string = "poor";
                break;

            default:
                string = "unknown";
                break;
        }
        return string;
    }

    /**
     * 客户端系统软件信息
     */

    public void systemInfo() {
        AnalyticalSystemInfo systemInfo = new AnalyticalSystemInfo();
        systemInfo.device = DeviceUtil.getPhoneModel();
        systemInfo.deviceVersion = DeviceUtil.getPhoneBrand();
        // A default Gson instance skips null fields, so these entries are left out of the reported
        // JSON.
        systemInfo.engine = null;
        systemInfo.browser = null;
        systemInfo.os = "Android";
        systemInfo.browserVersion = null;
        systemInfo.language = DeviceUtil.getSystemLanguage();
        systemInfo.osVersion = DeviceUtil.getSystemVersion();

        map.put("systemInfo", systemInfo);
    }


    /**
     * 用户账户信息
     */
    public void userInfo(String appId, String id, String external_id, String name, String role) {
        AnalyticalUserInfo userInfo = new AnalyticalUserInfo();
        userInfo.appId = appId;
        userInfo.id = id;
        userInfo.name = name;
        userInfo.role = role;

        map.put("userInfo", userInfo);
    }

    /**
     * 客户端状态
     */

    public void clientState(IRtcEngineEventHandler.RtcStats stats) {
        AnalyticalClientState clientState = new AnalyticalClientState();

        clientState.duration = stats.totalDuration + "";
        clientState.recvBitrate = stats.rxKBitRate + "";
        clientState.recvBytes = stats.rxBytes + "";
        clientState.sendBitrate = stats.txKBitRate + "";
        clientState.sendBytes = stats.txBytes + "";
        clientState.userCount = stats.users + "";
        // Copies the last value set by onNetworkTypeChanged; if none has arrived yet it is null
        // and left out of the JSON.
        clientState.networkType = networkType;
        clientState.rtt = stats.gatewayRtt + "";

        map.put("clientState", clientState);
    }

    /**
     * Reads the app's and the whole system's CPU and memory figures from the same RtcStats type
     * that clientState uses, and stores them under a separate key.
     */
    public void appState(IRtcEngineEventHandler.RtcStats stats) {
        AnalyticalAppState appState = new AnalyticalAppState();
        appState.cpuAppUsage = stats.cpuAppUsage + "";
        appState.cpuTotalUsage = stats.cpuTotalUsage + "";
        appState.memoryAppUsageRatio = stats.memoryAppUsageRatio + "";
        appState.memoryTotalUsageRatio = stats.memoryTotalUsageRatio + "";

        map.put("appState", appState);
    }

    /**
     * 网络类型
     */
    public void onNetworkTypeChanged(int type) {
        // The number is kept for the report; for example, 2 is stored as "2", while the label
        // chosen below goes to listeners.
        networkType = type + "";

        String string;
        switch (type) {
            case -1:
                string = "NETWORK_TYPE_UNKNOWN";
                break;

            case 0:
                string = "NETWORK_TYPE_DISCONNECTED";
                break;

            case 1:
                string = "NETWORK_TYPE_LAN";
                break;

            case 2:
                string = "NETWORK_TYPE_WIFI";
                break;

            case 3:
                string = "NETWORK_TYPE_MOBILE_2G";
                break;

            case 4:
                string = "NETWORK_TYPE_MOBILE_3G";
                break;

            case 5:
                string = "NETWORK_TYPE_MOBILE_4G";
                break;

            default:
                string = "unknown";
                break;
        }
        // Listeners get the label; for example, 5 gives "NETWORK_TYPE_MOBILE_4G", and values
        // outside -1 to 5 give "unknown".
        LvbCallbackManager.getInstance().onNetworkTypeChanged(string);
    }


    /**
     * 网络连接状态
     */
    public void onConnectionStateChanged(int state, int reason) {
        // Only the state is passed on, and nothing is stored in the map.
        LvbCallbackManager.getInstance().onConnectionStateChanged(state);
    }
}
