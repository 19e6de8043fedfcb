/* Part of the stand-in for the app's backend server (StandInServer): one account, in memory. */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One account of StandInServer; public fields so that a test can read the server's state. */
public class Account {
    public String uid;
    public String password;
    public int sex;
    /** True until a phone registration completes the account (register auth "mobile"). */
    public boolean pending;
    /** Free profile texts (nickname, age, province, income, ...), keyed by their JSON names. */
    public JsonObject info = new JsonObject();

    // Paid features: every account starts unpaid; only a test's call may change them.
    public int money;
    public boolean monthly;
    public boolean vip;

    public String mobile = "";
    public String idcard = "";
    public String idcardName = "";
    /** 0 none, 1 verified, 2 submitted and waiting for checking. */
    public int idcardAuth;

    public String avatar = "";
    public int avatarAuth = StandInServer.AVATAR_NULL;

    public String ringUrl = "";
    public int ringDuration;

    public String pushCid = "";
    /** When the account's last request came, 0 for never. */
    public long lastActive;
    /** Last position the account reported, null for none. */
    public Double latitude;
    public Double longitude;

    /** Uids this account follows, and uids that follow it, in the order they came. */
    public Set<String> follows = new LinkedHashSet<String>();
    public Set<String> followers = new LinkedHashSet<String>();
    public Set<String> blacks = new LinkedHashSet<String>();
    /** Visitor uid -> time of the latest visit (newest last). */
    public Map<String, Long> visitors = new LinkedHashMap<String, Long>();
    public List<Greeting> greetings = new ArrayList<Greeting>();
    /** Own album: {id, big (path under /files/)}. */
    public List<JsonObject> albums = new ArrayList<JsonObject>();
    /** Notices not handed out yet (NotifiesItemB). */
    public List<JsonObject> notifies = new ArrayList<JsonObject>();
    /** Gifts received: {gift_id, uid (sender), time}, in the order they came. */
    public List<JsonObject> gifts = new ArrayList<JsonObject>();
    /** Love quiz: the chosen question ids with the wanted answer index. */
    public Map<Integer, Integer> quizWanted = new LinkedHashMap<Integer, Integer>();
    /** Love quiz: uid of the asker -> (question id -> given answer index). */
    public Map<String, Map<Integer, Integer>> quizGiven = new HashMap<String, Map<Integer, Integer>>();

    public String text(String key) {
        return info.has(key) && !info.get(key).isJsonNull() ? info.get(key).getAsString() : "";
    }

    /** One greeting: who sent it, from which screen, its text, when. */
    public static class Greeting {
        public String fromUid;
        public String from;
        public String text;
        public long time;

        public Greeting(String fromUid, String from, String text, long time) {
            this.fromUid = fromUid;
            this.from = from;
            this.text = text;
            this.time = time;
        }
    }
}
