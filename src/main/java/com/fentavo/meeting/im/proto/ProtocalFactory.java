/*
 * Builds outgoing protocol frames and decodes incoming ones. Each JSON builder turns an input bean
 * into JSON with the shared Gson and places those bytes in the data of a ConnExt.Input tagged with
 * a package type. It then returns the protobuf bytes; the heartbeat sends a type only. On the way
 * in, parse decodes a whole frame into ConnExt.Output. The methods that take a ByteString decode a
 * payload either as a protobuf MessageSend or as UTF-8 JSON into an output bean. On a decode error
 * each parser returns null instead of throwing.
 */
package com.fentavo.meeting.im.proto;

import android.util.Log;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.bean.input.JoinRoomInput;
import com.fentavo.meeting.im.bean.input.LeaveRoomInput;
import com.fentavo.meeting.im.bean.input.MessageInput;
import com.fentavo.meeting.im.bean.input.MonitorData;
import com.fentavo.meeting.im.bean.input.SyncRoomAttrInput;
import com.fentavo.meeting.im.bean.input.SyncUserAttrInput;
import com.fentavo.meeting.im.bean.output.JoinRoomOutput;
import com.fentavo.meeting.im.bean.output.MonitorDataOutput;
import com.fentavo.meeting.im.bean.output.RemoteLoginOutput;
import com.fentavo.meeting.im.bean.output.SyncRoomAttrOutput;
import com.fentavo.meeting.im.bean.output.SyncUserAttrOutput;

import java.util.LinkedHashMap;

/**
 * 消息构建工厂方法，用于将应用通过SDK接口传入的请求参数打包成协议包
 *        同时以函数的方式返回应用调用需要传入下层，或者由下层返回上层的数据
 *
 */
public class ProtocalFactory {

    /**
     * Shared by every build and parse method below; a single Gson instance can be reused across
     * threads.
     */
    public static Gson gson = new Gson();

    /**
     * Wraps only a package type in a ConnExt.Input and returns its protobuf bytes; the heartbeat
     * is the one caller here, since it carries no payload.
     */
    private static byte[] createInput(ConnExt.PackageType type) {
        ConnExt.Input.Builder inputBuilder = ConnExt.Input.newBuilder();
        inputBuilder.setType(type);
        ConnExt.Input input = inputBuilder.build();
        return input.toByteArray();
    }

    /**
     * Same as the type-only overload but also sets the payload; every JSON builder below ends
     * here, so each outgoing frame is a protobuf Input whose data field holds JSON bytes.
     */
    private static byte[] createInput(ConnExt.PackageType type, ByteString data) {
        ConnExt.Input.Builder inputBuilder = ConnExt.Input.newBuilder();
        inputBuilder.setType(type).setData(data);
        ConnExt.Input input = inputBuilder.build();
        return input.toByteArray();
    }

    /**
     * Decodes a whole received frame. On malformed bytes it logs the message only when
     * RTMCoreSDK.DEBUG is set, prints the stack trace and returns null, so callers must null-check
     * the result.
     */
    public static ConnExt.Output parse(byte[] b) {
        ConnExt.Output output = null;
        try {
            output = ConnExt.Output.parseFrom(b);
        } catch (InvalidProtocolBufferException e) {
            if(RTMCoreSDK.DEBUG){
                Log.d("ProtocalFactory", "解包发生异常  exception:" + e.getMessage());
            }
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Puts roomId into a SyncRoomAttrInput, turns it into JSON and sends it as a PT_SYNC_ROOM_ATTR
     * frame.
     */
    public static byte[] createSyncRoomAttrInput(int roomId) {
        SyncRoomAttrInput syncUserAttrInput = new SyncRoomAttrInput(roomId);
        String json = gson.toJson(syncUserAttrInput);
        // getBytes uses the platform default charset, which is UTF-8 on Android and so matches
        // toStringUtf8 in the parsers below.
        ByteString byteString = ByteString.copyFrom(json.getBytes());
        return createInput(ConnExt.PackageType.PT_SYNC_ROOM_ATTR, byteString);
    }

    /**
     * Builds a SyncUserAttrInput from roomId and sends its JSON as a PT_SYNC_USER_ATTR frame.
     */
    public static byte[] createSyncUserAttrInput(int roomId, LinkedHashMap<String, String> attr) {
        SyncUserAttrInput syncUserAttrInput = new SyncUserAttrInput(roomId);
        String json = gson.toJson(syncUserAttrInput);
        ByteString byteString = ByteString.copyFrom(json.getBytes());
        return createInput(ConnExt.PackageType.PT_SYNC_USER_ATTR, byteString);
    }

    /**
     * Example: createJoinRoomInput(42) builds JoinRoomInput(42), turns it into JSON, copies the
     * bytes into a ByteString and returns the bytes of an Input with type PT_JOIN_ROOM and that
     * data.
     */
    public static byte[] createJoinRoomInput(int roomId) {
        JoinRoomInput joinRoomInput = new JoinRoomInput(roomId);
        String json = gson.toJson(joinRoomInput);
        ByteString byteString = ByteString.copyFrom(json.getBytes());
        return createInput(ConnExt.PackageType.PT_JOIN_ROOM, byteString);
    }

    /**
     * Works like the join builder, but with LeaveRoomInput and PT_LEAVE_ROOM.
     */
    public static byte[] createLeaveRoomInput(int roomId) {
        LeaveRoomInput leaveRoomInput = new LeaveRoomInput(roomId);
        String json = gson.toJson(leaveRoomInput);
        ByteString byteString = ByteString.copyFrom(json.getBytes());
        return createInput(ConnExt.PackageType.PT_LEAVE_ROOM, byteString);
    }

    /**
     * Unlike the join and leave builders, this one takes the room id as a string.
     */
    public static byte[] createMonitorData(String roomId) {
        MonitorData monitorData = new MonitorData(roomId);
        String json = gson.toJson(monitorData);
        ByteString byteString = ByteString.copyFrom(json.getBytes());
        return createInput(ConnExt.PackageType.PT_MONITOR_DATA, byteString);
    }

    /**
     * Fills a MessageInput with the receiver type and id, the category and the caller's content
     * string, then turns the whole object into JSON for a PT_MESSAGE frame.
     */
    public static byte[] createCustomData(String category, int recvType,  int recvId,  String MessageJson) {
        MessageInput messageInput = new MessageInput();
        messageInput.setReceiverType(recvType);
        messageInput.setReceiverId(recvId);
        messageInput.setCategory(category);
        messageInput.setMessageContent(MessageJson);

        String json = gson.toJson(messageInput);
        ByteString byteString = ByteString.copyFrom(json.getBytes());
        // Logs the full JSON payload on every call, not only when RTMCoreSDK.DEBUG is set.
        Log.d("ttttttt", "createCustomData :" + json);
        return createInput(ConnExt.PackageType.PT_MESSAGE, byteString);
    }

    public static byte[] createKeepAlive() {
        return createInput(ConnExt.PackageType.PT_HEARTBEAT);
    }

    /**
     * Decodes the payload as a protobuf MessageSend, not as JSON; any exception, not only a
     * protobuf parse error, is caught and yields null.
     */
    public static ConnExt.MessageSend parseMessageResponse(ByteString data) {
        ConnExt.MessageSend messageSend = null;
        try {
            messageSend = ConnExt.MessageSend.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            if(RTMCoreSDK.DEBUG){
                Log.d("ProtocalFactory", "解包发生异常  exception:" + e.getMessage());
            }
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return messageSend;
    }

    /**
     * Reads the payload as UTF-8 JSON into a SyncRoomAttrOutput; on any failure it logs when DEBUG
     * is set and returns null, and Gson also returns null for an empty payload.
     */
    public static SyncRoomAttrOutput parseSyncRoomAttrOutput(ByteString data) {
        SyncRoomAttrOutput syncRoomAttrOutput = null;
        try {
            String str = data.toStringUtf8();
            syncRoomAttrOutput = gson.fromJson(str, SyncRoomAttrOutput.class);
        } catch (Exception e) {
            if(RTMCoreSDK.DEBUG){
                Log.d("ProtocalFactory", "解包发生异常  exception:" + e.getMessage());
            }
            e.printStackTrace();
        }
        return syncRoomAttrOutput;
    }

    /**
     * Follows the room version's pattern, but reads into SyncUserAttrOutput.
     */
    public static SyncUserAttrOutput parseSyncUserAttrOutput(ByteString data) {
        SyncUserAttrOutput userAttrOutput = null;
        try {
            String str = data.toStringUtf8();
            userAttrOutput = gson.fromJson(str, SyncUserAttrOutput.class);
        } catch (Exception e) {
            if(RTMCoreSDK.DEBUG){
                Log.d("ProtocalFactory", "解包发生异常  exception:" + e.getMessage());
            }
            e.printStackTrace();
        }
        return userAttrOutput;
    }

    /**
     * Unlike the attribute parsers, failures here are only printed as a stack trace, not sent to
     * Log, and the method still returns null.
     */
    public static JoinRoomOutput parseJoinRoomOutput(ByteString data) {
        JoinRoomOutput joinRoomOutput = null;
        try {
            String str = data.toStringUtf8();
            joinRoomOutput = gson.fromJson(str, JoinRoomOutput.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return joinRoomOutput;
    }

    /**
     * Same JSON pattern as the join parser, for MonitorDataOutput; it returns null on failure.
     */
    public static MonitorDataOutput parseMonitorDataOutput(ByteString data) {
        MonitorDataOutput monitorDataOutput = null;
        try {
            String str = data.toStringUtf8();
            monitorDataOutput = gson.fromJson(str, MonitorDataOutput.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monitorDataOutput;
    }

    /**
     * Same JSON pattern as the join parser, for RemoteLoginOutput; it returns null on failure.
     */
    public static RemoteLoginOutput parseRemoteLoginOutput(ByteString data) {
        RemoteLoginOutput remoteLoginOutput = null;
        try {
            String str = data.toStringUtf8();
            remoteLoginOutput = gson.fromJson(str, RemoteLoginOutput.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remoteLoginOutput;
    }
}
