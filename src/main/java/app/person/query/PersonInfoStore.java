package app.person.query;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;

/**
 * The server's details about a number (region, operator, flags, pinned comment...), as last received.
 */
public class PersonInfoStore {

    private static final String STORE = "person_info";

    private static volatile PersonInfoStore instance;

    public static PersonInfoStore getInstance() {
        if (instance == null) {
            synchronized (PersonInfoStore.class) {
                if (instance == null) {
                    instance = new PersonInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the model under its number; true when it changed.
     */
    public boolean save(PersonModel personModel) {
        if (personModel.getNumber() == null) {
            return false;
        }
        boolean changed = KeyValueCache.put(STORE, personModel.getNumber(), personModel);
        if (changed) {
            KeyValueCache.put(STORE + ".time", personModel.getNumber(), System.currentTimeMillis());
        }
        return changed;
    }

    /**
     * The number's details; all empty when none were received.
     */
    public InfoRecord getRecord(String number) {
        PersonModel model = KeyValueCache.get(STORE, number, PersonModel.class);
        Long time = KeyValueCache.get(STORE + ".time", number, Long.class);
        return new InfoRecord(model, time == null ? 0L : time);
    }

    public int getCommentsCount(String number) {
        PersonModel model = KeyValueCache.get(STORE, number, PersonModel.class);
        return model == null ? 0 : model.getCommentsCount();
    }

    /**
     * Details of one number, read from the kept model.
     */
    public static class InfoRecord {

        private final PersonModel model;
        private final long updatedTime;

        InfoRecord(PersonModel model, long updatedTime) {
            this.model = model;
            this.updatedTime = updatedTime;
        }

        public String getRegion() {
            return model == null ? "" : model.getRegion();
        }

        public String getOperator() {
            return model == null ? "" : model.getCarrier();
        }

        public String getBranding() {
            return model == null ? "" : model.getBrandingString();
        }

        public int getContactsCount() {
            return model == null ? 0 : model.getContactsCount();
        }

        public int getRank() {
            return 0;
        }

        public int getAntispy() {
            return model == null ? 0 : model.getAntispy();
        }

        public int getPro() {
            return model != null && model.isPro() ? 1 : 0;
        }

        public int getNumberType() {
            return 0;
        }

        public String getPhoneType() {
            return model == null ? "" : model.getPhoneType();
        }

        public String getMyPhoneType() {
            return "";
        }

        public String getPartialNumber() {
            return model == null ? "" : model.getPartialNumber();
        }

        public String getOwnerName() {
            return "";
        }

        public String getPinnedNote() {
            return "";
        }

        public float getRatingIndex() {
            return model == null ? 0f : model.getIndex();
        }

        public long getMyCommentId() {
            return model == null ? 0L : model.getMyCommentId();
        }

        public long getUpdatedTime() {
            return updatedTime;
        }

        public long getLastSeen() {
            return model == null ? 0L : model.getLastSeen();
        }

        public int getSpy() {
            return model != null && model.isSpySubscription() ? 1 : 0;
        }

        public boolean isVerified() {
            return model != null && model.isVerified();
        }

        public boolean isUnwanted() {
            return model != null && model.isUnwanted();
        }

        public boolean isHidden() {
            return model != null && model.isHidden();
        }

        public boolean isManyCalls() {
            return model != null && model.isManyCalls();
        }

        public PersonV11Model.PinnedComment getPinnedComment() {
            return model == null ? null : model.getPinnedComment();
        }

        public PersonV11Model.Polls.Show getShowPolls() {
            return model == null || model.getPolls() == null ? null : model.getPolls().getShowPolls();
        }
    }
}
