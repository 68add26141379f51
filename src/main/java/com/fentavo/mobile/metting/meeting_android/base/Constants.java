/*
 * Holds app-wide values in static fields: server error codes, broadcast subscription type strings,
 * network base addresses, connection-change reason codes, and phone brand names with their type
 * ids. Several fields are non-final and serve as shared mutable state across the app, such as the
 * whiteboard height, the update flag, the room id shown on the main screen and the poll user
 * lists. None of this state is synchronized, and the poll lists start out null.
 */
package com.fentavo.mobile.metting.meeting_android.base;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    //白板高度
    public static int WHITEBOARD_HEIGHT = 0;

    //需要更新
    public static class showUpdate {
        /**
         * Non-final, so its value at any read is whatever code last assigned it.
         */
        public static boolean isShowUpdate = true;
    }

    //Main地方的房间号
    public static class showString {
        public static String SHOW_ROOM_ID = "";
    }

    //投票回调:数据拼接UserId
    public static class pollUserId {
        //拿到userId数据
        public static List<String> pollUserId;
        //拿到userHashId数据
        public static List<String> pollUserHashId;

        //拼接数据
        public static void setPollUserId(String userId) {
            // The list is created on the first append, so until then pollUserId stays null and
            // readers must check for null.
            if (pollUserId == null) {
                pollUserId = new ArrayList<>();
            }
            // Each call appends without checking for duplicates, so a userId added twice appears
            // twice.
            pollUserId.add(userId);
        }

        //拼接数据
        public static void setPollUserHashId(String userHashId) {
            // Created lazily in the same way as pollUserId but kept separately, so the two lists
            // differ in length if callers add to only one.
            if (pollUserHashId == null) {
                pollUserHashId = new ArrayList<>();
            }
            pollUserHashId.add(userHashId);
        }
    }

    //服务器的返回的错误码
    public static class errCode {
        /**
         * These values mix HTTP-style statuses such as 401, 400 and 500 with five-digit
         * application codes such as 21018.
         */
        public static int AUTHENTICATION_FAILED = 401;//认证失败
        public static int USER_NOT_FOUND = 21018;//用户不存在
        public static int INTERNAL_ERROR = 500;//开启白板内部出错
        public static int INTERNAL_ERROR2 = 20500;//服务器内部出错
        public static int FAILED_TO_CHANGE_PASSWORD = 21011;//修改密码失败如原密码不正确
        public static int MEETING_HAS_EXPIRED = 21012;//当前会议已经过期
        public static int MEETING_DOSE_NOT_START = 21013;//当前会议还没开始
        public static int USERNAME_OR_PASSWORD_ERR = 21017;//用户名或密码错误
        public static int NOT_HAVE_PERMISSION = 21008;//没有权限操作
        public static int ROOM_HAS_ALREADY = 22001;//房间已经存在
        public static int INVALID_POLL_ID = 23001;//无效的投票id
        public static int POLL_IS_NOT_START = 23002;//投票还没有开始
        public static int NO_PERMISSION = 23003;//无权操作的投票id
        public static int POLL_HAS_STATRED = 23004;//投票已经开始过了
        public static int POLL_HAS_STOP = 23005;//投票已经结束了
        /**
         * POLL_IN_THE_SAME_TIME and START_A_POLL both hold 23006, so a response with that code
         * matches both constants.
         */
        public static int POLL_IN_THE_SAME_TIME = 23006;//只能同时进行一项投票
        public static int START_A_POLL = 23006;//不能同时开启两个
        public static int ROOM_IS_NOT_NEW = 21014;//房间不是新的
        public static int INVALID_INPUT = 400;//无效的输入
        public static int SUCCESS_CODE = 20000;//成功返回错误码
        public static int NOT_REGISTER_CODE = 21001;//用户没注册返回错误码
        public static int ALREADY_SEND_CODE = 21003;//验证码已经发送返回错误码
        public static int NOT_MATCH_CODE = 21004;//验证码不匹配返回错误码
        public static int USER_EXISTS_CODE = 21005;//用户已经存在返回错误码
        public static int INVALID_PW_CODE = 21007;//密码无效返回错误码
        public static int NO_ONGONG_RECORD = 23011;//没有正在进行的录制
        public static int JWT_FAILED_CODE = 21009;//登录验证失败的错误码
        public static int SMS_EXPIRED_CODE = 21010;//短信验证链接过期
        public static int DXZ_NOT_DATA = 21016;//登记证号不匹配
        public static int FAIL_STOP_RECORD = 23009;//很抱歉,您还没有开始直播!
        public static int RECORD_ALREADY_START = 23010;//直播正在开启中...
        public static int ERR_ALREADY_START = 23007;//直播开启出错

    }

    /***************** 订阅数据 ********************************/
    public static class subType {
        /**
         * These strings are static final literals, so they can serve as case labels in a switch
         * over a String.
         */
        public static final String POLL_STOPPUBLISHRESULT = "poll_stopPublishResult";//投票（广播）停止公布投票结果
        public static final String POLL_PUBLISHRESULT = "poll_publishResult";//投票（广播）投票结果返回
        public static final String POLL_STOP = "poll_stop";//投票（广播）投票结束返回
        public static final String POLL_COMMIT = "poll_commit";//投票（广播）投票拿到已投的userHashId
        public static final String POLL_START = "poll_start";//投票（广播）投票开始返回
        public static final String REACTION_CONGRATULATION = "reaction_congratulation";//广播:表情回应
        public static final String REACTION_STUPEFY = "reaction_stupefy";//广播:表情回应
        public static final String REACTION_CRY = "reaction_cry";//广播:表情回应
        public static final String REACTION_CLAP = "reaction_clap";//广播:表情回应
        public static final String REACTION_HEART = "reaction_heart";//广播:表情回应
        public static final String REACTION_THUMB = "reaction_thumb";//广播:点赞

    }

    /***************** 网络请求 ********************************/

    public static final String BASE_URL_DXZ = "https://www.portal.example";
    /**
     * SHARE_LINK is built from BASE_URL once, when the class is initialised, so reassigning
     * BASE_URL later leaves SHARE_LINK unchanged.
     */
    public static String BASE_URL = "https://conference.example";
    //webSocket的地址
    public static String BASE_WEB_SOCKET = "wss://live.example/ws";

    //分享地址
    public static String SHARE_LINK = BASE_URL + "/schedule/#/share?meetingId=";
    /**
     * MeetingSDK的会话原因
     */
    public static int CONNECTION_CHANGE_REASON_LOGIN = 1;              /// 网络连接中
    public static int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;      /// 网络连接成功
    public static int CONNECTION_CHANGE_REASON_LOGIN_FAILURE = 3;      /// 网络连接失败
    public static int CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT = 4;      /// 网络连接超时
    public static int CONNECTION_CHANGE_REASON_INTERRUPTED = 5;         /// 网络连接断开
    public static int CONNECTION_CHANGE_REASON_LOGOUT = 6;             /// 网络连接登出
    public static int CONNECTION_CHANGE_REASON_BANNED_BY_SERVER = 7;   /// 网络连接被服务器禁止
    public static int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;       /// 用相同 userId 的另一设备在其他位置登录了
    /**
     * This is a connection state rather than a change reason, and it shares the value 4 with
     * CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT, so the two can be told apart only by which field the
     * value came from.
     */
    public static int CONNECTION_STATE_RECONNECTING = 4;        /// 会议重连中

    /**
     * 手机型号
     */
    public static class PhoneType {
        /**
         * The casing differs by brand (HUAWEI upper case, vivo lower case, Xiaomi mixed), so
         * case-sensitive comparisons must use these values exactly as written.
         */
        public static String HUAWEI = "HUAWEI";//华为手机
        public static String XIAOMI = "Xiaomi";/////小米
        public static String VIVO = "vivo";////vivo
        public static String OPPO = "OPPO";/////OPPO
        public static String SAMSUNG = "samsung";///三星

        public static final int TYPE_HUAWEI = 1;
        public static final int TYPE_XIAOMI = 2;
        public static final int TYPE_VIVO = 3;
        public static final int TYPE_OPPO = 4;
        public static final int TYPE_SAMSUNG = 5;
        public static final int TYPE_QIHOO = 7;
        public static final int TYPE_TENCENT = 8;
        public static final int TYPE_BAIDU = 9;
        public static final int TYPE_MEIZU = 10;
        public static final int TYPE_LIANXIANG = 11;
        public static final int TYPE_ANZHI = 12;
        public static final int TYPE_WANDOUJIA = 13;
        /**
         * TYPE_OTHER, the fallback at 99, is the only non-final type id here, so unlike the others
         * it can change at runtime.
         */
        public static int TYPE_OTHER = 99;
    }

}
