package app.data;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.person.query.ContactDatabase;

/**
 * A number with the numbers linked to it through a shared contact, profile or average profile.
 */
public class LocalNumbers {

    /**
     * Stored records by number.
     */
    public final Map<String, ContactDatabase.NumberRecord> records = new HashMap<>();

    /**
     * Profile id of each record id, -1 for a record without a profile.
     */
    public final Map<Long, Long> profileIds = new HashMap<>();

    /**
     * Ids of the linked contacts (local profiles).
     */
    public final Set<Long> contactIds = new LinkedHashSet<>();

    /**
     * Ids of the linked average profiles.
     */
    public final Set<Long> averageIds = new LinkedHashSet<>();
}
