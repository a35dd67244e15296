// Stand-in for the app's server (not available): the in-memory state behind ApiServer.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the stand-in server remembers while it runs. All access goes through ApiServer, which
 * holds this object's lock while a request is handled.
 */
public class State {

    /** Free look-ups a day; InitialDataModel treats exactly 30 left as a full allowance. */
    public static final int FREE_LOOKUPS = 30;
    public static final int PAID_SEARCH_PRICE = 10;
    public static final int HIDE_COMMENT_PRICE = 30;
    public static final long HIDE_COMMENT_DAYS = 30;
    public static final int COMMENT_UP_PRICE = 1;
    public static final int FOF_PRICE = 20;
    public static final int NEURO_OWL_FREE = 1;
    public static final int NEURO_OWL_PRICE = 15;
    public static final int ICON_PRICE = 50;
    public static final int SMS_ATTEMPTS = 3;
    /** Users whose look-ups (searches or calls) of a number make its profile say "many calls". */
    public static final int MANY_CALLS_USERS = 3;

    final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    final Map<String, AuthSession> sessions = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, Profile> profilesByPhone = new HashMap<>();
    final Map<Long, Profile> profilesById = new HashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, FofRequest> fofRequests = new LinkedHashMap<>();
    final Map<String, NeuroReport> neuroReports = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
    /** Numbers whose user accepted the agreement. */
    final Set<String> agreements = new HashSet<>();
    /** Phone number to the last SMS code sent to it (no SMS is really sent). */
    final Map<String, String> smsCodes = new HashMap<>();

    long nextId() {
        return ids.incrementAndGet();
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long today() {
        return now() / 86400;
    }

    /** Digits of a plain phone number; any other key (an encoded number) is kept as it is. */
    static String phoneKey(String phone) {
        if (phone == null) return "";
        String p = phone.trim();
        if (p.matches("[+0-9 ()\\-]+")) return p.replaceAll("[^0-9]", "");
        return p;
    }

    Profile profile(String phone) {
        String key = phoneKey(phone);
        Profile p = profilesByPhone.get(key);
        if (p == null) {
            p = new Profile(nextId(), key);
            profilesByPhone.put(key, p);
            profilesById.put(p.id, p);
        }
        return p;
    }

    /** A registered user: one per confirmed phone number. */
    static class User {
        final Profile profile;
        String token;
        String rawPhone;
        long deviceId;
        boolean newUser = true;
        int balance;
        boolean overlimit;
        int lookupsDay = -1;
        int lookupsLeft = FREE_LOOKUPS;
        int neuroOwlFreeLeft = NEURO_OWL_FREE;
        boolean antispy;
        boolean removal;
        int dailyQuestParam = 1;
        int profileGoing = 1;
        String icon = "";
        String fcmToken = "";
        final Set<String> icons = new HashSet<>();
        final Set<String> bans = new HashSet<>();
        final Map<String, String> phoneTypes = new HashMap<>();
        final Map<String, Note> notes = new LinkedHashMap<>();
        final List<HistoryEntry> history = new ArrayList<>();
        final Set<Long> lookedUp = new HashSet<>();
        final Map<Long, Long> hiddenComments = new LinkedHashMap<>();
        final Map<String, Integer> push = new LinkedHashMap<>();
        Quest quest;

        User(Profile profile) {
            this.profile = profile;
            for (String k : new String[]{"notify_comment", "notify_contact", "notify_index", "notify_you_was_checked",
                    "notify_call_blocking", "notify_sms_protect", "notify_fof", "notify_comment_subscription"}) {
                push.put(k, 1);
            }
        }
    }

    /** What the server knows about one phone number, registered or not. */
    static class Profile {
        final long id;
        final String phone;
        final long createdAt = now();
        User user;
        String firstName = "";
        String lastName = "";
        long lastSeen;
        boolean avatar;
        boolean branding;
        /** The images last uploaded, served while avatar / branding is set. */
        byte[] avatarImage;
        byte[] brandingImage;
        /** Names others' contact sync uploaded for this number, by uploader's profile id. */
        final Map<Long, String[]> names = new LinkedHashMap<>();
        /** name_hash to the profile ids that liked / disliked that name. */
        final Map<Long, Set<Long>> nameLikes = new HashMap<>();
        final Map<Long, Set<Long>> nameDislikes = new HashMap<>();
        /** poll answers: voter profile id to step to value. */
        final Map<Long, Map<String, Long>> polls = new LinkedHashMap<>();
        final List<String[]> suggestions = new ArrayList<>();

        Profile(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    static class Comment {
        final long id;
        final long authorId;
        final long targetProfileId;
        final long replyTo;
        String text;
        final long createdAt = now();
        long updatedAt = createdAt;
        final Set<Long> likes = new HashSet<>();
        final Set<Long> dislikes = new HashSet<>();
        final Set<Long> ups = new HashSet<>();
        long upCount;
        long hiddenBy;
        long hiddenUntil;

        Comment(long id, long authorId, long targetProfileId, long replyTo, String text) {
            this.id = id;
            this.authorId = authorId;
            this.targetProfileId = targetProfileId;
            this.replyTo = replyTo;
            this.text = text;
        }
    }

    static class Note {
        final long id;
        final String phone;
        String text;
        long updatedAt = now();

        Note(long id, String phone, String text) {
            this.id = id;
            this.phone = phone;
            this.text = text;
        }
    }

    static class HistoryEntry {
        final String phone;
        final long date;

        HistoryEntry(String phone, long date) {
            this.phone = phone;
            this.date = date;
        }
    }

    static class AuthSession {
        final String code;
        String phone;
        String rawPhone;
        String digitCode;
        int attempts;
        boolean confirmed;
        boolean used;

        AuthSession(String code) {
            this.code = code;
        }
    }

    static class FofRequest {
        final int id;
        final long fromProfileId;
        final long toProfileId;
        String status = "IN_PROGRESS";
        final long createdAt = now();

        FofRequest(int id, long fromProfileId, long toProfileId) {
            this.id = id;
            this.fromProfileId = fromProfileId;
            this.toProfileId = toProfileId;
        }
    }

    static class NeuroReport {
        final String uuid = UUID.randomUUID().toString();
        final long ownerId;
        final String number;
        final String answer;
        int like;

        NeuroReport(long ownerId, String number, String answer) {
            this.ownerId = ownerId;
            this.number = number;
            this.answer = answer;
        }
    }

    static class Report {
        final long reporterId;
        final String kind;
        final Map<String, String> fields;

        Report(long reporterId, String kind, Map<String, String> fields) {
            this.reporterId = reporterId;
            this.kind = kind;
            this.fields = fields;
        }
    }

    /** Today's egg game: three eggs, one hides the day's reward. */
    static class Quest {
        final long id;
        final boolean doubleGame;
        final int winningItem;
        final int reward;
        int picks;
        int openedItem1;
        int openedItem2;
        int result1;
        int added;

        Quest(long id, boolean doubleGame, int winningItem, int reward) {
            this.id = id;
            this.doubleGame = doubleGame;
            this.winningItem = winningItem;
            this.reward = reward;
        }

        boolean finished() {
            return picks >= (doubleGame ? 2 : 1);
        }
    }

    /** The reward of the daily quest on a given day (days since the epoch). */
    static int questReward(long day) {
        return 5 + (int) (day % 7) * 5;
    }
}
