/*
 * Replays a scripted Dart conversation against the running app and prints what comes back. It
 * reads the file named by the "messages" property line by line and starts listening on each
 * channel the first time that channel appears. It then sends the JSON body and pumps the main
 * looper for about a second. After that it prints the replies and every message the native side
 * pushed, then empties those buffers. toJava turns org.json values into the plain maps and lists
 * that StandardMessageCodec can encode.
 */
package example.com.fluttertechnician;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and plays Dart from a file of lines "<channel> <JSON message>"
 * (system property "messages"), printing each reply and each message that native code sends.
 * Not part of the test suite: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        DartEnd dart = new DartEnd();
        // One list per channel, created by the first listen call; listening again would install a
        // new handler and a new list, so messages would stop reaching the list printed below.
        Map<String, List<Object>> heard = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            if (line.isBlank()) {
                continue;
            }
            // The channel is the text before the first space. For example, "chatMessageChannel
            // {"method":"logout"}" gives "chatMessageChannel" and the body {"method":"logout"}. A
            // non-blank line with no space makes indexOf return -1, and substring then throws.
            String channel = line.substring(0, line.indexOf(' '));
            if (!heard.containsKey(channel)) {
                heard.put(channel, dart.listen(channel));
            }
            System.out.println("> " + line);
            // StandardMessageCodec encodes maps, lists, strings, numbers, booleans and null but
            // not org.json types, so the body is converted first.
            List<Object> replies = dart.send(channel, toJava(new JSONObject(line.substring(line.indexOf(' ') + 1))));
            // Downloads answer from background threads: give them a second.
            for (int i = 0; i < 20; i++) {
                // The sleep lets download threads make progress, and idleFor then runs whatever
                // they posted to the main looper; 20 rounds of 50 ms give roughly one second in
                // total.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // This is the same list that send returned; replies that arrived while waiting were
            // added to it by the reply callback.
            for (Object reply : replies) {
                System.out.println("< reply " + reply);
            }
            for (Map.Entry<String, List<Object>> entry : heard.entrySet()) {
                for (Object message : entry.getValue()) {
                    System.out.println("< " + entry.getKey() + " " + message);
                }
                // Cleared so that each pushed message is printed once, under the input line that
                // was being played when it arrived.
                entry.getValue().clear();
            }
        }
    }

    /**
     * Recurses through objects and arrays and turns JSONObject.NULL into null; other leaves such
     * as strings, numbers and booleans pass through unchanged. For example, {"a":[1,null]} becomes
     * a map whose "a" is the list [1, null].
     */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
