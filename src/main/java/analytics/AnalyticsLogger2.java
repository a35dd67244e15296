/*
 * Forwards app usage events to up to two Google Analytics trackers and to Firebase Analytics
 * through static methods that share three static fields. Call init, or initFirebase alone, before
 * logging so those fields are filled. A tracker that was never created, or whose creation threw,
 * stays null and is skipped. Nested classes for each feature area turn enum constant names into
 * action and label strings. They pass these, with a fixed category and an optional numeric value,
 * to logEvent, which builds one Google Analytics event map for both trackers and a Bundle that it
 * logs to Firebase under two event names.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import java.util.Map;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsLogger2 {

	/**
	 * First Google Analytics tracker, built from the ga_trackingId1 string resource. It is null
	 * until init succeeds, and every send to it is guarded by a null check.
	 */
	private static Tracker trackerPrimary;
	/**
	 * Second tracker, built from ga_trackingId2. When both trackers exist, it receives the same
	 * hits as the primary one.
	 */
	private static Tracker trackerSecondary;
	/**
	 * Firebase client set by initFirebase. logEvent checks it for null, while logSelectContent
	 * uses it directly, so that method needs initFirebase to have run.
	 */
	private static FirebaseAnalytics firebaseAnalytics;

	/**
	 * Creates both trackers and then the Firebase client. Call it before any logging method so
	 * that events can reach the trackers.
	 */
	public static void init(Context context) {
		// Both trackers share one try block. If creating the primary throws, the secondary
		// assignment is skipped too, and both keep their earlier values (null at first). If only
		// the secondary throws, the primary is kept.
		try {
			trackerPrimary = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId1));
			trackerSecondary = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId2));
		} catch (Throwable ignored) {
		}

		// Runs outside the try block, so Firebase is set up even when tracker creation failed.
		initFirebase(context);
	}

	/**
	 * Can be called on its own. In that case only Firebase receives events, since the trackers
	 * stay null and logEvent skips them. Any Throwable from getInstance leaves firebaseAnalytics
	 * unchanged.
	 */
	public static void initFirebase(Context context) {

		try {
			firebaseAnalytics = FirebaseAnalytics.getInstance(context);
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Logs one Firebase SELECT_CONTENT event whose item id and item name are both the given id,
	 * with a fixed content type. Nothing is sent to the Google Analytics trackers.
	 */
	public static void logSelectContent(String id) {
		Bundle selectBundle = new Bundle();
		selectBundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
		selectBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, id);
		selectBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "custom events");

		// There is no null check here, so firebaseAnalytics must already be set when this runs.
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectBundle);
	}

	/**
	 * Sends one screen-view hit to each tracker that exists. No Firebase event is logged.
	 */
	public static void setScreenName(String screenName) {
		
		if (trackerPrimary != null) {
			// The screen name is set on the tracker before the hit is built and sent, so the hit
			// carries that name.
			trackerPrimary.setScreenName(screenName);
			trackerPrimary.send((new HitBuilders.ScreenViewBuilder()).build());
		}
		if (trackerSecondary != null) {
			trackerSecondary.setScreenName(screenName);
			trackerSecondary.send((new HitBuilders.ScreenViewBuilder()).build());
		}
	}

	/**
	 * Central sink for every nested tracking method. For logEvent("PROFILE", "BAN", "PROFILE",
	 * 1L), both trackers get an event with category PROFILE, action BAN, label PROFILE and value
	 * 1. Firebase gets two events, "profile_ban" and "profile", each with a bundle holding value 1
	 * and the three strings.
	 */
	public static void logEvent(String category, String action, String label, Long value) {
		
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label);
		// The Firebase bundle is filled alongside the Google Analytics builder, so both
		// destinations carry the same fields.
		Bundle bundle = new Bundle();
		
		// A null value leaves out both the builder value and the bundle "value" key, rather than
		// sending zero.
		if (value != null) {
			eventBuilder.setValue(value);
			bundle.putLong("value", value);
		}
		
		// Built once and reused, so both trackers receive an identical parameter map.
		final Map<String, String> event = eventBuilder.build();

		if (trackerPrimary != null) {
			trackerPrimary.send(event);
		}
		if (trackerSecondary != null) {
			trackerSecondary.send(event);
		}
		
		bundle.putString("category", category);
		bundle.putString("action", action);
		// A null label is stored as a null string under "label", so methods that pass no label
		// still put the key in the bundle.
		bundle.putString("label", label);
		
		// The Firebase event name joins category and action with an underscore and is lowercased
		// below. For category NOTES and action OPEN it becomes "notes_open".
		String eventName = category + "_" + action;
		
		if (firebaseAnalytics != null) {
			firebaseAnalytics.logEvent(eventName.toLowerCase(), bundle);
		}
		if (firebaseAnalytics != null) {
			// Second Firebase event per call, named only by the lowercased category. Each category
			// therefore also gets one combined event next to the per-action one.
			firebaseAnalytics.logEvent(category.toLowerCase(), bundle);
		}
	}

	/**
	 * Events under category MY_PROFILE.
	 */
	public static class MyProfileEvents {

		private enum MyProfileAction {
			SHARE,
			UPDATE,
			ADD_NUMBER,
			REMOVE_NUMBER,
			SPY,
			OPEN,
			DETAILS_OPEN,
			DETAILS_BUY_BUTTON_TAP,
			NEURO_OWL_OPEN,
			OPEN_WITH_REVIEWS,
			REVIEW_GOTO_PROFILE
		}

		public static void trackOpen() {
			// Uses the ProfileEvents action enum. It is reachable here despite being private,
			// because both classes are nested in the same top-level class. Only the constant name
			// "OPEN" ends up in the event.
			logEvent("MY_PROFILE", ProfileEvents.ProfileAction.OPEN.name(), null, null);
		}

		public static void trackAddNumber() {
			// The only method in this class that uses MyProfileAction, and the only one that sends
			// a label.
			logEvent("MY_PROFILE", MyProfileAction.ADD_NUMBER.name(), MyProfileLabel.PROFILE.name(),null);
		}

		public static void trackOpenWithReviews() {
			logEvent("MY_PROFILE", ProfileEvents.ProfileAction.OPEN_WITH_REVIEWS.name(), null, null);
		}

		public static void trackReviewGotoProfile() {
			logEvent("MY_PROFILE", ProfileEvents.ProfileAction.REVIEW_GOTO_PROFILE.name(), null, null);

		}

		public enum MyProfileLabel {
			PROFILE,
			CONFIRMED,
			UNCONFIRMED
		}

	}

	/**
	 * Events under category PROFILE. All methods here except trackBan pass no value.
	 */
	public static class ProfileEvents {

		private enum ProfileAction {
			SHOW,
			BAN,
			UNBAN,
			SEND,
			ADD,
			ADD_TO_CONTACTS,
			RATE,
			EDIT,
			REMOVE,
			GO_TO,
			SUGGEST_NAME,
			TAG_ADD,
			NUMBUST,
			OPEN,
			DETAILS_OPEN,
			DETAILS_BUY_BUTTON_TAP,
			NEURO_OWL_OPEN,
			OPEN_WITH_REVIEWS,
			REVIEW_GOTO_PROFILE,
			CATALOG_CALL_BIO,
			CATALOG_WHATSAPP_BIO,
			CATALOG_CALL_MENU,
			CATALOG_WHATSAPP_MENU,
			CATALOG_SMS_MENU,
			CATALOG_TELEGRAM_MENU,
			TELEGRAM_OPTIONS_MENU,
			VIBER_OPTIONS_MENU,
			WHATSAPP_OPTIONS_MENU,
			CATALOG_TELEGRAM_OPTIONS_MENU,
			CATALOG_VIBER_OPTIONS_MENU,
			CATALOG_WHATSAPP_OPTIONS_MENU,
			CATALOG_WHATSAPP_MENU_LARGE_BTN,
			CATALOG_TELEGRAM_MENU_LARGE_BTN,
			WHATSAPP_MENU_LARGE_BTN,
			TELEGRAM_MENU_LARGE_BTN,
			WHATSAPP_PROFILE_CALLS,
			TELEGRAM_PROFILE_CALLS,
			VIBER_PROFILE_CALLS,
			CATALOG_WHATSAPP_PROFILE_CALLS,
			CATALOG_TELEGRAM_PROFILE_CALLS,
			CATALOG_VIBER_PROFILE_CALLS,
			SHARE,
			NAMES_LOCKED

		}

		private enum ProfileLabel {
			NAME,
			PROFILE,
			CALL,
			SMS,
			COMMENT,
			NOTE,
			USER,
			USER_PROFILE,
			SUGGEST_NAME,
			TAG_ADD,
			NUMBUST
		}

		/**
		 * The action picks ban or unban, and the value records silence. trackBan(true, true) sends
		 * action BAN, label PROFILE, value 1, while trackBan(false, false) sends UNBAN with value
		 * 0.
		 */
		public static void trackBan(boolean isBanning, boolean isSilent) {
			if (isBanning) {
				logEvent("PROFILE", ProfileAction.BAN.name(), ProfileLabel.PROFILE.name(), isSilent ? 1L : 0L);
			} else {
				logEvent("PROFILE", ProfileAction.UNBAN.name(), ProfileLabel.PROFILE.name(), isSilent ? 1L : 0L);
			}
		}

		public static void share() {
			logEvent("PROFILE", ProfileAction.SHARE.name(), ProfileLabel.PROFILE.name(), null);
		}

		public static void namesLocked() {
			logEvent("PROFILE", ProfileAction.NAMES_LOCKED.name(), ProfileLabel.NAME.name(), null);
		}

		public static void trackSuggestName() {
			logEvent("PROFILE", ProfileAction.SUGGEST_NAME.name(), ProfileLabel.SUGGEST_NAME.name(), null);
		}

		public static void trackOpen() {
			logEvent("PROFILE", ProfileAction.OPEN.name(), null, null);
		}

		public static void trackOpenWithReviews() {
			logEvent("PROFILE", ProfileAction.OPEN_WITH_REVIEWS.name(), null, null);
		}

		public static void trackReviewGotoProfile() {
			logEvent("PROFILE", ProfileAction.REVIEW_GOTO_PROFILE.name(), null, null);
		}

		public static void trackCatalogCallMenu() {
			logEvent("PROFILE", ProfileAction.CATALOG_CALL_MENU.name(), ProfileLabel.CALL.name(), null);
		}

		public static void trackCatalogSmsMenu() {
			logEvent("PROFILE", ProfileAction.CATALOG_SMS_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogCallBio() {
			logEvent("PROFILE", ProfileAction.CATALOG_CALL_BIO.name(), ProfileLabel.CALL.name(), null);
		}

		public static void trackBuyButtonTap() {
			logEvent("PROFILE", ProfileAction.DETAILS_BUY_BUTTON_TAP.name(), null, null);
		}

		public static void trackAddToContacts() {
			logEvent("PROFILE", ProfileAction.ADD_TO_CONTACTS.name(), null, null);
		}

		/**
		 * This and the messenger-style menu, options and profile-call methods below all carry
		 * label SMS. In reports they are told apart only by action.
		 */
		public static void trackCatalogWhatsappBio() {
			logEvent("PROFILE", ProfileAction.CATALOG_WHATSAPP_BIO.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogWhatsappMenu() {
			logEvent("PROFILE", ProfileAction.CATALOG_WHATSAPP_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogTelegramMenu() {
			logEvent("PROFILE", ProfileAction.CATALOG_TELEGRAM_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		/**
		 * Both branches send action SEND. The label is CALL when isCall is true and SMS otherwise.
		 */
		public static void trackSend(boolean isCall) {
			if (isCall) {
				logEvent("PROFILE", ProfileAction.SEND.name(), ProfileLabel.CALL.name(), null);
			}else {
				logEvent("PROFILE", ProfileAction.SEND.name(), ProfileLabel.SMS.name(), null);
			}
		}

		public static void trackTelegramOptionsMenu() {
			logEvent("PROFILE", ProfileAction.TELEGRAM_OPTIONS_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackViberOptionsMenu() {
			logEvent("PROFILE", ProfileAction.VIBER_OPTIONS_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackWhatsappOptionsMenu() {
			logEvent("PROFILE", ProfileAction.WHATSAPP_OPTIONS_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogTelegramOptionsMenu() {
			logEvent("PROFILE", ProfileAction.CATALOG_TELEGRAM_OPTIONS_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogViberOptionsMenu() {
			logEvent("PROFILE", ProfileAction.CATALOG_VIBER_OPTIONS_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogWhatsappOptionsMenu() {
			logEvent("PROFILE", ProfileAction.CATALOG_WHATSAPP_OPTIONS_MENU.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogTelegramProfileCalls() {
			logEvent("PROFILE", ProfileAction.CATALOG_TELEGRAM_PROFILE_CALLS.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogViberProfileCalls() {
			logEvent("PROFILE", ProfileAction.CATALOG_VIBER_PROFILE_CALLS.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackCatalogWhatsappProfileCalls() {
			logEvent("PROFILE", ProfileAction.CATALOG_WHATSAPP_PROFILE_CALLS.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackTelegramMenuLargeBtn() {
			logEvent("PROFILE", ProfileAction.TELEGRAM_MENU_LARGE_BTN.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackTelegramProfileCalls() {
			logEvent("PROFILE", ProfileAction.TELEGRAM_PROFILE_CALLS.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackViberProfileCalls() {
			logEvent("PROFILE", ProfileAction.VIBER_PROFILE_CALLS.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackWhatsappMenuLargeBtn() {
			logEvent("PROFILE", ProfileAction.WHATSAPP_MENU_LARGE_BTN.name(), ProfileLabel.SMS.name(), null);
		}

		public static void trackWhatsappProfileCalls() {
			logEvent("PROFILE", ProfileAction.WHATSAPP_PROFILE_CALLS.name(), ProfileLabel.SMS.name(), null);
		}


	}

	/**
	 * Events under category SMS_HISTORY.
	 */
	public static class SmsHistoryEvents {

		private enum SmsHistoryAction {
			SHOW,
			EDIT,
			SEARCH,
			MASS_SELECTION,
			LIKE,
			DISLIKE,
			COMMENT,
			TAG,
			SUGGEST
		}

		private enum SmsHistoryLabel {
			SMS_HISTORY,
			SMS,
			MASS_SELECTION_SPAM,
			MASS_SELECTION_DELETE,
			MASS_SELECTION_UNSPAM,
			LIKE,
			DISLIKE,
			COMMENT,
			TAG,
			SUGGEST
		}

		/**
		 * Spam and delete share action MASS_SELECTION, so both produce Firebase event
		 * "sms_history_mass_selection". Only the label in the bundle tells them apart.
		 */
		public static void trackMassSpam() {
			logEvent("SMS_HISTORY", SmsHistoryAction.MASS_SELECTION.name(), SmsHistoryLabel.MASS_SELECTION_SPAM.name(), null);
		}

		public static void trackMassDelete() {
			logEvent("SMS_HISTORY", SmsHistoryAction.MASS_SELECTION.name(), SmsHistoryLabel.MASS_SELECTION_DELETE.name(), null);
		}

	}

	/**
	 * Same pattern as SmsHistoryEvents, under category CALL_HISTORY. The two mass-selection
	 * methods likewise differ only by label.
	 */
	public static class CallHistoryEvents {

		private enum CallHistoryAction {
			SHOW,
			EDIT,
			SEARCH,
			MASS_SELECTION,
			LIKE,
			DISLIKE,
			COMMENT,
			TAG,
			SUGGEST
		}

		private enum CallHistoryLabel {
			CALL_HISTORY,
			CALL,
			MASS_SELECTION_SPAM,
			MASS_SELECTION_DELETE,
			MASS_SELECTION_UNSPAM,
			LIKE,
			DISLIKE,
			COMMENT,
			TAG,
			SUGGEST
		}

		public static void trackCallMassSpam() {
			logEvent("CALL_HISTORY", CallHistoryAction.MASS_SELECTION.name(), CallHistoryLabel.MASS_SELECTION_SPAM.name(), null);
		}

		public static void trackCallMassDelete() {
			logEvent("CALL_HISTORY", CallHistoryAction.MASS_SELECTION.name(), CallHistoryLabel.MASS_SELECTION_DELETE.name(), null);
		}
	}

	/**
	 * Events under category SETTINGS. The edit methods send the caller's int as the value, widened
	 * to long.
	 */
	public static class SettingsEvents {
		
		private enum SettingsAction {
			EDIT,
			RESYNC,
			SHOW,
			SIGN_OUT,
			ICON_DISABLE
		}

		private enum SettingsLabel {
			PROFILES,
			BLOCK_NUMBERS,
			SHOW_WIDGET,
			WIDGET_STYLE,
			WIDGET_SIZE,
			SHOW_APP,
			ABOUT,
			AGREEMENT,
			ICONS
		}

		public static void trackResync() {
			logEvent("SETTINGS", SettingsAction.RESYNC.name(), null, null);
		}

		/**
		 * viewType is passed through unchanged as the value. For example, 2 becomes value 2 with
		 * label WIDGET_STYLE.
		 */
		public static void trackEditWidgetStyle(int viewType) {
			logEvent("SETTINGS", SettingsAction.EDIT.name(), SettingsLabel.WIDGET_STYLE.name(), (long) viewType);
		}

		public static void trackEditWidgetSize(int viewType) {
			logEvent("SETTINGS", SettingsAction.EDIT.name(), SettingsLabel.WIDGET_SIZE.name(), (long) viewType);
		}

		public static void trackEditBlockNumbers(int viewType) {
			logEvent("SETTINGS", SettingsAction.EDIT.name(), SettingsLabel.BLOCK_NUMBERS.name(), (long) viewType);
		}

		/**
		 * Only selectedItem 1 and 2 log anything, and both send the same SHOW/ABOUT event. Any
		 * other number sends nothing.
		 */
		public static void trackShowAbout(int selectedItem) {
			switch (selectedItem) {
				case 1:
					logEvent("SETTINGS", SettingsAction.SHOW.name(), SettingsLabel.ABOUT.name(), null);
					break;
				case 2:
					logEvent("SETTINGS", SettingsAction.SHOW.name(), SettingsLabel.ABOUT.name(), null);
					break;
			}
		}

		public static void trackDisableIcon() {
			logEvent("SETTINGS", SettingsAction.ICON_DISABLE.name(), SettingsLabel.ICONS.name(), null);
		}

		public static void trackEditProfiles(int viewType) {
			logEvent("SETTINGS", SettingsAction.EDIT.name(), SettingsLabel.PROFILES.name(), (long) viewType);
		}

		public static void trackEditShowWidget(int viewType) {
			logEvent("SETTINGS", SettingsAction.EDIT.name(), SettingsLabel.SHOW_WIDGET.name(), (long) viewType);
		}

		public static void trackEditShowApp(int viewType) {
			logEvent("SETTINGS", SettingsAction.EDIT.name(), SettingsLabel.SHOW_APP.name(), (long) viewType);
		}
	}

	/**
	 * Events under category WIDGET.
	 */
	public static class WidgetEvents {

		private enum WidgetAction {
			SHOW,
			BAN,
			UNBAN,
			SEND,
			ADD,
			ADD_TO_CONTACTS,
			RATE,
			EDIT,
			REMOVE,
			GO_TO
		}

		private enum WidgetLabel {
			NAME,
			PROFILE,
			WIDGET,
			USER,
			USER_PROFILE
		}

		/**
		 * Sends action SHOW with label NAME and the caller's viewType as the value.
		 */
		public static void trackWidgetShow(int viewType) {
			logEvent("WIDGET", WidgetAction.SHOW.name(), WidgetLabel.NAME.name(), (long) viewType);
		}

	}

	/**
	 * Events under category MESSENGER.
	 */
	public static class MessengerEvents {

		private enum MessengerAction {
			OPEN,
			SEND,
			ADD,
			REMOVE,
			SHOW,
			CREATE,
			SELECT
		}

		private enum MessengerLabel {
			CHATLIST,
			CHAT,
			ATTACHMENT,
			MENU
		}

		public static void trackCreateChat() {
			logEvent("MESSENGER", MessengerAction.CREATE.name(), MessengerLabel.CHAT.name(), null);
		}

		public static void trackSendChat(boolean isFirstTimeOpened) {
			// The value is 1 when isFirstTimeOpened is true and 2 otherwise, not the 1 and 0 that
			// trackBan uses.
			logEvent("MESSENGER", MessengerAction.SEND.name(), MessengerLabel.CHAT.name(), isFirstTimeOpened ? 1L : 2L);
		}

		public static void trackOpenChat(boolean isFirstTime) {
			logEvent("MESSENGER", MessengerAction.OPEN.name(), MessengerLabel.CHAT.name(), isFirstTime ? 1L : 2L);
		}

		public static void trackOpenChatList() {
			logEvent("MESSENGER", MessengerAction.OPEN.name(), MessengerLabel.CHATLIST.name(), null);
		}

		/**
		 * The menu item id becomes the event value, widened to long.
		 */
		public static void trackSelectMenu(int itemId) {
			logEvent("MESSENGER", MessengerAction.SELECT.name(), MessengerLabel.MENU.name(), (long) itemId);
		}
	}

	/**
	 * Events under category REGISTRATION. RegistrationAction is public so that callers can choose
	 * which step to report.
	 */
	public static class RegistrationEvents {

		public enum RegistrationAction {
			NEW_USER,
			CALL_ME,
			FIRST_SYNC,
			SKIP_REGISTRATION,
			RETURN_REGISTRATION,
			FLASH_CALL,
			FACEBOOK,
			CHOOSE_MODE_OPEN,
			AGREEMENT_OPEN,
			SELECT_AUTH_OPEN,
			AUTH_SUCCESS,
			PERMISSIONS_OPEN,
			PERMISSIONS_START
		}

		private enum RegistrationLabel {
			REGISTRATION,
			AUTHORIZATION,
			FLASH_CALL_SUCCESS,
			FLASH_CALL_NOT_INITIATED,
			FLASH_CALL_FAILED,
			FACEBOOK_SUCCESS,
			FACEBOOK_FAILED,
			FACEBOOK_CANCELED
		}

		public static void trackRegistrationStep(RegistrationAction registrationStep) {
			// The step name serves as both action and label. For AUTH_SUCCESS, Firebase receives
			// "registration_auth_success" with label AUTH_SUCCESS in the bundle.
			logEvent("REGISTRATION", registrationStep.name(), registrationStep.name(), null);
		}

		public static void trackFirstSync() {
			logEvent("REGISTRATION", RegistrationAction.FIRST_SYNC.name(), null, null);
		}

		public static void trackFlashCallNotInitiated() {
			// Flash-call outcomes share action FLASH_CALL and differ only by label.
			logEvent("REGISTRATION", RegistrationAction.FLASH_CALL.name(), RegistrationLabel.FLASH_CALL_NOT_INITIATED.name(), null);
		}

		public static void trackFlashCallFailed() {
			logEvent("REGISTRATION", RegistrationAction.FLASH_CALL.name(), RegistrationLabel.FLASH_CALL_FAILED.name(), null);
		}
	}

	/**
	 * Events under category SERVER.
	 */
	public static class ServerEvents {

		public enum ServerAction {
			NUMBER_NOT_FOUND_IN_DB,
			SERVER_NOT_REACHABLE
		}

		private enum ServerErrorCode {
			Error404,
			Error400,
			Error
		}

		public static void trackNumberNotFound() {
			// Always sends label Error400 and value 400, whatever the actual response was.
			logEvent("SERVER", ServerAction.NUMBER_NOT_FOUND_IN_DB.name(), ServerErrorCode.Error400.name(), 400L);
		}

		/**
		 * The caller's string is used as the action, and the label is an empty string rather than
		 * null. trackServerNotReachable("sync") would produce Firebase event "server_sync".
		 */
		public static void trackServerNotReachable(String from) {
			logEvent("SERVER", from, "", null);
		}

	}

	/**
	 * Events under category "server-api-error", one per failed request, keyed by endpoint.
	 */
	public static class ServerApiErrorEvents {

		private enum ServerApiErrorCode {
			Error
		}

		/**
		 * Constant names are sent verbatim as the action, so renaming a constant changes the
		 * reported event name.
		 */
		public enum ServerApiEndpoint {
			POST_ping,
			GET_comments,
			GET_person_by_phone,
			GET_person_by_phones,
			GET_person_by_profile,
			GET_likes,
			PUT_likes,
			POST_comments,
			PUT_comments,
			POST_bans,
			DELETE_bans,
			POST_profiles,
			POST_profiles_confirm,
			POST_contacts,
			POST_contacts_avatar,
			GET_contacts,
			POST_person_numbusted_by_phones,
			PUT_avatar_profiles,
			GET_like_by_number,
			GET_bans,
			POST_share_profiles,
			DELETE_comments,
			POST_comments_spam,
			POST_profiles_phones,
			POST_profiles_phones_confirm,
			POST_profiles_phones_remove,
			POST_profiles_callme,
			GET_branding_predefined,
			GET_jabber_auth,
			GET_feed,
			GET_social_badges_by_profile,
			POST_profiles_suggested,
			GET_profiles_suggested,
			POST_upload_image,
			GET_identified_persons_count,
			GET_contacts_me,
			POST_tag_add,
			GET_drop_chat,
			POST_sub_add,
			GET_subs_status,
			POST_ping2,
			POST_antispy,
			POST_tag_add_v3,
			POST_tag_remove_v3,
			POST_phone_type_add,
			POST_phone_type_remove,
			POST_delete_data,
			POST_report_spam_name,
			POST_auth_fb,
			POST_FCM_token,
			POST_get_search_counter,
			POST_set_my_profile_name,
			POST_my_profile_avatar,
			POST_my_profile_branding,
			GET_daily_quest,
			POST_daily_quest,
			GET_numcy_balance,
			GET_comment_list,
			GET_comment_list_my,
			POST_comment_v6,
			POST_edit_comment_v6,
			POST_delete_comment_v6,
			POST_buy_numcy,
			POST_hide_comment,
			POST_report_comment,
			POST_renew_comment,
			POST_cancel_hide_comment,
			GET_numcy_subscriptions_comments,
			POST_show_daily_quest,
			POST_agreement_accept,
			POST_daily_quest_finish,
			GET_quest_calendar,
			POST_notice_v6,
			POST_edit_notice_v6,
			POST_delete_notice_v6,
			GET_auth_details,
			POST_auth_agreement,
			GET_auth_check,
			POST_auth_precheck,
			GET_v6_contacts,
			POST_checks_overlimit_enable,
			POST_ping_v6,
			GET_push_settings,
			POST_push_settings,
			GET_person_profile_v11_search,
			POST_checks_overlimit_disable,
			GET_person_my_profile_v16,
			GET_v9_main_load,
			POST_v9_poll_add,
			GET_v9_poll_scheme,
			GET_v9_poll_get,
			GET_person_by_phone_incoming,
			GET_person_by_phone_outgoing,
			POST_report_spam_name_by_profile_id,
			GET_comment_list_by_profile_id,
			POST_poll_add_by_profile_id,
			GET_details_by_profile_id,
			GET_person_profile_by_id,
			GET_profile_going_get,
			POST_profile_going_set,
			GET_main_history,
			POST_history_delete,
			GET_version_to_update,
			GET_apk,
			GET_webview_token,
			GET_catalog_list
		}

		/**
		 * trackApiError(ServerApiEndpoint.GET_feed, 500) sends action GET_feed, label Error and
		 * value 500 to the trackers. Firebase receives events "server-api-error_get_feed" and
		 * "server-api-error".
		 */
		public static void trackApiError(ServerApiEndpoint endpoint, int responseCode) {
			logEvent("server-api-error", endpoint.name(), ServerApiErrorCode.Error.name(), (long) responseCode);
		}
	}

	/**
	 * Events under category NEURO_OWL, each without label or value.
	 */
	public static class NeuroOwlEvents {

		private enum NeuroOwlAction {
			NEUROOWL_REPORT_NO_SUBS,
			NEUROOWL_REPORT_FIRST,
			NEUROOWL_REPORT_GENERATE,
			NEUROOWL_REPORT_OPEN,
			NEUROOWL_REPORT_LIKE,
			NEUROOWL_REPORT_DISLIKE,
			NEUROOWL_REPORT_SHARE,
			NEUROOWL_REPORT_PAGE_RIGHT,
			NEUROOWL_REPORT_PAGE_LEFT
		}

		public static void trackNoSubsReport() {
			logEvent("NEURO_OWL", NeuroOwlAction.NEUROOWL_REPORT_NO_SUBS.name(), null, null);
		}

		public static void trackFirstReport() {
			logEvent("NEURO_OWL", NeuroOwlAction.NEUROOWL_REPORT_FIRST.name(), null, null);
		}

		public static void trackGenerateReport() {
			logEvent("NEURO_OWL", NeuroOwlAction.NEUROOWL_REPORT_GENERATE.name(), null, null);
		}

		public static void trackLikeReport(boolean isLike) {
			// Starts from the like action and switches to dislike only when isLike is false.
			String event = NeuroOwlAction.NEUROOWL_REPORT_LIKE.name();
			
			if (!isLike) {
				event = NeuroOwlAction.NEUROOWL_REPORT_DISLIKE.name();
			}
			
			logEvent("NEURO_OWL", event, null, null);
		}

		public static void trackShareReport() {
			logEvent("NEURO_OWL", NeuroOwlAction.NEUROOWL_REPORT_SHARE.name(), null, null);
		}

		public static void trackPageReport(boolean isRightPage) {
			// Defaults to the left-page action. isRightPage set to true switches it to the
			// right-page one.
			String event = NeuroOwlAction.NEUROOWL_REPORT_PAGE_LEFT.name();
			
			if (isRightPage) {
				event = NeuroOwlAction.NEUROOWL_REPORT_PAGE_RIGHT.name();
			}
			
			logEvent("NEURO_OWL", event, null, null);
		}
	}

	/**
	 * Events under category PAID.
	 */
	public static class PaidEvents {

		private enum PaidAction {
			ACTIVE_USER,
			UNITY_AD_START,
			UNITY_AD_CLICK,
			UNITY_AD_COMPLETE,
			UNITY_AD_ERROR
		}

		/**
		 * Logs ACTIVE_USER only when needTrack is true and more than 604,800,000 ms (7 × 24 ×
		 * 3,600,000) have passed since the time stored in App. Exactly seven days is not enough,
		 * and a stored time later than now also blocks the event.
		 */
		public static void trackActiveUser(boolean needTrack) {
			long currentTime = System.currentTimeMillis();

			// at most once a week (in milliseconds)
			if (needTrack && currentTime - App.getInstance().getLastActiveUserTrackTime() > 604800000L) {
				// The new time is stored before logging. A second call within the same week finds
				// the fresh timestamp and is skipped.
				App.getInstance().setLastActiveUserTrackTime(currentTime);
				logEvent("PAID", PaidAction.ACTIVE_USER.name(), null, null);
			}
		}

		public static void trackUnityAdStart() {
			logEvent("PAID", PaidAction.UNITY_AD_START.name(), null, null);
		}

		public static void trackUnityAdClick() {
			logEvent("PAID", PaidAction.UNITY_AD_CLICK.name(), null, null);
		}

		public static void trackUnityAdComplete() {
			logEvent("PAID", PaidAction.UNITY_AD_COMPLETE.name(), null, null);
		}

		public static void trackUnityAdError() {
			logEvent("PAID", PaidAction.UNITY_AD_ERROR.name(), null, null);
		}
	}

	/**
	 * Events under category DIALER. The call direction appears in both action and label.
	 */
	public static class DialerEvents {

		private enum DialerAction {
			CALL_INCOMING,
			CALL_OUTGOING
		}

		private enum DialerLabel {
			INCOMING,
			OUTGOING
		}

		public static void trackIncomingCall() {
			logEvent("DIALER", DialerAction.CALL_INCOMING.name(), DialerLabel.INCOMING.name(), null);
		}

		public static void trackOutgoingCall() {
			logEvent("DIALER", DialerAction.CALL_OUTGOING.name(), DialerLabel.OUTGOING.name(), null);
		}
	}

	/**
	 * Events under category NOTES, each sent with only an action.
	 */
	public static class NotesEvents {

		private enum NotesAction {
			OPEN,
			MORE,
			GOTO_PROFILE,
			SEARCH_START,
			SYNC_FILED,
			DELETED,
			SHOW_WELCOME_WINDOW,
			NOTES_CREATE_FROM_LIST_START,
			NOTES_CREATE_FROM_LIST_WRITE
		}

		public static void trackOpen() {
			logEvent("NOTES", NotesAction.OPEN.name(), null, null);
		}

		public static void trackMore() {
			logEvent("NOTES", NotesAction.MORE.name(), null, null);
		}

		public static void trackGotoProfile() {
			logEvent("NOTES", NotesAction.GOTO_PROFILE.name(), null, null);
		}

		public static void trackSearchStart() {
			logEvent("NOTES", NotesAction.SEARCH_START.name(), null, null);
		}

		public static void trackSyncFiled() {
			logEvent("NOTES", NotesAction.SYNC_FILED.name(), null, null);
		}

		public static void trackDeleted() {
			logEvent("NOTES", NotesAction.DELETED.name(), null, null);
		}

		public static void trackShowWelcomeWindow() {
			logEvent("NOTES", NotesAction.SHOW_WELCOME_WINDOW.name(), null, null);
		}

		public static void trackCreateFromListStart() {
			logEvent("NOTES", NotesAction.NOTES_CREATE_FROM_LIST_START.name(), null, null);
		}

		public static void trackCreateFromListWrite() {
			logEvent("NOTES", NotesAction.NOTES_CREATE_FROM_LIST_WRITE.name(), null, null);
		}
	}

	/**
	 * Events under category BUY_SUBSCRIPTIONS. SubscriptionProduct constant names become the
	 * action strings.
	 */
	public static class SubscriptionEvents {

		public enum SubscriptionProduct {
			SPY_1_MONTH,
			SPY_1_MONTH_APPGALLERY,
			SPY_3_MONTH,
			SPY_3_MONTH_APPGALLERY,
			SPY_12_MONTH,
			ANTISPY_1_MONTH,
			ANTISPY_3_MONTH,
			ANTISPY_12_MONTH,
			PACKAGE_1_MONTH,
			PACKAGE_1_MONTH_APPGALLERY,
			PACKAGE_3_MONTH,
			PACKAGE_3_MONTH_APPGALLERY,
			PACKAGE_12_MONTH,
			PRO_INAPP,
			PRO_INAPP_APPGALLERY,
			NUMCY_6,
			NUMCY_6_APPGALLERY,
			NUMCY_25,
			NUMCY_25_APPGALLERY,
			NUMCY_100,
			NUMCY_100_APPGALLERY,
			NUMCY_1000,
			NUMCY_1000_APPGALLERY,
			SERVER_ERROR
		}

		public static void trackServerError() {
			// SERVER_ERROR fills both action and label, giving Firebase event
			// "buy_subscriptions_server_error".
			logEvent("BUY_SUBSCRIPTIONS", SubscriptionProduct.SERVER_ERROR.name(), SubscriptionProduct.SERVER_ERROR.name(), null);
		}

	}
}
