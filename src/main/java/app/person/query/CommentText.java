package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.api.models.PersonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import analytics.JsonMapper;
import db.AppDatabase;

/**
 * The user's private notes on numbers, one per number.
 */
public class CommentText {

    private static volatile CommentText instance;

    private volatile boolean notesChanged;

    public static CommentText getInstance() {
        if (instance == null) {
            synchronized (CommentText.class) {
                if (instance == null) {
                    instance = new CommentText();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    public boolean isNotesChanged() {
        return notesChanged;
    }

    public void setNotesChanged(boolean notesChanged) {
        this.notesChanged = notesChanged;
    }

    /**
     * The note on a number; an empty one (no id, no text) when there is none.
     */
    public CommentTextStyle getNote(String number) {
        CommentTextStyle note = new CommentTextStyle();
        note.setNumber(number);
        try (Cursor c = db().query("notes", new String[]{"note_id", "text"}, "number = ?", new String[]{number},
                null, null, null)) {
            if (c.moveToFirst()) {
                note.setNoteId(c.getLong(0));
                note.setText(c.getString(1));
            }
        }
        return note;
    }

    public CommentTextStyle parse(String number) {
        return getNote(number);
    }

    public long addComment(CommentTextStyle note) {
        long id = db().insertWithOnConflict("notes", null, toValues(note), SQLiteDatabase.CONFLICT_REPLACE);
        notesChanged = true;
        return id;
    }

    public int updateComment(CommentTextStyle note) {
        int count = db().update("notes", toValues(note), "number = ?", new String[]{note.getNumber()});
        notesChanged = true;
        return count;
    }

    public int removeComment(long noteId) {
        int count = db().delete("notes", "note_id = ?", new String[]{String.valueOf(noteId)});
        notesChanged = true;
        return count;
    }

    /**
     * Keeps the note the profile came with; true when the stored note changed.
     */
    public boolean save(PersonModel personModel, String phoneNumber) {
        if (personModel.getNotice() == null || TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        CommentTextStyle note = new CommentTextStyle(personModel.getNotice().getId(), personModel.getNotice().getText());
        note.setNumber(phoneNumber);
        CommentTextStyle old = getNote(phoneNumber);
        if (old.getNoteId() == note.getNoteId() && TextUtils.equals(old.getText(), note.getText())) {
            return false;
        }
        addComment(note);
        return true;
    }

    /**
     * Replaces the stored notes with the server's list.
     */
    public void saveNotes(List<NoteModel> notes) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("notes", null, null);
            for (NoteModel note : notes) {
                ContentValues cv = new ContentValues();
                cv.put("note_id", note.getNoteId());
                cv.put("number", note.getNumber());
                cv.put("text", note.getText());
                cv.put("updated_at", note.getUpdatedAt());
                cv.put("json", JsonMapper.getInstance().toJson(note));
                db.insertWithOnConflict("notes", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A page of notes, newest first, whose number or text contains query; the map's single key
     * is the number of all matching notes.
     */
    public Map<Integer, List<NoteModel>> getNotes(int limit, int offset, String query) {
        String where = null;
        String[] args = null;
        if (!TextUtils.isEmpty(query)) {
            where = "number LIKE ? OR text LIKE ?";
            args = new String[]{"%" + query + "%", "%" + query + "%"};
        }
        int total;
        try (Cursor c = db().query("notes", new String[]{"count(*)"}, where, args, null, null, null)) {
            total = c.moveToFirst() ? c.getInt(0) : 0;
        }
        List<NoteModel> page = new ArrayList<>();
        try (Cursor c = db().query("notes", new String[]{"note_id", "number", "text", "updated_at", "json"}, where, args,
                null, null, "updated_at DESC, _id DESC", offset + "," + limit)) {
            while (c.moveToNext()) {
                NoteModel note = null;
                if (!c.isNull(4)) {
                    note = JsonMapper.getInstance().fromJson(c.getString(4), NoteModel.class);
                }
                if (note == null) {
                    note = new NoteModel();
                }
                note.setNoteId(c.getLong(0));
                note.setNumber(c.getString(1));
                note.setText(c.getString(2));
                note.setUpdatedAt(c.getLong(3));
                page.add(note);
            }
        }
        return Collections.singletonMap(total, page);
    }

    private static ContentValues toValues(CommentTextStyle note) {
        ContentValues cv = new ContentValues();
        cv.put("note_id", note.getNoteId());
        cv.put("number", note.getNumber());
        cv.put("text", note.getText());
        cv.put("updated_at", System.currentTimeMillis() / 1000L);
        cv.putNull("json");
        return cv;
    }

    /**
     * One note: its server id, text and number.
     */
    public static class CommentTextStyle {

        private long noteId;
        private String text;
        private String number;

        public CommentTextStyle() {
        }

        public CommentTextStyle(long noteId, String text) {
            this.noteId = noteId;
            this.text = text;
        }

        public CommentTextStyle(NoteModel note) {
            this.noteId = note.getNoteId();
            this.text = note.getText();
            this.number = note.getNumber();
        }

        public CommentTextStyle copy() {
            CommentTextStyle copy = new CommentTextStyle(noteId, text);
            copy.number = number;
            return copy;
        }

        public long getNoteId() {
            return noteId;
        }

        public void setNoteId(long noteId) {
            this.noteId = noteId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
