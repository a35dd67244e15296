package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.PersonV11Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.JsonMapper;
import db.AppDatabase;

/**
 * The user's answers to the polls about a number, one group per poll.
 */
public class CommentGroupData {

    private static volatile CommentGroupData instance;

    public static CommentGroupData getInstance() {
        if (instance == null) {
            synchronized (CommentGroupData.class) {
                if (instance == null) {
                    instance = new CommentGroupData();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Replaces the number's stored answers with the given ones, by poll.
     */
    public void save(String number, Map<String, List<PersonV11Model.Polls.PollAnswer>> answers) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("poll_answers", "number = ?", new String[]{number});
            for (Map.Entry<String, List<PersonV11Model.Polls.PollAnswer>> poll : answers.entrySet()) {
                CommentGroupItem item = new CommentGroupItem();
                item.setKey(poll.getKey());
                item.setPhoneNumber(number);
                StringBuilder text = new StringBuilder();
                for (PersonV11Model.Polls.PollAnswer answer : poll.getValue()) {
                    item.addAnswer(answer.getStep(), answer.getValueId());
                    text.append(answer.getStep()).append(":").append(answer.getValueId()).append(";");
                }
                item.setAnswers(text.toString());
                saveItem(db, item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void saveItem(SQLiteDatabase db, CommentGroupItem item) {
        ContentValues cv = new ContentValues();
        cv.put("number", item.phoneNumber);
        cv.put("poll_key", item.key);
        cv.put("json", JsonMapper.getInstance().toJson(item));
        db.insertWithOnConflict("poll_answers", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<CommentGroupItem> getItems(String number) {
        ArrayList<CommentGroupItem> items = new ArrayList<>();
        try (Cursor c = db().query("poll_answers", new String[]{"json"}, "number = ?", new String[]{number},
                null, null, "_id")) {
            while (c.moveToNext()) {
                items.add(JsonMapper.getInstance().fromJson(c.getString(0), CommentGroupItem.class));
            }
        }
        return items;
    }

    /**
     * The answers given to one poll about one number.
     */
    public static class CommentGroupItem {

        private String key = "";
        private String phoneNumber = "";
        private String answersText = "";
        private ArrayList<CommentGroupAnswer> answers = new ArrayList<>();

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        /**
         * The answers in "step:value;" form.
         */
        public void setAnswers(String answersText) {
            this.answersText = answersText;
        }

        public ArrayList<CommentGroupAnswer> getAnswers() {
            return answers;
        }

        public void addAnswer(String step, long valueId) {
            answers.add(new CommentGroupAnswer(step, String.valueOf(valueId)));
        }
    }

    /**
     * One answer: the poll step and the chosen value.
     */
    public static class CommentGroupAnswer {

        private final String step;
        private final String type;

        public CommentGroupAnswer(String step, String type) {
            this.step = step;
            this.type = type;
        }

        public String getStep() {
            return step;
        }

        public String getType() {
            return type;
        }
    }
}
