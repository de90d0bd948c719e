/*
 * Tests the chat channel end to end: each test first seeds groups with V2TIMManager.addGroup, then
 * drives MainActivity through a new DartEnd. Requests are maps with a "method" key. Some answers
 * come back as replies from send, while conversation lists arrive as channel messages caught by
 * listen. A null reply marks a request made with no open session. The helpers init, login and
 * loggedIn build the two-step start that most tests need: init without a sig, then login.
 */
package example.com.fluttertechnician;

import static java.util.Collections.singletonList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;

import com.tencent.imsdk.v2.V2TIMManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ChatPlugin and the SDK keep static state across tests, so each test uses its own users and groups. */
@RunWith(RobolectricTestRunner.class)
public class ChatChannelTest {
    private static final String CHAT = "chatMessageChannel";
    /**
     * Reused requests; Map.of gives immutable maps that the codec encodes as plain maps.
     */
    private static final Map<String, Object> GROUP_LIST = Map.of("method", "getGroupList");
    private static final Map<String, Object> CONVERSATIONS = Map.of("method", "getConversationList");

    @Test
    public void initLogsInOnlyWithASigAndThenRepliesTheUsersGroups() {
        // u-init and u-x both belong to g-init, but only u-x belongs to g-not-mine. The reply can
        // therefore show which user the session belongs to.
        V2TIMManager.addGroup("g-init", "Init team", "init.png", new String[]{"u-init"}, new String[]{"u-x"});
        V2TIMManager.addGroup("g-not-mine", "Other team", null, new String[]{"u-x"});
        DartEnd dart = new DartEnd();

        // An empty sig leaves no session, so the group request below gets exactly one reply, and
        // that reply is null.
        dart.send(CHAT, init("u-init", ""));
        assertEquals(singletonList(null), dart.send(CHAT, GROUP_LIST));

        // The failed login left initialized false, so init logs in again; once it succeeds, init no longer logs in.
        dart.send(CHAT, init("u-init", "sig"));
        // If this init had logged in again as u-x, the reply would include g-not-mine. Getting
        // only g-init shows the session stayed with u-init.
        dart.send(CHAT, init("u-x", ""));
        assertEquals(List.of(List.of(Map.of("groupID", "g-init", "groupName", "Init team", "faceURL", "init.png"))),
                dart.send(CHAT, GROUP_LIST));
    }

    @Test
    public void logoutClosesTheSession() {
        V2TIMManager.addGroup("g-out", "Out", null, new String[]{"u-out"});
        DartEnd dart = loggedIn("u-out");
        // One reply that is not null shows the session is open before logout; the same request
        // after logout falls back to the single null reply.
        assertEquals(1, dart.send(CHAT, GROUP_LIST).size());

        dart.send(CHAT, Map.of("method", "logout"));

        assertEquals(singletonList(null), dart.send(CHAT, GROUP_LIST));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void memberListLeavesOutTheUserAndNamesByRemarkThenNicknameThenCardThenID() {
        // As the assertions below read them, each array holds userID, remark, nickname, card and
        // face URL, and missing or null entries leave those fields unset. u-members is the user
        // who logs in.
        V2TIMManager.addGroup("g-members", "Members", null, new String[]{"m1", "Remark", "Nick", "Card", "m1.png"},
                new String[]{"u-members"}, new String[]{"m2", null, "Nick", "Card"}, new String[]{"m3", null, null, "Card"},
                new String[]{"m4"});
        DartEnd dart = loggedIn("u-members");

        List<Map<String, String>> members = (List<Map<String, String>>) dart.send(CHAT,
                Map.of("method", "getGroupMemberList", "groupID", "g-members")).get(0);

        // The expected names show the order of preference. m1 has a remark, m2 has only a
        // nickname, m3 has only a card, and m4 falls back to its ID. The logged-in u-members is
        // absent, and the order follows addGroup.
        assertEquals(List.of("m1 Remark", "m2 Nick", "m3 Card", "m4 m4"),
                members.stream().map(m -> m.get("userID") + " " + m.get("nickName")).collect(toList()));
        // Member faces use the key "faceUrl", whereas group entries use "faceURL".
        assertEquals("m1.png", members.get(0).get("faceUrl"));
    }

    @Test
    public void imageSentToAGroupShowsInTheConversationList() {
        V2TIMManager.addGroup("g-img", "Photos", null, new String[]{"u-img"}, new String[]{"u-img-peer"});
        DartEnd dart = loggedIn("u-img");
        // The conversation list is pushed as a channel message, not a reply, so the listener has
        // to be set before the request.
        List<Object> heard = dart.listen(CHAT);

        // This request spells the key "groupId", while getGroupMemberList uses "groupID".
        dart.send(CHAT, Map.of("method", "takeImgMessage", "groupId", "g-img", "imagePath", "/sdcard/a.jpg"));
        dart.send(CHAT, CONVERSATIONS);

        // The conversation ID is "group_" plus the group ID, and the name is the group's name. The
        // unread count is 0 because the sender's own message doesn't count. A single heard message
        // shows that takeImgMessage pushes nothing on this channel.
        assertEquals(List.of(Map.of("conversationList", List.of(conversation("group_g-img", "Photos", 0)))), heard);
    }

    @Test
    public void markingReadClearsOnlyThatConversationsUnreadCount() {
        V2TIMManager.addGroup("g-read", "Readers", null, new String[]{"u-reader"}, new String[]{"u-writer"});
        // u-writer sends one group message and then one direct message to u-reader. The same
        // DartEnd then logs in as u-reader, with no logout in between.
        DartEnd dart = loggedIn("u-writer");
        List<Object> heard = dart.listen(CHAT);
        dart.send(CHAT, Map.of("method", "takeImgMessage", "groupId", "g-read", "imagePath", "a.jpg"));
        dart.send(CHAT, Map.of("method", "takeImgMessage", "userId", "u-reader", "imagePath", "b.jpg"));
        dart.send(CHAT, login("u-reader"));

        // The first list shows the group at 0 while the direct chat still has 1 unread. The direct
        // chat is listed first because its message is the newer one. After marking u-writer's chat
        // as read, both counts are 0.
        dart.send(CHAT, Map.of("method", "markGroupMessageAsRead", "groupId", "g-read"));
        dart.send(CHAT, CONVERSATIONS);
        dart.send(CHAT, Map.of("method", "markGroupMessageAsRead", "userId", "u-writer"));
        dart.send(CHAT, CONVERSATIONS);

        assertEquals(List.of(
                Map.of("conversationList", List.of(conversation("c2c_u-writer", "u-writer", 1), conversation("group_g-read", "Readers", 0))),
                Map.of("conversationList", List.of(conversation("c2c_u-writer", "u-writer", 0), conversation("group_g-read", "Readers", 0)))),
                heard);
    }

    @Test
    public void historyStoresEachPageAndMoreTakesItsLastMessageAsTheCursor() {
        V2TIMManager.addGroup("g-page", "Paged", null, new String[]{"u-page"});
        V2TIMManager.addGroup("g-page-2", "Paged too", null, new String[]{"u-page"});
        DartEnd dart = loggedIn("u-page");
        dart.send(CHAT, Map.of("method", "takeImgMessage", "groupId", "g-page", "imagePath", "a.jpg"));
        // A direct message to u-page-peer, so that conversation "c2c_u-page-peer" exists for the
        // history calls below.
        dart.send(CHAT, Map.of("method", "takeImgMessage", "userId", "u-page-peer", "imagePath", "b.jpg"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The history calls never reply, so printed output is the only evidence of what happened;
        // autoflush makes it visible right away.
        System.setOut(new PrintStream(printed, true));
        try {
            // Neither history call replies; only the group error handler prints, and the SDK
            // refuses a cursor from another conversation.
            dart.send(CHAT, Map.of("method", "getC2CHistoryMessage", "userID", "u-page-peer"));
            dart.send(CHAT, Map.of("method", "getC2CHistoryMessageMore", "groupID", "g-page-2"));
            assertEquals("lastMsg is not in group_g-page-2", printed.toString().trim());
            printed.reset();

            // The one-message page is followed by an empty one, so the next cursor is null again.
            dart.send(CHAT, Map.of("method", "getC2CHistoryMessage", "groupID", "g-page"));
            dart.send(CHAT, Map.of("method", "getC2CHistoryMessageMore", "groupID", "g-page"));
            dart.send(CHAT, Map.of("method", "getC2CHistoryMessageMore", "groupID", "g-page-2"));
            assertEquals("", printed.toString());
        } finally {
            // Restored in finally so that a failing assertion doesn't leave System.out captured
            // for later tests.
            System.setOut(out);
        }
    }

    private static Map<String, Object> init(String userID, String userSig) {
        // appId, userID and userSig travel nested under "message" rather than at the top level
        // like the other requests.
        return Map.of("method", "init", "message", Map.of("appId", "1400000001", "userID", userID, "userSig", userSig));
    }

    /** Init with no sig readies the SDK but leaves the session closed and initialized unset; login opens it. */
    private static DartEnd loggedIn(String userId) {
        // Each call builds a new activity, but the IM state is static and is shared with every
        // earlier DartEnd in the test class.
        DartEnd dart = new DartEnd();
        dart.send(CHAT, init(userId, ""));
        dart.send(CHAT, login(userId));
        return dart;
    }

    private static Map<String, Object> login(String userId) {
        // The sig is never empty, unlike the empty one that init receives in loggedIn.
        return Map.of("method", "login", "userId", userId, "userSig", "sig-" + userId);
    }

    private static Map<String, Object> conversation(String id, String showName, int unreadCount) {
        // Builds the expected conversationList entry. unreadCount is an int because the codec
        // decodes small integers as Integer, so Map equality holds.
        return Map.of("conversationID", id, "showName", showName, "unreadCount", unreadCount);
    }
}
