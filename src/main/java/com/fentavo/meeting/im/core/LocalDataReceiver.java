/*
 * Turns raw packets from the server into listener callbacks. handleProtocal hands the bytes to
 * MBThreadPoolExecutor.runOnMainThread. handleProtocalImpl then parses the header with
 * ProtocalFactory and switches on the packet type number. Each handled type posts a Runnable to
 * the main looper that decodes the body and calls the message event listener held by RTMCoreSDK.
 * Type 8 carries a JSON batch, which onReceivedMessage splits and forwards one message at a time
 * to LocalMessageParser.dispatchMessage. One shared instance holds the Gson and the main-thread
 * Handler used for every packet.
 */
package com.fentavo.meeting.im.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.bean.Category;
import com.fentavo.meeting.im.bean.output.JoinRoomOutput;
import com.fentavo.meeting.im.bean.output.MessageSendOutput;
import com.fentavo.meeting.im.bean.output.RemoteLoginOutput;
import com.fentavo.meeting.im.bean.output.SyncRoomAttrOutput;
import com.fentavo.meeting.im.bean.output.SyncUserAttrOutput;
import com.fentavo.meeting.im.proto.ConnExt;
import com.fentavo.meeting.im.proto.ProtocalFactory;
import com.fentavo.meeting.im.utils.MBThreadPoolExecutor;

    public class LocalDataReceiver {

        private static final String TAG = LocalDataReceiver.class.getSimpleName();
        /**
         * Created lazily by getInstance on its first call; every later call returns this same
         * object, so the Gson and Handler below are shared by all packets.
         */
        private static LocalDataReceiver instance = null;

        private Gson gson = new Gson();

        /**
         * Bound to the main looper, so every callback posted through it runs on the Android main
         * thread, in a later message than the one that parsed the header.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        private LocalDataReceiver() {
            init();
        }

        public static LocalDataReceiver getInstance() {
            if (instance == null) {
                instance = new LocalDataReceiver();
            }
            return instance;
        }

        private void init() {

        }

        /**
         * 解析服务端发来的消息包，并通知相应的回调方法。
         * 此方法内部已实现异步处理，接口实现程序可放心调用。
         *
         * @param fullProtocalOfBody 完整的服务端发来的消息包（含包头和包体）
         * @See #handleProtocalImpl(byte[])
         */
        public void handleProtocal(final byte[] fullProtocalOfBody) {

            // Only the handoff happens here; parsing and dispatch run inside the task, so the
            // caller does not wait for them.
            MBThreadPoolExecutor.runOnMainThread(()->{
                handleProtocalImpl(fullProtocalOfBody);
            });
        }

        private void handleProtocalImpl(final byte[] fullProtocalOfBody) {
            // Null or empty input is logged and dropped, and no callback fires.
            if (fullProtocalOfBody == null || fullProtocalOfBody.length == 0) {
                Log.d(TAG, "【IMCORE-TCP】无效的fullProtocalOfBody（null 或 .length == 0）！");
            } else {
                try {

                    final ConnExt.Output pFromServer = ProtocalFactory.parse(fullProtocalOfBody);
                    // Used only in log output; the posted runnables may capture it because it is
                    // never reassigned.
                    int code = pFromServer.getCode();
                    // The outer type number picks the body decoder. The PT_SYNC_ROOM_ATTR_VALUE
                    // label is a compile-time constant, so the compiler guarantees it differs from
                    // 3, 4, 5, 8 and 10.
                    switch (pFromServer.getType().getNumber()) {
                        // 加入房间
                        case 4: {
                            // The body is decoded inside the runnable, so a decode error is thrown
                            // later on the main looper and is not caught by the catch block of
                            // this method.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    JoinRoomOutput joinRoomOutput = ProtocalFactory.parseJoinRoomOutput(pFromServer.getData());
                                    RTMCoreSDK.getInstance().getMessageEvent().onJoinRoom(joinRoomOutput.getRoomId());
                                }
                            });

                            break;
                        }
                        // 离开房间
                        case 5: {

                            break;
                        }
                        case ConnExt.PackageType.PT_SYNC_ROOM_ATTR_VALUE: {
                            Log.d(TAG, "code =" + code + " ConnExt.PackageType.PT_SYNC_ROOM_ATTR_VALUE");

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SyncRoomAttrOutput syncRoomAttrOutput = ProtocalFactory.parseSyncRoomAttrOutput(pFromServer.getData());
                                    // The listener is read when the runnable runs, which is after
                                    // this method has already returned.
                                    if (RTMCoreSDK.getInstance().getMessageEvent() != null) {
                                        Log.d(TAG, "code =" + code + " getMessageEvent!=null");
                                        RTMCoreSDK.getInstance().getMessageEvent().onSyncRoomAttrValue(syncRoomAttrOutput);
                                    }
                                }
                            });

                            break;
                        }
                        // 同步用户属性
                        case 3: {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SyncUserAttrOutput syncUserAttrOutput = ProtocalFactory.parseSyncUserAttrOutput(pFromServer.getData());
                                    if (RTMCoreSDK.getInstance().getMessageEvent() != null) {
                                        RTMCoreSDK.getInstance().getMessageEvent().onSyncUserAttrValue(syncUserAttrOutput);
                                    }
                                }
                            });

                            break;
                        }
                        // 普通消息
                        case 8: {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The whole packet is passed on, and the batch is split on the
                                    // main thread inside this posted task.
                                    onReceivedMessage(pFromServer);
                                }
                            });

                            break;
                        }
                        // 异地登录
                        case 10: {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    RemoteLoginOutput remoteLoginOutput = ProtocalFactory.parseRemoteLoginOutput(pFromServer.getData());

                                    // Only the System field of the decoded body reaches the
                                    // listener.
                                    RTMCoreSDK.getInstance().getMessageEvent().onRemoteLoginData(remoteLoginOutput.System);
                                }
                            });

                            break;
                        }

                        default: {
                            // Unknown types are logged with their enum name and otherwise ignored.
                            Log.w(TAG, "【IMCORE-TCP】收到的服务端消息类型：" + pFromServer.getType() + "，但目前该类型客户端不支持解析和处理！");
                        }
                    }

                } catch (Exception e) {
                    // Catches failures from header parsing and from the switch itself; the posted
                    // runnables run later, outside this try.
                    Log.w(TAG, "【IMCORE-TCP】处理消息的过程中发生了错误.", e);
                }
            }
        }

        /**
         * Decodes the body as UTF-8 JSON into MessageSendOutput, whose Messages list holds one
         * JSON string per message. Each string is parsed twice: first as Category only to read its
         * Category field, then passed raw to dispatchMessage, which parses it again into the type
         * that category names. For a batch of three, messages are dispatched in list order; if the
         * second throws, the third is never dispatched because the try wraps the whole loop.
         */
        protected void onReceivedMessage(ConnExt.Output pFromServer) {
            try {

                String sourceJson = pFromServer.getData().toStringUtf8();

                MessageSendOutput messageSendOutput = gson.fromJson(sourceJson, MessageSendOutput.class);
                for (int index = 0; index < messageSendOutput.Messages.size(); index++) {
                    String p = messageSendOutput.Messages.get(index);

                    Category category = gson.fromJson(p, Category.class);
                    LocalMessageParser.getInstance().dispatchMessage(category.Category, p);

                }

            } catch (Exception e) {
                // Any exception, including a null Messages list or a null category, ends here. The
                // message is logged only when RTMCoreSDK.DEBUG is set, while the stack trace is
                // printed in every case.
                if (RTMCoreSDK.DEBUG) {
                    Log.d("ProtocalFactory", "解包发生异常  exception:" + e.getMessage());
                }
                e.printStackTrace();
            }
        }


    }
