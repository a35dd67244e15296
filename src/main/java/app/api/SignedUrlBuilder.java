/*
 * Computes request signatures for a set of REST endpoints. Each signing method joins the HTTP
 * verb, the host that the ApiClient singleton reports at call time, a versioned path and a fixed
 * run of name=value pairs, then adds the salt. It returns the TextHelper.sha256Hex digest of that
 * string, not a URL. Nothing is stored here, so the ApiClient host is the only shared input, and a
 * host change alters every signature made after it. Free-text and tracking arguments go through
 * urlEncode before they are joined. Ids, enums and most other strings go in exactly as passed.
 */
package app.api;

import android.net.Uri;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import analytics.TextHelper;

import app.attr.VoteAction;
import app.attr.VoteType;

// Each signature hashes the HTTP method, host, path and alphabetically ordered parameters, followed by the signing salt.
public class SignedUrlBuilder {

    /**
     * The path ends in "delete" and runs straight into "access_token=", with no '?' or '&' between
     * them. The canonical string therefore reads ".../comment/deleteaccess_token=...", and adding
     * any separator would change the digest.
     */
    public static String deleteProfileComment(long commentId, String cnonce, String timestamp, String accessToken) {
        // Each signing method declares its own local copy of the salt, so changing the salt means
        // editing every method that uses it.
        String key = "YOUR_SIGNING_SALT";
        // Example: commentId 42, cnonce "N", timestamp "100" and token "T" give "POST" + host +
        // "/api/v202203/profile/comment/deleteaccess_token=T&cnonce=N&comment_id=42&timestamp=100"
        // followed by the salt. The long is printed in decimal.
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202203/profile/comment/deleteaccess_token=" + accessToken + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same shape as deleteProfileComment, but keyed by thread_id, which falls between cnonce and
     * timestamp in the signed order.
     */
    public static String deleteThreadComment(long threadId, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202203/comment/thread/deleteaccess_token=" + accessToken + "&cnonce=" + cnonce + "&thread_id=" + threadId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * phone is joined unencoded, so a character such as '+' in the number stays literal in the
     * signed string.
     */
    public static String deleteNotice(String phone, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/notice/deleteaccess_token=" + accessToken + "&cnonce=" + cnonce + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * The signed pairs are access_token, cnonce, comment_id, text and timestamp, in that order.
     */
    public static String editProfileComment(long commentId, String text, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        // text is replaced by its urlEncode form before joining, so the digest covers the encoded
        // text, not the raw input. For example, "hi there" is signed as "hi%20there".
        text = urlEncode(text);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/profile/comment/editaccess_token=" + accessToken + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&text=" + text + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Here text comes before thread_id because "te" sorts before "th". In the profile variant,
     * comment_id comes before text instead.
     */
    public static String editThreadComment(long threadId, String text, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        text = urlEncode(text);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v13/comment/thread/editaccess_token=" + accessToken + "&cnonce=" + cnonce + "&text=" + text + "&thread_id=" + threadId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Keyed by phone, which sorts before text. Both sit between cnonce and timestamp, and only
     * text is encoded.
     */
    public static String editNotice(String phone, String text, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        text = urlEncode(text);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/notice/editaccess_token=" + accessToken + "&cnonce=" + cnonce + "&phone=" + phone + "&text=" + text + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * dailyQuestId is the last argument, but daily_quest_id is placed between cnonce and
     * timestamp. Field order in the string follows the names, not the argument positions.
     */
    public static String getDailyQuestResult(String cnonce, String timestamp, String accessToken, long dailyQuestId) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v6/dailyquest/result/finalaccess_token=" + accessToken + "&cnonce=" + cnonce + "&daily_quest_id=" + dailyQuestId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs only the three common fields, giving the smallest list used here: access_token, cnonce
     * and timestamp.
     */
    public static String getFofRequests(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Minimal three-field form on the apk/get path. getApkVersion signs the same fields on a
     * different path.
     */
    public static String getApkInfo(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202206/apk/getaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * accessToken is the first argument here, unlike most methods, yet the signed order is
     * unchanged. Swapped positional arguments at a call site would silently produce a different
     * digest.
     */
    public static String getCatalog(String accessToken, String cnonce, String timestamp) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202311/catalog/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * platform sorts between cnonce and timestamp and is joined raw.
     */
    public static String getIcons(String accessToken, String cnonce, String timestamp, String platform) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202401/icons/getaccess_token=" + accessToken + "&cnonce=" + cnonce + "&platform=" + platform + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    public static String getMainHistory(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/main/historyaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * platform comes before platform_version because a name sorts before any longer name it is a
     * prefix of.
     */
    public static String getAvailableIcons(String accessToken, String cnonce, String timestamp, String platform, String platformVersion) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202401/icons/availableaccess_token=" + accessToken + "&cnonce=" + cnonce + "&platform=" + platform + "&platform_version=" + platformVersion + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * The orderBy argument comes first, but locale precedes order_by in the string because 'l'
     * sorts before 'o'.
     */
    public static String getMyProfiles(String orderBy, String locale, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202304/profiles/meaccess_token=" + accessToken + "&cnonce=" + cnonce + "&locale=" + locale + "&order_by=" + orderBy + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * limit and offset are ints printed in decimal. With limit 20 and offset 0, the middle of the
     * string reads "&limit=20&offset=0".
     */
    public static String getNotices(String cnonce, String timestamp, String accessToken, int limit, int offset) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202110/notice/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&limit=" + limit + "&offset=" + offset + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs locale and phone between cnonce and timestamp. getOutgoingCalls differs only in the
     * final path segment.
     */
    public static String getIncomingCalls(String phone, String locale, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202310/call/incomingaccess_token=" + accessToken + "&cnonce=" + cnonce + "&locale=" + locale + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same field set as getIncomingCalls, on the outgoing path.
     */
    public static String getOutgoingCalls(String phone, String locale, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202310/call/outgoingaccess_token=" + accessToken + "&cnonce=" + cnonce + "&locale=" + locale + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * searchId becomes the last path segment and is followed directly by access_token, so id 7
     * yields ".../profile/search/7access_token=...". paidSearch keeps its camel-case name, and
     * order_by sorts ahead of it because 'o' precedes 'p'.
     */
    public static String searchProfile(long searchId, String locale, String cnonce, String timestamp, String accessToken, String paidSearch, String orderBy, String source) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202204/profile/search/" + String.valueOf(searchId) + "access_token=" + accessToken + "&cnonce=" + cnonce + "&locale=" + locale + "&order_by=" + orderBy + "&paidSearch=" + paidSearch + "&source=" + source + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    public static String getProfileContacts(long profileId, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202204/profile/contacts/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&profile_id=" + profileId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    public static String getContacts(String phone, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202204/contacts/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * The query argument is placed unencoded into the path, right before access_token. The local
     * is named querySign because the parameter already uses the name query.
     */
    public static String searchUsers(String query, String locale, String cnonce, String timestamp, String accessToken, String paidSearch, String orderBy, String source) {
        String key = "YOUR_SIGNING_SALT";
        String querySign = "GET" + ApiClient.getInstance().getHost() + "/api/v202310/search/" + query + "access_token=" + accessToken + "&cnonce=" + cnonce + "&locale=" + locale + "&order_by=" + orderBy + "&paidSearch=" + paidSearch + "&source=" + source + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(querySign);
    }

    /**
     * Minimal three-field form on the dailyquest/calendar path.
     */
    public static String getDailyQuestCalendar(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v6/dailyquest/calendaraccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Read counterpart of setProfileGoing. It signs only the common fields, while the setter also
     * signs flag.
     */
    public static String getProfileGoing(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202112/params/profile_going/getaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Minimal three-field form on the apk/version path.
     */
    public static String getApkVersion(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202206/apk/versionaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Minimal three-field form on the web/make/token path.
     */
    public static String makeWebToken(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202207/web/make/tokenaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs comment_id between cnonce and timestamp. The cancel and renewal variants use the same
     * fields on their own paths.
     */
    public static String addSubscriptionComment(long commentId, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/addaccess_token=" + accessToken + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Percent-encodes with android.net.Uri.encode and passes "+" as an allowed character, so plus
     * signs stay literal. For example, "a b+c" becomes "a%20b+c". Null and empty input come back
     * unchanged.
     */
    public static String encodeUri(String uri) {
        if (uri != null) {
            // Empty input returns early, so Uri.encode is called only for non-empty strings.
            if (uri.length() == 0) {
                return uri;
            }
            return Uri.encode(uri, "+");
        }
        return uri;
    }

    /**
     * cancel is an int. It sorts before cnonce ("can" precedes "cno"), so it sits between
     * access_token and cnonce.
     */
    public static String cancelPrivacy(String accessToken, String cnonce, String timestamp, int cancel) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/privacy/cancelaccess_token=" + accessToken + "&cancel=" + cancel + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Form-encodes the text as UTF-8 with URLEncoder, then turns every '+' into %20. URLEncoder
     * already writes a literal plus as %2B, so only former spaces are affected. For example, "a
     * b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
     */
    public static String urlEncode(String str) {
        try {
            // If encode throws, the catch block keeps str as passed in, and execution continues to
            // the replacement step.
            str = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }

        // replaceAll takes a regular expression, so the plus has to be escaped. The pattern "\\+"
        // matches a literal plus.
        str = str.replaceAll("\\+", "%20");

        return str;
    }

    /**
     * Both enums are signed by their constant names in lower case, so a constant named FOO_BAR
     * appears as "foo_bar". action_type comes right after access_token because "acc" sorts before
     * "act".
     */
    public static String likeProfileContact(String accessToken, String cnonce, String timestamp, long nameHash, VoteAction actionType, VoteType likeType, long profileId) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/profile/contacts/likeaccess_token=" + accessToken + "&action_type=" + String.valueOf(actionType.name()).toLowerCase() + "&cnonce=" + cnonce + "&like_type=" + String.valueOf(likeType.name()).toLowerCase() + "&name_hash=" + nameHash + "&profile_id=" + profileId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * No access token is signed, so the list starts at cnonce directly after the path.
     * sendAgreement, precheckAuth, sendSms and confirmSms use the same form.
     */
    public static String checkAuthCode(String cnonce, String timestamp, String code) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v6/auth/checkcnonce=" + cnonce + "&code=" + code + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    public static String likeContact(String accessToken, String cnonce, String timestamp, long nameHash, VoteAction actionType, VoteType likeType, String phone) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/contacts/likeaccess_token=" + accessToken + "&action_type=" + String.valueOf(actionType.name()).toLowerCase() + "&cnonce=" + cnonce + "&like_type=" + String.valueOf(likeType.name()).toLowerCase() + "&name_hash=" + nameHash + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Uses a StringBuilder because each optional value is added conditionally. Every key is
     * written even when its value is missing, so the field set never varies and only the values
     * change.
     */
    public static String buildAuthUrl(String cnonce, String timestamp, String platform, String lang, String utm_campaign, String utm_content, String utm_medium, String utm_source, String utm_term, String gclid) {
        String key = "YOUR_SIGNING_SALT";
        StringBuilder query = new StringBuilder();
        query.append("GET" + ApiClient.getInstance().getHost() + "/api/v202111/auth/get");
        // cnonce opens the list because this call signs no access_token.
        query.append("cnonce=" + cnonce);
        query.append("&gclid=");
        // Null and empty are treated alike and add nothing after "=". With gclid null, the text
        // reads "&gclid=&lang=". Non-empty values are urlEncoded, while lang and platform go in
        // raw.
        if (!(gclid == null || gclid.isEmpty())) {
            query.append(urlEncode(gclid));
        }
        query.append("&lang=" + lang);
        query.append("&platform=" + platform);
        query.append("&timestamp=" + timestamp);
        // The utm_ keys sort after timestamp ('u' follows 't'), so all five come after it in fixed
        // alphabetical order.
        query.append("&utm_campaign=");
        if (!(utm_campaign == null || utm_campaign.isEmpty()))
            query.append(urlEncode(utm_campaign));

        query.append("&utm_content=");
        if (!(utm_content == null || utm_content.isEmpty()))
            query.append(urlEncode(utm_content));

        query.append("&utm_medium=");
        if (!(utm_medium == null || utm_medium.isEmpty()))
            query.append(urlEncode(utm_medium));

        query.append("&utm_source=");
        if (!(utm_source == null || utm_source.isEmpty()))
            query.append(urlEncode(utm_source));

        query.append("&utm_term=");
        if (!(utm_term == null || utm_term.isEmpty()))
            query.append(urlEncode(utm_term));

        // The salt follows the utm_term value, which may be empty. In that case the string ends
        // with "&utm_term=" immediately followed by the salt.
        query.append(key);
        return TextHelper.sha256Hex(query.toString());
    }

    /**
     * Minimal three-field form on the subscription comment settings path.
     */
    public static String getSubscriptionSettings(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/settingsaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * requestId is an int printed in decimal. rejectFofRequest signs the same fields on the reject
     * path.
     */
    public static String confirmFofRequest(String cnonce, String timestamp, String accessToken, int requestId) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/confirmaccess_token=" + accessToken + "&cnonce=" + cnonce + "&request_id=" + requestId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs the three common fields on ".../overlimit/disable". overlimit uses the shorter path,
     * with the same verb and fields.
     */
    public static String disableOverlimit(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/params/overlimit/disableaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * version sorts after timestamp, so it is the one field appended after timestamp, just before
     * the salt.
     */
    public static String loadMainScreen(String platform, String cnonce, String timestamp, String lang, String accessToken, String version) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202305/main/loadaccess_token=" + accessToken + "&cnonce=" + cnonce + "&lang=" + lang + "&platform=" + platform + "&timestamp=" + timestamp + "&version=" + version + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * The path ends in "overlimit", so the string reads ".../params/overlimitaccess_token=...".
     */
    public static String overlimit(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/params/overlimitaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * lang sits between cnonce and timestamp and is joined raw.
     */
    public static String getPollScheme(String cnonce, String timestamp, String lang, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v9/poll/schemeaccess_token=" + accessToken + "&cnonce=" + cnonce + "&lang=" + lang + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * text is encoded before joining. profile_id precedes text because 'p' sorts before 't'.
     */
    public static String addProfileComment(long profileId, String text, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        text = urlEncode(text);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/profile/comment/addaccess_token=" + accessToken + "&cnonce=" + cnonce + "&profile_id=" + profileId + "&text=" + text + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs only cnonce, phone and timestamp, with no access token.
     */
    public static String sendAgreement(String cnonce, String timestamp, String phone) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/auth/agreementcnonce=" + cnonce + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Keyed by phone and encoded text, on the v7 comment/add path.
     */
    public static String addComment(String phone, String text, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        text = urlEncode(text);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v7/comment/addaccess_token=" + accessToken + "&cnonce=" + cnonce + "&phone=" + phone + "&text=" + text + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * code sorts between cnonce and phone. Neither code nor phone is encoded.
     */
    public static String precheckAuth(String cnonce, String timestamp, String code, String phone) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/auth/precheckcnonce=" + cnonce + "&code=" + code + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * reply_to precedes text ('r' before 't'), and only text is encoded.
     */
    public static String addThreadComment(long replyTo, String text, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        text = urlEncode(text);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v13/comment/thread/addaccess_token=" + accessToken + "&cnonce=" + cnonce + "&reply_to=" + replyTo + "&text=" + text + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Only datetime and fcmToken are urlEncoded. locale, platform and version are joined raw, and
     * version, sorting after timestamp, comes last before the salt.
     */
    public static String pingServer(String accessToken, String cnonce, String datetime, String fcmToken, String locale, String platform, String timestamp, String version) {
        String key = "YOUR_SIGNING_SALT";
        datetime = urlEncode(datetime);
        fcmToken = urlEncode(fcmToken);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/pingaccess_token=" + accessToken + "&cnonce=" + cnonce + "&datetime=" + datetime + "&fcm_token=" + fcmToken + "&locale=" + locale + "&platform=" + platform + "&timestamp=" + timestamp + "&version=" + version + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * The path contains a hyphen, "delete-all", which is signed exactly as written.
     */
    public static String deleteAllHistory(String cnonce, String timestamp, String accessToken){
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202208/main/history/delete-allaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Uses the same path as setPushSettings. The verb GET versus POST and the field set are what
     * make the two digests differ.
     */
    public static String getPushSettings(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v8/push/settingsaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * date is a long printed in decimal. phoneNumber keeps its camel-case key and sorts after
     * date.
     */
    public static String deleteHistory(String cnonce, String timestamp, String accessToken, String phoneNumber, long date) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202203/main/history/deleteaccess_token=" + accessToken + "&cnonce=" + cnonce + "&date=" + date + "&phoneNumber=" + phoneNumber + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Draws each character uniformly from the alphabet array using SecureRandom. The length is
     * nextInt(20) + 30, so a draw of 0 gives 30 characters and a draw of 19 gives 49.
     */
    public static String generateRandomString() {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        char[] alphabet = "abcdefgijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQSTUVWXYZ0123456789".toCharArray();

        int len = random.nextInt(20) + 30;
        for (int i = 0; i < len; i++) {
            // nextInt(alphabet.length) keeps every index within the array, whatever characters it
            // holds.
            sb.append(alphabet[random.nextInt(alphabet.length)]);
        }

        return sb.toString();
    }

    /**
     * number is a String and is joined unencoded between cnonce and timestamp.
     */
    public static String generateNeuroOwl(String cnonce, String timestamp, String accessToken, String number) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202304/neuroowl/generate-newaccess_token=" + accessToken + "&cnonce=" + cnonce + "&number=" + number + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Mirror of confirmFofRequest on the reject path.
     */
    public static String rejectFofRequest(String cnonce, String timestamp, String accessToken, int requestId) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/rejectaccess_token=" + accessToken + "&cnonce=" + cnonce + "&request_id=" + requestId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * value sorts after timestamp, so this int is the last field before the salt.
     */
    public static String likeNeuro(String cnonce, String timestamp, String accessToken, String reportUuid, int value) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202304/neuroowl/likeaccess_token=" + accessToken + "&cnonce=" + cnonce + "&report_uuid=" + reportUuid + "&timestamp=" + timestamp + "&value=" + value + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * target_profile_id sorts before timestamp because "ta" precedes "ti".
     */
    public static String sendFofRequest(String cnonce, String timestamp, String accessToken, long targetProfileId) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/sendaccess_token=" + accessToken + "&cnonce=" + cnonce + "&target_profile_id=" + targetProfileId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same fields as addComment, phone and encoded text, on the v7 notice/add path.
     */
    public static String addNotice(String phone, String text, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        text = urlEncode(text);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v7/notice/addaccess_token=" + accessToken + "&cnonce=" + cnonce + "&phone=" + phone + "&text=" + text + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Converts epoch milliseconds to whole seconds by truncating, so 1,234,999 ms gives "1234".
     * The decimal string matches the String timestamp parameter that the signing methods take.
     */
    public static String currentTimeSeconds() {
        long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return String.valueOf(currentSeconds);
    }

    /**
     * report_uuid sits between cnonce and timestamp and is joined raw.
     */
    public static String deleteNeuro(String cnonce, String timestamp, String accessToken, String reportUuid) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202309/neuroowl/deleteaccess_token=" + accessToken + "&cnonce=" + cnonce + "&report_uuid=" + reportUuid + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * view is the second string argument, but it sorts last and so lands after value, just before
     * the salt. type and value also follow timestamp.
     */
    public static String addProfilePoll(String cnonce, String timestamp, String accessToken, long profileId, String view, String step, String type, long value) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/profile/poll/addaccess_token=" + accessToken + "&cnonce=" + cnonce + "&profile_id=" + profileId + "&step=" + step + "&timestamp=" + timestamp + "&type=" + type + "&value=" + value + "&view=" + view + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * opened_item and result_number both sort between daily_quest_id and timestamp, in that order.
     */
    public static String submitDailyQuestResult(String cnonce, String timestamp, String accessToken, long dailyQuestId, int openedItem, int resultNumber) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/dailyquest/resultaccess_token=" + accessToken + "&cnonce=" + cnonce + "&daily_quest_id=" + dailyQuestId + "&opened_item=" + openedItem + "&result_number=" + resultNumber + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same field layout as addProfilePoll, keyed by phone instead of profile_id.
     */
    public static String addPoll(String cnonce, String timestamp, String accessToken, String phone, String view, String step, String type, long value) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v9/poll/addaccess_token=" + accessToken + "&cnonce=" + cnonce + "&phone=" + phone + "&step=" + step + "&timestamp=" + timestamp + "&type=" + type + "&value=" + value + "&view=" + view + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same fields as addSubscriptionComment, on the renewal path.
     */
    public static String renewSubscriptionComment(long commentId, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/renewalaccess_token=" + accessToken + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * The eight flags are signed alphabetically, not in argument order. Because a prefix sorts
     * before its extension, notify_comment_subscription (the seventh argument) is signed right
     * after notify_comment.
     */
    public static String setPushSettings(String cnonce, String timestamp, String accessToken, int notifyCallBlocking, int notifyComment, int notifyContact, int notifyIndex, int notifySmsProtect, int notifyYouWasChecked, int notifyCommentSubscription, int notifyFof) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v8/push/settingsaccess_token=" + accessToken + "&cnonce=" + cnonce + "&notify_call_blocking=" + notifyCallBlocking + "&notify_comment=" + notifyComment + "&notify_comment_subscription=" + notifyCommentSubscription + "&notify_contact=" + notifyContact + "&notify_fof=" + notifyFof + "&notify_index=" + notifyIndex + "&notify_sms_protect=" + notifySmsProtect + "&notify_you_was_checked=" + notifyYouWasChecked + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * reportText, firstName and lastName are encoded, while nameHash and profileId are longs
     * printed in decimal. The order runs first_name, last_name, name_hash, profile_id,
     * report_text.
     */
    public static String reportProfileContact(String cnonce, String timestamp, String accessToken, String firstName, String lastName, long profileId, long nameHash, String reportText) {
        String key = "YOUR_SIGNING_SALT";
        reportText = urlEncode(reportText);
        firstName = urlEncode(firstName);
        lastName = urlEncode(lastName);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/profile/report/contactaccess_token=" + accessToken + "&cnonce=" + cnonce + "&first_name=" + firstName + "&last_name=" + lastName + "&name_hash=" + nameHash + "&profile_id=" + profileId + "&report_text=" + reportText + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Minimal three-field form on the balance path.
     */
    public static String getBalance(String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v6/numcy/balanceaccess_token=" + accessToken + "&cnonce=" + cnonce + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same as reportProfileContact, but keyed by a raw phone string in place of profile_id and on
     * its own path.
     */
    public static String reportContact(String cnonce, String timestamp, String accessToken, String firstName, String lastName, String phone, long nameHash, String reportText) {
        String key = "YOUR_SIGNING_SALT";
        reportText = urlEncode(reportText);
        firstName = urlEncode(firstName);
        lastName = urlEncode(lastName);
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/report/contactaccess_token=" + accessToken + "&cnonce=" + cnonce + "&first_name=" + firstName + "&last_name=" + lastName + "&name_hash=" + nameHash + "&phone=" + phone + "&report_text=" + reportText + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs icon_uuid, platform and platform_version. setIcon uses the same fields on the set
     * path.
     */
    public static String purchaseIcon(String accessToken, String cnonce, String timestamp, String iconUuid, String platform, String platformVersion) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202401/icons/purchaseaccess_token=" + accessToken + "&cnonce=" + cnonce + "&icon_uuid=" + iconUuid + "&platform=" + platform + "&platform_version=" + platformVersion + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs code before phone with no access token. confirmSms adds digit_code between them.
     */
    public static String sendSms(String cnonce, String timestamp, String phone, String code) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v12/auth/sms/sendcnonce=" + cnonce + "&code=" + code + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same fields as addSubscriptionComment, on the cancel path.
     */
    public static String cancelSubscriptionComment(long commentId, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/cancelaccess_token=" + accessToken + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same field set as purchaseIcon, so only the path distinguishes the two digests.
     */
    public static String setIcon(String accessToken, String cnonce, String timestamp, String iconUuid, String platform, String platformVersion) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202401/icons/setaccess_token=" + accessToken + "&cnonce=" + cnonce + "&icon_uuid=" + iconUuid + "&platform=" + platform + "&platform_version=" + platformVersion + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * comment_up_count follows comment_id because 'i' sorts before 'u'. The enums go in lower
     * case, as in likeProfileContact.
     */
    public static String likeComment(String accessToken, String cnonce, String timestamp, long commentId, VoteAction actionType, VoteType likeType, int commentUpCount) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v11/comment/likeaccess_token=" + accessToken + "&action_type=" + String.valueOf(actionType.name()).toLowerCase() + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&comment_up_count=" + commentUpCount + "&like_type=" + String.valueOf(likeType.name()).toLowerCase() + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * String.valueOf(flag) produces the same decimal text as plain concatenation of the int would.
     */
    public static String setProfileGoing(int flag, String cnonce, String timestamp, String accessToken) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v202112/params/profile_going/setaccess_token=" + accessToken + "&cnonce=" + cnonce + "&flag=" + String.valueOf(flag) + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * limit precedes limit_thread (a name before its extension), then offset, order_by and
     * profile_id follow alphabetically.
     */
    public static String listProfileComments(String cnonce, String timestamp, String accessToken, int limit, int limitThread, int offset, long profileId, String orderBy) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/profile/comment/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&limit=" + limit + "&limit_thread=" + limitThread + "&offset=" + offset + "&order_by=" + orderBy + "&profile_id=" + profileId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * comment_id sorts before limit and offset, and profile_id comes just before timestamp.
     */
    public static String listProfileThreadComments(String cnonce, String timestamp, String accessToken, int limit, int offset, long profileId, long commentId) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/profile/comment/thread/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&limit=" + limit + "&offset=" + offset + "&profile_id=" + profileId + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same layout as listProfileComments, with phone taking profile_id's place after order_by.
     */
    public static String listComments(String cnonce, String timestamp, String accessToken, int limit, int limitThread, int offset, String phone, String orderBy) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/comment/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&limit=" + limit + "&limit_thread=" + limitThread + "&offset=" + offset + "&order_by=" + orderBy + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Same layout as listProfileThreadComments, with phone in place of profile_id.
     */
    public static String listThreadComments(String cnonce, String timestamp, String accessToken, int limit, int offset, String phone, long commentId) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/comment/thread/listaccess_token=" + accessToken + "&cnonce=" + cnonce + "&comment_id=" + commentId + "&limit=" + limit + "&offset=" + offset + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * Signs limit and offset around the common fields on the v7 comment/list/my path.
     */
    public static String listMyComments(String cnonce, String timestamp, String accessToken, int limit, int offset) {
        String key = "YOUR_SIGNING_SALT";
        String query = "GET" + ApiClient.getInstance().getHost() + "/api/v7/comment/list/myaccess_token=" + accessToken + "&cnonce=" + cnonce + "&limit=" + limit + "&offset=" + offset + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

    /**
     * digit_code sits between code and phone ("cod" before "dig" before "pho"). None of the three
     * values is encoded.
     */
    public static String confirmSms(String cnonce, String timestamp, String phone, String code, String digitCode) {
        String key = "YOUR_SIGNING_SALT";
        String query = "POST" + ApiClient.getInstance().getHost() + "/api/v12/auth/sms/confirmcnonce=" + cnonce + "&code=" + code + "&digit_code=" + digitCode + "&phone=" + phone + "&timestamp=" + timestamp + key;
        return TextHelper.sha256Hex(query);
    }

}
