package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PollQuestionModel;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.JsonMapper;
import app.core.PollManager;
import db.AppDatabase;

/**
 * The top tags the server gave a number, kept to rebuild its tag list offline.
 */
public class AgreementData {

    private static volatile AgreementData instance;

    public static AgreementData getInstance() {
        if (instance == null) {
            synchronized (AgreementData.class) {
                if (instance == null) {
                    instance = new AgreementData();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    public void save(String number, PersonV11Model.TagsTop tagsTop) {
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("json", JsonMapper.getInstance().toJson(tagsTop));
        db().insertWithOnConflict("tags_top", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<AgreementItem> getItems(String number) {
        try (Cursor c = db().query("tags_top", new String[]{"json"}, "number = ?", new String[]{number},
                null, null, null)) {
            if (c.moveToFirst()) {
                return fromTagsTop(JsonMapper.getInstance().fromJson(c.getString(0), PersonV11Model.TagsTop.class));
            }
        }
        return new ArrayList<>();
    }

    /**
     * The tags the top tags carry: the caller type (person or company) when it is known, and the
     * "spam" tag counting the users who tagged the number as spam (the red badge, type -2).
     */
    public static ArrayList<AgreementItem> fromTagsTop(PersonV11Model.TagsTop tagsTop) {
        ArrayList<AgreementItem> items = new ArrayList<>();
        if (tagsTop != null && tagsTop.getCallerType() != null && tagsTop.getCallerType().getId() != 0) {
            long id = tagsTop.getCallerType().getId();
            items.add(new AgreementItem("callerType", id, callerTypeName(id), 0, 0f, 0, 0));
        }
        if (tagsTop != null && tagsTop.getSpam() > 0) {
            items.add(new AgreementItem("spam", -2, "", tagsTop.getSpam(), 0f, 0, 0));
        }
        return items;
    }

    /**
     * The caller type's name from the poll scheme the app keeps, or "" before the scheme is loaded.
     */
    private static String callerTypeName(long id) {
        HashMap<String, PollQuestionModel> scheme = PollManager.loadPollQuestions();
        if (scheme != null && scheme.get("CALLER_TYPE") != null) {
            for (PollQuestionModel.QuestionVariant variant : scheme.get("CALLER_TYPE").getVariants()) {
                if (variant.getId() == id) return variant.getName();
            }
        }
        return "";
    }

    /**
     * One tag of a number: its key and type, name, count, score and the drawables that show it.
     */
    public static class AgreementItem {

        private String key;
        private long typeId;
        private String name;
        private int count;
        private float score;
        private int iconRes;
        private int backgroundRes;

        public AgreementItem(String key, long typeId, String name, int count, float score, int iconRes,
                             int backgroundRes) {
            this.key = key;
            this.typeId = typeId;
            this.name = name;
            this.count = count;
            this.score = score;
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
        }

        public AgreementItem copy() {
            return new AgreementItem(key, typeId, name, count, score, iconRes, backgroundRes);
        }

        public String getKey() {
            return key;
        }

        public long getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public float getScore() {
            return score;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }
    }
}
