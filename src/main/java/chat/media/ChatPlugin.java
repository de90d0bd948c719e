/*
 * ChatPlugin connects a Flutter BasicMessageChannel named "chatMessageChannel" to the IM SDK
 * (V2TIMManager), the FileDownloader library and Android media storage. registerChannel stores the
 * context and messenger and installs a single handler. The handler reads the "method" key of each
 * incoming map and runs the matching if-block. Session credentials, the initialized flag and the
 * history paging cursor live in static fields shared by every call. "init" must arrive before any
 * SDK call, because prepareSession reads the appId, userId and userSig that "init" stores.
 * Download branches reply later from FileDownloader callbacks, and downloaded videos are copied
 * into the gallery through MediaStore on Android 10+ or into a DCIM folder below that.
 */
package chat.media;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.example.flutter_technician2.myApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import storage.FilePaths;

/**
 * All state is static, so every registered channel shares one session, one history page and one
 * channel reference; calling registerChannel again replaces messageChannel and appContext for
 * every caller.
 */
public class ChatPlugin {
    /**
     * Holds the last history page returned by the SDK. Each success callback replaces the whole
     * list, and its last element becomes the cursor for "getC2CHistoryMessageMore". No branch
     * replies with this list.
     */
    private static List<V2TIMMessage> messageHistory = new ArrayList<>();
    /**
     * The only outbound channel; loadConversations pushes its result through send on this field,
     * so registerChannel has to run before "getConversationList" is handled.
     */
    private static BasicMessageChannel<Object> messageChannel;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Package-visible and assigned in registerChannel; nothing in this class reads it after that.
     */
    static BinaryMessenger messenger;

    /**
     * The three credentials are written only by the "init" branch and read by prepareSession; they
     * stay null until "init" arrives.
     */
    private static String userId;
    private static String userSig;
    private static String appId;

    /**
     * Paging cursor passed to both history queries; reset to null for a first page and set to the
     * last stored message for the next page.
     */
    private static V2TIMMessage lastMessage;

    /**
     * Turns true only inside the login success callback. A second "init" that arrives before that
     * callback runs initialize again.
     */
    private static boolean initialized = false;

    /**
     * Only delegates, so appId, userId and userSig must already be set when it runs.
     */
    static void initialize(){
        prepareSession();
    }
    /**
     * Copies the file into the MediaStore row at uri and then deletes the source, but only when
     * both the device and the app's targetSdkVersion are at least 29. Otherwise it returns without
     * writing, and the file stays where it is. Exceptions from opening or copying propagate to
     * saveVideoViaMediaStore, which turns them into false.
     */
    private static void copyToMediaStore(Context appContext , ContentResolver contentResolver, File file, Uri uri) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 如果是10.0或以上
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) { // 如果targetSdkVersion >= 29
                // The source is deleted only after the copy and close return without throwing, so
                // a failed copy keeps the original. The stream is closed either way.
                try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                    Files.copy(file.toPath(), outputStream);
                }

                // The boolean returned by delete is ignored, so a file that cannot be removed
                // stays on disk with no error reported.
                file.delete();
            }
        }
    }

    /**
     * Builds the insert row for a video. For a 1000-byte file "a.mp4" and a time of 5000, TITLE
     * and DISPLAY_NAME become "a.mp4", SIZE becomes 1000, and the three date columns all get 5000.
     * MIME_TYPE is fixed at video/mp4 whatever the file's extension.
     */
    public static ContentValues buildVideoContentValues(Context appContext , File file, long presentTimeUnix) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from API 29, so older devices get no folder column; on
            // newer ones the value is "DCIM/<package name>".
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + appContext.getPackageName());
        }
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, presentTimeUnix);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, presentTimeUnix);
        values.put(MediaStore.Video.Media.DATE_ADDED, presentTimeUnix);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * Must run before Flutter sends anything. Each incoming message gets its own reply object, and
     * the asynchronous callbacks below capture it, so they can answer after onMessage has
     * returned.
     */
    public static void registerChannel(Context context, BinaryMessenger messenger) {
        appContext =context;
        ChatPlugin.messenger =messenger;
        messageChannel = new BasicMessageChannel<>(messenger, "chatMessageChannel", StandardMessageCodec.INSTANCE);
        // 注册消息处理器
        messageChannel.setMessageHandler(new BasicMessageChannel.MessageHandler<Object>() {
            @Override
            public void onMessage(Object message, final BasicMessageChannel.Reply<Object> reply) {

                // The message must be a Map with a String "method" value. A message without that
                // key passes the "init" check but throws at the first methodName.equals call.
                Map<String, Object> data = (Map<String, Object>) message;
                String methodName = (String) data.get("method");
                // The branches are separate ifs rather than else-ifs, so every name is tested;
                // because the names differ, at most one branch does work. "init" sends no reply.
                if ("init".equals(methodName)) {

                    Map<String, String> info = (Map<String, String>) data.get("message");

                    // The credentials are stored before initialize so that prepareSession reads
                    // these values.
                    appId = info.get("appId");
                    userSig = info.get("userSig");
                    userId = info.get("userID");

                    if (!initialized) {
                        initialize();
                    }
                    // Runs on every "init", even once the session is already initialized.
                    initPushConfig();

                }
                if (methodName.equals("sendVideoOnReceiveNewInvitationMessage")) {

                }

                // "groupID" takes priority; "userID" is used only when no group ID is given. The
                // query asks for 20 messages, and the result is only stored in messageHistory,
                // with no reply sent back to Flutter.
                if (methodName.equals("getC2CHistoryMessage")) {
                    String receiver = (String) data.get("groupID");
                    boolean isGroup = true;
                    if (receiver == null) {
                        isGroup = false;
                        receiver = (String) data.get("userID");
                    }
                    // Clearing the cursor and the list before the query makes this a fresh first
                    // page. Until the callback fills the list, a "More" request finds it empty and
                    // starts from the beginning.
                    lastMessage = null;
                    messageHistory = new ArrayList<>();
                    if (isGroup) {
                        V2TIMManager.getMessageManager().getGroupHistoryMessageList(receiver, 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                messageHistory = v2TIMMessages;
                                // 处理获取到的消息列表
                            }

                            @Override
                            public void onError(int code, String desc) {
                                System.out.println(desc);
                                // 获取消息列表失败的回调
                            }
                        });
                    } else {
                        V2TIMManager.getMessageManager().getC2CHistoryMessageList(receiver, 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                messageHistory = v2TIMMessages;
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // 获取消息列表失败的回调
                            }
                        });
                    }
                }

                if (methodName.equals("openFile2")) {

                    String fileUrl = (String) data.get("fileUrl");


                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Uri.parse accepts any string, and no MIME type is set, so the receiving app
                    // is resolved from the URI alone.
                    Uri fileUri = Uri.parse(fileUrl);
                    intent.setData(fileUri);
                    // Opens fileUrl with whichever app handles ACTION_VIEW for it, using the
                    // context given to registerChannel. With no such app, nothing opens.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                // Continues from the newest stored page. For example, after a 20-message page the
                // cursor is element 19 and the query asks for the next 20. The success callback
                // then replaces the list, so each call moves the cursor on by one page.
                if (methodName.equals("getC2CHistoryMessageMore")) {
                    String receiver = (String) data.get("groupID");
                    boolean isGroup = true;
                    if (receiver == null) {
                        isGroup = false;
                        receiver = (String) data.get("userID");
                    }
                    // An empty list, whether from an empty result or a first page that has not
                    // arrived yet, gives a null cursor, and the first page is fetched again.
                    if (messageHistory.size() == 0) {
                        lastMessage = null;
                    } else {
                        lastMessage = messageHistory.get(messageHistory.size()-1);
                    }

                    if (isGroup) {
                        V2TIMManager.getMessageManager().getGroupHistoryMessageList(receiver, 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                messageHistory = v2TIMMessages;
                            }

                            @Override
                            public void onError(int code, String desc) {
                                System.out.println(desc);
                                // 获取消息列表失败的回调
                            }
                        });
                    } else {
                        V2TIMManager.getMessageManager().getC2CHistoryMessageList(receiver, 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                messageHistory = v2TIMMessages;
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // 获取消息列表失败的回调
                            }
                        });
                    }
                }


                if ("sendMessage".equals(methodName)) {

                }
                if ("sendGroupVideoAndAudio".equals(methodName)) {

                }
                // Makes a single member query starting at 0 and asks for no further pages. It
                // replies with a list of maps on success and with null on error.
                if ("getGroupMemberList".equals(methodName)) {
                    String groupId = (String) data.get("groupID");

                    V2TIMManager.getGroupManager().getGroupMemberList(groupId, 200, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {

                        @Override
                        public void onSuccess(V2TIMGroupMemberInfoResult result) {
                            System.out.println(result.getMemberInfoList());
                            List<Map<String, String>> list = new ArrayList<>();

                            for (int i = 0; i < result.getMemberInfoList().size(); i++) {

                                V2TIMGroupMemberFullInfo info = result.getMemberInfoList().get(i);

                                // The logged-in user is left out of the list.
                                if (info.getUserID().equals(V2TIMManager.getInstance().getLoginUser())) {
                                    continue;
                                }


                                // The display name falls back in order: friend remark, then
                                // nickname, then name card, then user ID. For example, a null
                                // remark with nickname "nick" gives "nick"; if all three are null,
                                // the user ID is used.
                                String nickName = info.getUserID();

                                if (info.getFriendRemark() != null) {
                                    nickName = info.getFriendRemark();
                                } else {
                                    if (info.getNickName() != null) {
                                        nickName = info.getNickName();
                                    } else {
                                        if (info.getNameCard() != null) {
                                            nickName = info.getNameCard();
                                        }
                                    }
                                }

                                Map<String,String> map = new HashMap<>();
                                map.put("userID",info.getUserID());
                                map.put("nickName",nickName);
                                // The map always carries the four keys, even when faceUrl or
                                // nameCard is null.
                                map.put("faceUrl",info.getFaceUrl());
                                map.put("nameCard",info.getNameCard());

                                list.add(map);
                            }
                            reply.reply(list);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // 获取群成员列表失败时的回调
                            reply.reply(null);
                        }
                    });

                }

                // Replies with a list of maps with the keys groupID, groupName and faceURL (note
                // the upper-case URL, unlike faceUrl for members), or with null on error.
                if ("getGroupList".equals(methodName)) {

                    V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                            System.out.println(v2TIMGroupInfos);
                            List<Map<String,String>> maps = new ArrayList<>();
                            for (V2TIMGroupInfo groupInfo : v2TIMGroupInfos) {

                                Map<String,String> map = new HashMap<>();
                                map.put("groupID",groupInfo.getGroupID());
                                map.put("groupName",groupInfo.getGroupName());
                                map.put("faceURL",groupInfo.getFaceUrl());

                                maps.add(map);
                            }
                            reply.reply(maps);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // 获取加入的群组列表失败时的回调
                            reply.reply(null);
                        }
                    });
                }

                // Reads "groupId" and "userId", in different case from the "groupID"/"userID" keys
                // used by the history branches. Neither outcome sends a reply.
                if ("markGroupMessageAsRead".equals(methodName)) {
                    String receiver = (String) data.get("groupId");
                    boolean isGroup = true;
                    if (receiver == null) {
                        isGroup = false;
                        receiver = (String) data.get("userId");
                    }
                    if (isGroup) {
                        V2TIMManager.getMessageManager().markGroupMessageAsRead(receiver, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    } else {
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(receiver, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    }
                }

                if ("takeVideoMessage".equals(methodName)) {
                    // 发送视频消息

                    String groupId = (String) data.get("groupId");
                    // This local userId hides the static credential field, so the stored login
                    // user is not changed.
                    String userId = (String) data.get("userId");

                    sendVideoMessage(groupId, userId);
                }

                // Builds an image message from the local imagePath and sends it with the given
                // userId and groupId at default priority. The send callbacks do nothing, so
                // Flutter gets no reply on success, failure or progress.
                if ("takeImgMessage".equals(methodName)) {
                    // 发送图片消息

                    String groupId = (String) data.get("groupId");
                    String userId = (String) data.get("userId");
                    String imagePath = (String) data.get("imagePath");

                    V2TIMMessage imageMessage = V2TIMManager.getMessageManager().createImageMessage(imagePath);
                    V2TIMManager.getMessageManager().sendMessage(imageMessage, userId, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            // 发送图片消息成功时的回调
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // 发送图片消息失败时的回调
                        }

                        @Override
                        public void onProgress(int progress) {
                            // 上传图片的进度
                        }
                    });
                }

                // The result does not go through reply; loadConversations pushes it later over
                // messageChannel.
                if ("getConversationList".equals(methodName)) {
                    // 获取会话列表
                    loadConversations();
                }

                // Only the SDK session ends here. The static credentials and the initialized flag
                // keep their values, so a later "init" skips initialize.
                if ("logout".equals(methodName)) {
                    // 用户登出
                    V2TIMManager.getInstance().logout(new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                }

                // These locals hide the static userId and userSig, so the credentials stored by
                // "init" stay as they were. initPushConfig runs right after login starts, without
                // waiting for its result.
                if ("login".equals(methodName)) {
                    // 用户登录
                    String userId = (String) data.get("userId");
                    String userSig = (String) data.get("userSig");
                    V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                    initPushConfig();
                }
                // The file name is the text after the last "/"; for example, "x/y/report.html"
                // gives "report.html". If that file already exists in the download folder, the
                // reply is sent at once and has no "name" key.
                if ("downloadHtml".equals(methodName)) {
                    Map<String, Object> params = (Map<String, Object>) data.get("params");

                    String fileUrl = (String) params.get("fileUrl");

                    String[] parts = fileUrl.split("/");
                    String fileName = parts[parts.length - 1];

                    String localPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/currentFileName/" + fileName;

                    File file = new File(localPath);
                    if (file.exists()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("status", "1");
                        map.put("msg", "下载成功");
                        reply.reply(map);
                    } else {
                        // setPath with true treats filePath as a folder, and the library names the
                        // file itself. The existence check above assumes that this name matches
                        // the last URL segment.
                        String filePath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/currentFileName";

                        // The reply is sent from completed with status "1" and the file name, or
                        // from error with status "0". The other overrides only call super.
                        FileDownloader.getImpl().create(fileUrl).setPath(filePath, true).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                Map<String, String> map = new HashMap<>();
                                map.put("status", "1");
                                map.put("name", task.getFilename());
                                map.put("msg", "下载成功");
                                reply.reply(map);
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);

                                Map<String, String> map = new HashMap<>();
                                map.put("status", "0");
                                map.put("msg", "下载失败");
                                reply.reply(map);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.paused(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.pending(task, soFarBytes, totalBytes);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                            }
                        }).start();

                    }

                }
                // Uses the same folder as "downloadHtml" but skips the existence check, so each
                // request starts a download.
                if ("downloadPdf".equals(methodName)) {
                    Map<String, Object> params = (Map<String, Object>) data.get("params");

                    String fileUrl = (String) params.get("fileUrl");

                    String filePath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/currentFileName";

                    FileDownloader.getImpl().create(fileUrl).setPath(filePath, true).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);

                            Map<String, String> map = new HashMap<>();
                            map.put("status", "1");
                            map.put("name", task.getFilename());
                            map.put("msg", "下载成功");
                            reply.reply(map);
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            super.connected(task, etag, isContinue, soFarBytes, totalBytes);

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);

                            Map<String, String> map = new HashMap<>();
                            map.put("status", "0");
                            map.put("msg", "下载失败");
                            reply.reply(map);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.paused(task, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.pending(task, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                        }
                    }).start();

                }
                if ("saveImage".equals(methodName)) {

                }

                if ("saveVideo".equals(methodName)) {

                    // Downloads into the folder from FilePaths.getVideoDir and then copies the
                    // file into the gallery. Status "0" can mean either a failed download or a
                    // failed copy; the message tells them apart.
                    String fileUrl = (String) data.get("fileUrl");

                    String filePath = FilePaths.getVideoDir(appContext);

                    FileDownloader.getImpl().create(fileUrl).setPath(filePath, true).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);

                            Map<String, String> map = new HashMap<>();
                            map.put("status", "0");
                            map.put("msg", "下载失败");
                            reply.reply(map);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            // The album copy is taken from the video directory joined with
                            // the downloaded file's name.
                            boolean saved = saveVideoToAlbum(appContext, filePath + "/" + task.getFilename());

                            Map<String, String> map = new HashMap<>();

                            // For example, a finished download whose MediaStore copy throws
                            // replies with status "0" and the save-failure message instead of the
                            // success one.
                            map.put("status", saved ? "1" : "0");
                            map.put("msg", saved ? "下载成功" : "保存失败");
                            reply.reply(map);
                        }
                    }).start();
                }
                // Writes raw bytes from Flutter into the folder from FilePaths.getFileDir.
                if ("saveFile".equals(methodName)) {
                    String fileName = (String) data.get("fileName");
                    byte[] fileData = (byte[]) data.get("fileData");
                    try {
                        String filePath = FilePaths.getFileDir(appContext);


                        // 存储文件到指定路径
                        File file = new File(filePath + "/" + fileName);
                        // A name such as "../x" resolves outside the folder, so isInsideDir
                        // returns false, and the thrown IOException ends in the status "0" reply
                        // below.
                        if (!isInsideDir(new File(filePath), file)) {
                            throw new IOException("Invalid file name: " + fileName);
                        }
                        // The stream is closed in finally whether the write succeeds or not. An
                        // error from close is only printed and does not change the reply.
                        BufferedOutputStream bos = null;
                        try {
                            bos = new BufferedOutputStream(new FileOutputStream(file));
                            bos.write(fileData);
                            bos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        } finally {
                            try {
                                if (bos != null) {
                                    bos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The status "1" reply with the written path is sent only when the file
                        // was opened and written.
                        Map<String, String> map = new HashMap<>();

                        map.put("status", "1");
                        map.put("path", file.getPath());
                        reply.reply(map);

                    } catch (Exception e) {
                        // 保存失败
                        Map<String, String> map = new HashMap<>();
                        // Any exception, including a rejected name or a failed open or write, ends
                        // here with status "0" and no path.
                        map.put("status", "0");
                        reply.reply(map);
                    }

                }
                // Downloads into the message-file folder. The success reply carries no "name" key,
                // unlike the HTML and PDF downloads.
                if ("saveMessageFile".equals(methodName)) {
                    String filePath = FilePaths.getMessageFileDir(appContext);
                    System.out.println(filePath);

                    String fileUrl = (String) data.get("fileUrl");

                    FileDownloader.getImpl().create(fileUrl).setPath(filePath, true).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            Map<String, String> map = new HashMap<>();
                            map.put("status", "1");
                            map.put("msg", "下载成功");
                            reply.reply(map);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);

                            Map<String, String> map = new HashMap<>();
                            map.put("status", "0");
                            map.put("msg", "下载失败");
                            reply.reply(map);
                        }
                    }).start();
                }
            }
        });
    }
    /**
     * Starts the SDK with the stored appId and logs in straight away. initialized is set only when
     * login succeeds, so after a failed login the next "init" tries again.
     */
    private static void prepareSession() {
        V2TIMManager.getInstance().initSDK(appId);
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                initialized = true;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
     * separator stops a sibling from matching: with base "/d/files", the path "/d/files2/a" fails
     * because it does not start with "/d/files/". The folder itself also fails, since its path
     * lacks that trailing separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
    /**
     * Callback target for the legacy media scan; it only logs the scanned path and URI.
     */
    private static void onMediaScanned(String path, Uri uri) {
        Log.d("TAG", "saveVideoToAlbum: " + path + " " + uri);
    }

    /**
     * Chooses the copy method by the device's API level. Both methods return true on success and
     * false after printing any exception.
     */
    public static boolean saveVideoToAlbum(Context context, String filePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoToLegacyDir(context ,filePath);
        } else {
            return saveVideoViaMediaStore(context ,filePath);
        }
    }

    /**
     * 通过 MediaStore 将视频保存到相册，Android 10 及以上使用。
     */
    private static boolean saveVideoViaMediaStore(Context context , String filePath) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File file = new File(filePath);

            long presentTimeUnix = System.currentTimeMillis();
            ContentValues values = buildVideoContentValues(context,file, presentTimeUnix);

            // insert returns the URI of the new row, and the copy and the update below both target
            // it.
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            copyToMediaStore(context,contentResolver, file, uri);
            // Clearing the values makes the update change only IS_PENDING, not the columns set at
            // insert time.
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            //通知系统扫描视频更新视频图库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通过直接写入外部公共目录来保存视频，仅在 Android 9 及以下使用。
     */
    private static boolean saveVideoToLegacyDir(Context context , String filePath) {
        // Writes straight into the public DCIM folder; this path is used only below API 29.
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(filePath);

        // The copy keeps the source file name inside DCIM/<package name>, made when missing.
        File dstFile = new File(picDir, context.getPackageName() + File.separator + file.getName());
        // The return value of mkdirs is ignored; if the folder cannot be made, the
        // FileOutputStream below throws and the method returns false.
        dstFile.getParentFile().mkdirs();
        BufferedOutputStream bos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            bos = new BufferedOutputStream(new FileOutputStream(dstFile));
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1024-byte chunks until read reports end of stream.
            while ((bytesRead = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, bytesRead);
            }
            bos.flush();

            //直接写入外部存储，如果视频没立即更新出现，可以使用MediaScanner
            MediaScannerConnection.scanFile(context, new String[]{dstFile.getAbsolutePath()},
                    new String[]{"video/*"}, (path, uri) -> {
                        onMediaScanned(path, uri);
                    });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Logs a line and sets the shared static myApplication.pushType to "3". It is called on every
     * "init" and every "login".
     */
    private static void initPushConfig() {
        Log.e("华为token-------", "初始化APNS");

        myApplication.pushType = "3";
    }

    /**
     * Requests up to 100 conversations, starting from 0, in a single call. On success it sends a
     * map whose "conversationList" entry lists conversationID, showName and unreadCount (an
     * integer) for each conversation. Errors are dropped, and nothing is sent.
     */
    private static void loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("conversationID", conversation.getConversationID());
                    map.put("showName", conversation.getShowName());
                    map.put("unreadCount", conversation.getUnreadCount());
                    list.add(map);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("conversationList", list);
                messageChannel.send(data);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    protected static void sendVideoMessage(String groupId, String userId) {
    }

}
