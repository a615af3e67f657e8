/*
 * An SQLiteOpenHelper that stores whole objects as Gson JSON strings, one row per object, in four
 * tables created on first open. put and read are the only paths into the data column. put encodes
 * an object and replaces any row with the same id. read decodes the lowest-id row or gives null.
 * Many public methods are plain aliases of one another, so callers reach the same row through
 * several names.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.User;
import org.telbevia.app.network.model.config.Configuration;

/**
 * The signed-in user, the server configuration (row 1, with its data version), the app config part
 * of it and the subscription status, each kept as its JSON in its own table.
 */
public class LocalDatabase extends SQLiteOpenHelper {
    /**
     * Written next to each configuration row and reported by getDataVersion; it is separate from
     * the schema version passed to the helper.
     */
    private static final int DATA_VERSION = 1;
    private final Gson gson = new Gson();

    public LocalDatabase(Context context) {
        // Schema version 1; onCreate runs only when the database file doesn't exist yet.
        super(context, "telbevia.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE configuration (id INTEGER PRIMARY KEY, data_version INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE app_config (id INTEGER PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE subscription (id INTEGER PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * values may arrive pre-filled, as insertConfiguration does with data_version; id and data are
     * added to it here.
     */
    private void put(String table, long id, Object value, ContentValues values) {
        values.put("id", id);
        values.put("data", gson.toJson(value));
        // CONFLICT_REPLACE makes saving under an existing id overwrite that row instead of adding
        // another.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private <T> T read(String table, Class<T> type) {
        // Ordered by id with limit "1", so only the lowest-id row is read; an empty table gives
        // null.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"data"}, null, null, null, null, "id", "1")) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), type) : null;
        }
    }

    private void clearTable(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    public void saveUser(User user) {
        put("user", 1, user, new ContentValues());
    }

    public void insertUserData(User user) {
        saveUser(user);
    }

    /** Never null: with nobody signed in it is a user without an id. */
    public User getUser() {
        User user = read("user", User.class);
        return user != null ? user : new User();
    }

    public int getUserCount() {
        // saveUser writes only id 1, so through this class the count is 0 or 1.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "user");
    }

    public void clearUser() {
        clearTable("user");
    }

    public void deleteUserData() {
        clearUser();
    }

    public void clearUserSession() {
        clearUser();
    }

    public void saveSubscription(ActiveStatus activeStatus) {
        put("subscription", 1, activeStatus, new ContentValues());
    }

    public void saveActiveStatus(ActiveStatus activeStatus) {
        saveSubscription(activeStatus);
    }

    public int getActiveCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "subscription");
    }

    public void clearSubscription() {
        clearTable("subscription");
    }

    public void clear() {
        clearSubscription();
    }

    public void deleteAllActiveStatus() {
        clearSubscription();
    }

    public void deleteAllSubscriptions() {
        clearSubscription();
    }

    public void insertConfiguration(Configuration configuration, long id) {
        ContentValues values = new ContentValues();
        values.put("data_version", DATA_VERSION);
        put("configuration", id, configuration, values);
        // The app config part is kept as its own row under the same id, so it can be read or
        // cleared apart from the rest.
        put("app_config", id, configuration.getAppConfig(), new ContentValues());
    }

    public void saveConfiguration(Configuration configuration) {
        insertConfiguration(configuration, 1);
    }

    public Configuration getConfiguration() {
        // The lowest id wins when several configuration rows exist; null when none is stored.
        return read("configuration", Configuration.class);
    }

    public Configuration getConfig() {
        return getConfiguration();
    }

    /** The data version of the stored configuration, 0 when none is stored. */
    public int getDataVersion() {
        // IFNULL turns the empty table's NULL into 0, e.g. 1 right after saveConfiguration and 0
        // after clearConfiguration.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT IFNULL(MAX(data_version), 0) FROM configuration", null);
    }

    public void clearConfiguration() {
        // Leaves app_config untouched; clearAppConfig must be called too to drop both.
        clearTable("configuration");
    }

    public void clearAppConfig() {
        clearTable("app_config");
    }
}
