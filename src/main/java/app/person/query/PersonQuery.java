/*
 * Builds the SQL for a derived "persons" table, in which each phone row is joined with its
 * suggested, local, server and average profile data and with vote totals grouped per person, and
 * turns one cursor row of that table into a PersonInfo. personColumns and personColumnList name
 * the aliases that personProjections produces, so callers can select them through the "persons"
 * alias. A lazily created singleton also reads and writes the saved contact name for a phone
 * number.
 */
package app.person.query;

import android.database.Cursor;
import android.text.TextUtils;

import common.CommonColumns;
import app.model.PersonInfo;
import analytics.CursorUtils;

import java.util.Collections;
import java.util.Locale;

public class PersonQuery {

	/**
	 * Every entry is an alias defined in personProjections, qualified with the "persons" alias
	 * that buildPersonsSubquery gives the derived table; the two lists must stay in step when a
	 * column is added.
	 */
	public static final String[] personColumns = new String[]{
			// person id
			"persons.person_id",
			// phone id
			"persons.persons_phone_id",
			// current rating
			"persons.persons_my_rating",
			// phone number
			"persons.persons_number",
			// suggested name
			"persons.persons_suggested_name",
			// prefer my name if suggested name exists
			"persons.persons_suggested_prefer_my",
			// local name
			"persons.persons_local_name",
			// local avatar
			"persons.persons_local_avatar",
			// local id
			"persons.persons_local_id",
			// profile name
			"persons.persons_profile_name",
			// profile avatar
			"persons.persons_profile_avatar",
			// profile likes
			"persons.persons_profile_likes",
			// profile dislikes
			"persons.persons_profile_dislikes",
			// profile id
			"persons.persons_profile_id",
			// profile server id
			"persons.persons_profile_server_id",
			// average name
			"persons.persons_average_name",
			// average avatar
			"persons.persons_average_avatar",
			// average id
			"persons.persons_average_id",
			// is banned
			"persons.persons_is_banned",
			// summed like votes
			"persons.persons_likes",
			// summed dislike votes
			"persons.persons_dislikes",
			// search column
			"persons.persons_search",
	};

	public static final String personColumnList = TextUtils.join(",", personColumns);

	/**
	 * Gives every phones_profiles row a person key: the local profile id when set, else 'p' plus
	 * the profile id, else 'pi' plus the row's own id. For example, local null, profile 12 gives
	 * 'p12'; both null with row id 5 gives 'pi5'. Rows that share a key are treated as one person.
	 */
	private static final String personIdExpression = String.format(Locale.ENGLISH,
			"ifnull(%s, 'p' || ifnull(%s, 'i' || %s))",
			PhonesProfilesContract.Columns.qualify("local_profile_id"),
			PhonesProfilesContract.Columns.qualify("profile_id"),
			PhonesProfilesContract.Columns.qualify(CommonColumns.ID));

	/**
	 * Each entry renames a joined column to the alias that personColumns and readPerson use. In
	 * SQL, a '||' with a NULL operand yields NULL, so a name is NULL unless both its first and
	 * last parts are set.
	 */
	private static final String[] personProjections = new String[]{
			// phone number
			String.format(Locale.ENGLISH, "%s.%s as %s", "phones", "number", "persons_number"),
			// phone id
			String.format(Locale.ENGLISH, "%s.%s as %s", "phones", CommonColumns.ID, "persons_phone_id"),
			// phone my rating
			String.format(Locale.ENGLISH, "%s.%s as %s", "phones", "my_rating", "persons_my_rating"),
			// search column
			String.format(Locale.ENGLISH,
					"ifnull(%s.%s, '') || ifnull(%s.%s, '') || ifnull(%s.%s, '') || %s.%s as %s",
					"local_profiles", "search_column",
					"average_profiles", "search",
					"suggested", "suggested_search",
					"phones", "number",
					"persons_search"),

			// name for suggestions
			String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s", "suggested", "suggested_first_name", "suggested", "suggested_last_name", "persons_suggested_name"),
			// prefer my name if suggested name exists
			String.format(Locale.ENGLISH, "%s.%s as %s", "suggested", "suggested_prefer_my", "persons_suggested_prefer_my"),
			// name for local profiles
			String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s", "local_profiles", "first_name", "local_profiles", "last_name", "persons_local_name"),
			// local avatar file
			String.format(Locale.ENGLISH, "%s.%s as %s", "local_profiles", "avatar", "persons_local_avatar"),
			// local profile id
			String.format(Locale.ENGLISH, "%s.%s as %s", "local_profiles", CommonColumns.ID, "persons_local_id"),
			// name for profiles
			String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s", "profiles", "first_name", "profiles", "last_name", "persons_profile_name"),
			// profiles avatar file
			String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "avatar", "persons_profile_avatar"),
			// profile likes
			String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "likes", "persons_profile_likes"),
			// profile dislikes
			String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "dislikes", "persons_profile_dislikes"),
			// profile id
			String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", CommonColumns.ID, "persons_profile_id"),
			// profile server id
			String.format(Locale.ENGLISH, "%s.%s as %s", "profiles", "server_id", "persons_profile_server_id"),
			// name for averages
			String.format(Locale.ENGLISH, "%s.%s || ' ' || %s.%s as %s", "average_profiles", "first_name", "average_profiles", "last_name", "persons_average_name"),
			// averages avatar file
			String.format(Locale.ENGLISH, "%s.%s as %s", "average_profiles", "avatar", "persons_average_avatar"),
			// average id
			String.format(Locale.ENGLISH, "%s.%s as %s", "average_profiles", CommonColumns.ID, "persons_average_id"),

			// add computed column for likes
			String.format(Locale.ENGLISH, "%s as %s", "temp_likes", "persons_likes"),
			// add computed column for dislikes
			String.format(Locale.ENGLISH, "%s as %s", "temp_dislikes", "persons_dislikes"),
			// add computed column for bans
			String.format(Locale.ENGLISH, "%s as %s", "temp_is_banned", "persons_is_banned"),
			// add computed column for person id
			String.format(Locale.ENGLISH, "%s as %s", personIdExpression, "person_id")
	};

	/**
	 * Prefixes with the derived table's alias, so "persons_number" becomes
	 * "persons.persons_number".
	 */
	public static String qualifyPersonColumn(String columnName)
	{
		return "persons"
				.concat(".")
				.concat(columnName);
	}

	/**
	 * Builds a parenthesised, aliased subquery for use in a caller's FROM clause. It depends on
	 * the shared personIdExpression to group vote totals by person in the inner table and to join
	 * them back to each phone row.
	 */
	public static String buildPersonsSubquery()
	{
		// Totals votes across all phones that share a person key, so two phones of one local
		// profile with 3 and 4 likes both get 7. max(is_banned) makes the person banned when any
		// of those phones is banned.
		String groupedPhonesTable = String.format(Locale.ENGLISH, "(SELECT " +
						" %s as %s, " +
						" sum(%s) as %s, " +
						" sum(%s) as %s, " +
						" max(%s) as %s " +
						" FROM " +
						" %s " +

						" %s GROUP BY %s) AS %s",

				// person id
				personIdExpression, "temp_person_id",
				// likes
				"likes", "temp_likes",
				// dislikes
				"dislikes", "temp_dislikes",
				// is banned
				"is_banned", "temp_is_banned",
				// phones joined with phones_profiles
				"phones",
				JoinClauseBuilder.buildJoin(
						"phones_profiles",
						PhonesProfilesContract.Columns.qualify("phone_id"),
						PhonesContract.Columns.qualify(CommonColumns.ID)),
				"temp_person_id",
				// table name alias
				"table_likes");

		// person table
		return String.format(Locale.ENGLISH, " (SELECT * FROM " +
						" (SELECT %s FROM %s " +
						"%s " +
						"%s " +
						"%s " +
						"%s " +
						"%s " +
						"%s) " +
						"WHERE ifnull(%s, 0) > 0 ORDER BY %s) " +
						" AS %s ",

				TextUtils.join(", ", personProjections),
				"phones_profiles",

				JoinClauseBuilder.buildJoin(
						"phones",
						PhonesProfilesContract.Columns.qualify("phone_id"),
						PhonesContract.Columns.qualify(CommonColumns.ID)),

				JoinClauseBuilder.buildJoin(
						"suggested",
						"suggested_number",
						PhonesContract.Columns.qualify("number")),

				JoinClauseBuilder.buildJoin(
						"profiles",
						PhonesProfilesContract.Columns.qualify("profile_id"),
						ProfilesContract.Columns.qualify(CommonColumns.ID)),

				JoinClauseBuilder.buildJoin(
						"local_profiles",
						PhonesProfilesContract.Columns.qualify("local_profile_id"),
						LocalProfilesContract.Columns.qualify(CommonColumns.ID)),

				JoinClauseBuilder.buildJoin(
						"average_profiles",
						PhonesProfilesContract.Columns.qualify("average_profile_id"),
						AverageProfilesContract.Columns.qualify(CommonColumns.ID)),

				JoinClauseBuilder.buildJoin(groupedPhonesTable,
						"temp_person_id",
						"person_id"),

				// filter and order
				"persons_phone_id",
				"persons_profile_id",
				// table name alias
				"persons"
		);
	}

	/**
	 * Returns a PersonInfo even when no row can be read, so callers get an empty object instead of
	 * an exception. Columns are found by name, so their order in the cursor does not matter.
	 */
	public static PersonInfo readPerson(Cursor c)
	{
		PersonInfo p = new PersonInfo();
		// A cursor that is null, closed, or not on a row returns the empty PersonInfo as it
		// stands.
		if (c == null || c.isAfterLast() || c.isBeforeFirst() || c.isClosed()) {
			return p;
		}
		p.setNumber(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_number")));
		p.setBanned(CursorUtils.getIntOrZero(c, c.getColumnIndex("persons_is_banned")) == 1);

		// Private numbers keep only the number and ban flag, and skip profile, name and vote data.
		if (p.isPrivateNumber()) {
			return p;
		}

		p.setAverageId(CursorUtils.getLongOrZero(c, c.getColumnIndex("persons_average_id")));
		p.setAverageAvatar(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_average_avatar")));
		p.setAverageName(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_average_name")));
		p.setProfileServerId(CursorUtils.getLongOrZero(c, c.getColumnIndex("persons_profile_server_id")));
		p.setProfileId(CursorUtils.getLongOrZero(c, c.getColumnIndex("persons_profile_id")));
		p.setProfileAvatar(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_profile_avatar")));
		p.setProfileName(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_profile_name")));
		p.setLocalId(CursorUtils.getLongOrZero(c, c.getColumnIndex("persons_local_id")));
		p.setLocalAvatar(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_local_avatar")));
		p.setLocalName(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_local_name")));
		p.setSuggestionName(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_suggested_name")));

		// When the flag is 1, the suggested name replaces the average name that was just set.
		if (CursorUtils.getIntOrZero(c, c.getColumnIndex("persons_suggested_prefer_my")) == 1) {
			p.setAverageName(CursorUtils.getStringOrEmpty(c, c.getColumnIndex("persons_suggested_name")));
		}

		p.setLikes(CursorUtils.getIntOrZero(c, c.getColumnIndex("persons_likes")));
		p.setDislikes(CursorUtils.getIntOrZero(c, c.getColumnIndex("persons_dislikes")));
		p.setMyRating(CursorUtils.getIntOrZero(c, c.getColumnIndex("persons_my_rating")));

		// getColumnIndex returns -1 when a column is absent, so these counts are read only from
		// queries that add them.
		if (c.getColumnIndex("call_count") > 0) {
			p.setCallCount(CursorUtils.getIntOrZero(c, c.getColumnIndex("call_count")));
		}
		if (c.getColumnIndex("sms_count") > 0) {
			p.setSmsCount(CursorUtils.getIntOrZero(c, c.getColumnIndex("sms_count")));
		}

		// The list holds only the single number read from this row.
		p.setNumbers(Collections.singletonList(p.getNumber()));

		// A linked server profile replaces the summed per-person votes with that profile's own
		// counts, for example 7 summed likes become the profile's 2.
		if (p.getProfileId() > 0L) {
			// prefer profile vote counts
			p.setLikes(CursorUtils.getIntOrZero(c, c.getColumnIndex("persons_profile_likes")));
			p.setDislikes(CursorUtils.getIntOrZero(c, c.getColumnIndex("persons_profile_dislikes")));
		}

		return p;
	}

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built object to
	 * other threads.
	 */
	private static volatile PersonQuery instance;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static PersonQuery getInstance()
	{
		if (instance == null) {
			synchronized (PersonQuery.class) {
				if (instance == null) {
					instance = new PersonQuery();
				}
			}
		}
		return instance;
	}

	/**
	 * The name of the contact saved with this number, null when there is none.
	 */
	public PersonResult findByNumber(String number)
	{
		// Inner joins mean only numbers linked to a local profile match. LIMIT 1 takes a single
		// row if several profiles share the number, and try-with-resources closes the cursor on
		// every path.
		try (Cursor c = db.AppDatabase.getInstance().getWritableDatabase().rawQuery(
				"SELECT local_profiles.first_name, local_profiles.last_name FROM phones " +
						"JOIN phones_profiles ON phones_profiles.phone_id = phones._id " +
						"JOIN local_profiles ON local_profiles._id = phones_profiles.local_profile_id " +
						"WHERE phones.number = ? LIMIT 1", new String[]{number})) {
			if (c.moveToFirst()) {
				// A NULL name part becomes an empty string, so a found contact never yields null
				// fields, and null is returned only when no row matches.
				return new PersonResult(c.isNull(0) ? "" : c.getString(0), c.isNull(1) ? "" : c.getString(1));
			}
		}
		return null;
	}

	/**
	 * Sets the display name of the contacts saved with this number.
	 */
	public void updateName(String name, String number)
	{
		android.content.ContentValues cv = new android.content.ContentValues();
		cv.put("display_name", name);
		// Updates every local profile linked to the number through phones_profiles, not just one.
		// The number is bound as a parameter, not spliced into the SQL.
		db.AppDatabase.getInstance().getWritableDatabase().update("local_profiles", cv,
				"_id IN (SELECT phones_profiles.local_profile_id FROM phones_profiles " +
						"JOIN phones ON phones._id = phones_profiles.phone_id WHERE phones.number = ?)",
				new String[]{number});
	}

	/**
	 * A contact's first and last name.
	 */
	public static class PersonResult
	{
		private final String firstName;
		private final String lastName;

		/**
		 * Package-private, so instances come only from this package, such as findByNumber, and
		 * both fields are fixed once built.
		 */
		PersonResult(String firstName, String lastName)
		{
			this.firstName = firstName;
			this.lastName = lastName;
		}

		public String getFirstName()
		{
			return firstName;
		}

		public String getLastName()
		{
			return lastName;
		}
	}
}
