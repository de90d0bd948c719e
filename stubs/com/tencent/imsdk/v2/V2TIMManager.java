// Stand-in for the IM SDK's V2TIMManager: the whole service kept in memory, shared by the process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    static final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    static final List<V2TIMMessage> messages = new ArrayList<>();
    /** "user|conversationID" to the number of messages sent when that user last read it. */
    static final Map<String, Integer> readUpTo = new HashMap<>();
    static String loginUser;
    private static String sdkAppID;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call makes a new manager, while the SDK hands back one shared instance; all state here
     * is static, so every manager sees the same data.
     */
    public static V2TIMMessageManager getMessageManager() {
        return new V2TIMMessageManager();
    }

    public static V2TIMGroupManager getGroupManager() {
        return new V2TIMGroupManager();
    }

    public static V2TIMConversationManager getConversationManager() {
        return new V2TIMConversationManager();
    }

    /** Stands in for other users: adds a group whose members are rows {userID, friendRemark, nickName, nameCard, faceUrl}. */
    public static void addGroup(String groupID, String groupName, String faceUrl, String[]... members) {
        V2TIMGroupInfo group = new V2TIMGroupInfo(groupID, groupName, faceUrl);
        for (String[] member : members) {
            group.members.add(new V2TIMGroupMemberFullInfo(Arrays.copyOf(member, 5)));
        }
        groups.put(groupID, group);
    }

    public boolean initSDK(String sdkAppID) {
        V2TIMManager.sdkAppID = sdkAppID;
        return sdkAppID != null && !sdkAppID.isEmpty();
    }

    /** A login attempt ends the current session first, so a failed one leaves none. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = null;
        if (sdkAppID == null || sdkAppID.isEmpty() || userID == null || userSig == null || userSig.isEmpty()) {
            callback.onError(401, "SDK not initialized, or no userID or userSig");
        } else {
            loginUser = userID;
            callback.onSuccess();
        }
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Answers onError and returns true when no user is logged in. */
    static boolean refused(V2TIMValueCallback<?> callback) {
        if (loginUser == null) {
            callback.onError(401, "not logged in");
        }
        return loginUser == null;
    }

    static boolean isMember(String groupID) {
        V2TIMGroupInfo group = groups.get(groupID);
        if (group != null) {
            for (V2TIMGroupMemberFullInfo member : group.members) {
                if (member.getUserID().equals(loginUser)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The conversation message belongs to for the logged-in user, or null when it is not theirs. */
    static String conversationOf(V2TIMMessage message) {
        if (message.groupID != null) {
            return isMember(message.groupID) ? "group_" + message.groupID : null;
        }
        if (loginUser.equals(message.sender)) {
            return "c2c_" + message.userID;
        }
        return loginUser.equals(message.userID) ? "c2c_" + message.sender : null;
    }
}
