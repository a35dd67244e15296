package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.DefaultSmsManager;

/**
 * The app's local database, "torvevex.db"; every store keeps its table here.
 */
public class AppDatabase extends SQLiteOpenHelper {

    public static final String NAME = "torvevex.db";

    private static final int VERSION = 1;

    private static volatile AppDatabase instance;

    protected AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(DefaultSmsManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE suggested(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "created_at DATETIME, " +
                "updated_at DATETIME, " +
                "suggested_first_name TEXT, " +
                "suggested_last_name TEXT, " +
                "suggested_search TEXT, " +
                "suggested_number TEXT, " +
                "suggested_prefer_my TINYINT, " +
                "suggested_moderated TINYINT)");
        db.execSQL("CREATE TABLE phones(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "created_at INTEGER, " +
                "updated_at INTEGER, " +
                "number TEXT UNIQUE, " +
                "callable INTEGER DEFAULT 0, " +
                "main INTEGER DEFAULT 0, " +
                "my_rating INTEGER DEFAULT 0, " +
                "likes INTEGER DEFAULT 0, " +
                "dislikes INTEGER DEFAULT 0, " +
                "is_banned INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE phones_profiles(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "phone_id INTEGER, " +
                "profile_id INTEGER, " +
                "local_profile_id INTEGER, " +
                "average_profile_id INTEGER)");
        db.execSQL("CREATE TABLE local_profiles(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "contact_id INTEGER UNIQUE, " +
                "display_name TEXT, " +
                "first_name TEXT, " +
                "last_name TEXT, " +
                "avatar TEXT, " +
                "search_column TEXT)");
        db.execSQL("CREATE TABLE profiles(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id INTEGER UNIQUE, " +
                "first_name TEXT, " +
                "last_name TEXT, " +
                "avatar TEXT, " +
                "likes INTEGER DEFAULT 0, " +
                "dislikes INTEGER DEFAULT 0, " +
                "is_read INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE average_profiles(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id INTEGER UNIQUE, " +
                "first_name TEXT, " +
                "last_name TEXT, " +
                "avatar TEXT, " +
                "search TEXT, " +
                "likes INTEGER DEFAULT 0, " +
                "dislikes INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE cache(" +
                "store TEXT, " +
                "cache_key TEXT, " +
                "json TEXT, " +
                "PRIMARY KEY(store, cache_key))");
        db.execSQL("CREATE TABLE neuro_owl_reports(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number TEXT, " +
                "report_id TEXT UNIQUE, " +
                "answer TEXT)");
        db.execSQL("CREATE TABLE bans(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number TEXT, " +
                "name TEXT, " +
                "avatar TEXT, " +
                "text TEXT, " +
                "type INTEGER, " +
                "date INTEGER)");
        db.execSQL("CREATE TABLE aftercall_ignore(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number TEXT UNIQUE)");
        db.execSQL("CREATE TABLE ignored_numbers(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number TEXT UNIQUE)");
        db.execSQL("CREATE TABLE block_countries(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "dial_code TEXT UNIQUE, " +
                "name TEXT)");
        db.execSQL("CREATE TABLE block_masks(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "mask TEXT UNIQUE)");
        db.execSQL("CREATE TABLE polls(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "poll_id TEXT UNIQUE, " +
                "end_time INTEGER)");
        db.execSQL("CREATE TABLE notes(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "note_id INTEGER, " +
                "number TEXT UNIQUE, " +
                "text TEXT, " +
                "updated_at INTEGER, " +
                "json TEXT)");
        db.execSQL("CREATE TABLE poll_answers(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number TEXT, " +
                "poll_key TEXT, " +
                "json TEXT, " +
                "UNIQUE(number, poll_key))");
        db.execSQL("CREATE TABLE tags_top(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number TEXT UNIQUE, " +
                "json TEXT)");
        db.execSQL("CREATE TABLE calls(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "call_id INTEGER, " +
                "number TEXT, " +
                "name TEXT, " +
                "label TEXT, " +
                "type INTEGER, " +
                "date INTEGER, " +
                "duration INTEGER, " +
                "account_id TEXT)");
        db.execSQL("CREATE TABLE events(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "type INTEGER, " +
                "source INTEGER, " +
                "status INTEGER, " +
                "date INTEGER, " +
                "name TEXT, " +
                "display_name TEXT, " +
                "count INTEGER, " +
                "message TEXT, " +
                "subtitle TEXT, " +
                "number TEXT, " +
                "read INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE sms(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "sms_id INTEGER, " +
                "thread_id INTEGER, " +
                "address TEXT, " +
                "body TEXT, " +
                "date INTEGER, " +
                "type INTEGER, " +
                "read INTEGER DEFAULT 0, " +
                "seen INTEGER DEFAULT 0, " +
                "status INTEGER DEFAULT -1, " +
                "error_code INTEGER DEFAULT -1, " +
                "notified INTEGER DEFAULT 0, " +
                "sim_id INTEGER DEFAULT -1, " +
                "subscription_id INTEGER DEFAULT -1, " +
                "timestamp TEXT, " +
                "deleted INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
