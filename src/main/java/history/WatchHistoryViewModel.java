/*
 * Keeps watch-history entries in a local SQLite table and exposes them as LiveData. Each write
 * (insert, update or clear) runs its statement on the calling thread, then re-reads the whole
 * table and posts the new list. The constructor loads the first list synchronously, and the
 * database helper it opens is closed when the ViewModel is cleared.
 */
package history;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch history, kept in a SQLite database on the device: one entry per title. Inserting a
 * title already there replaces its entry and makes it the newest; updating keeps its place.
 * getItems lists the entries oldest first and is refreshed after every change.
 */
public class WatchHistoryViewModel extends AndroidViewModel {
    private static final String TABLE = "watch_history";
    private final WatchDb db;
    private final MutableLiveData<List<WatchItem>> items;

    public WatchHistoryViewModel(@NonNull Application application) {
        super(application);
        db = new WatchDb(application);
        // Reads the database on the constructing thread so observers get a list at once instead of
        // null.
        items = new MutableLiveData<>(load());
    }

    public void insert(WatchItem item) {
        // content_id is UNIQUE, so REPLACE deletes the old row and inserts a new one with a fresh
        // AUTOINCREMENT id, moving the entry to the end of the id order.
        db.getWritableDatabase().insertWithOnConflict(TABLE, null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
        // postValue allows calls from any thread; observers see only the latest of several quick
        // posts.
        items.postValue(load());
    }

    public void update(WatchItem item) {
        // Matches on content_id only; if no row has that id, nothing changes and no entry is
        // added.
        db.getWritableDatabase().update(TABLE, values(item), "content_id = ?", new String[]{item.getContentId()});
        items.postValue(load());
    }

    public LiveData<List<WatchItem>> getItems() {
        return items;
    }

    public void clearHistory() {
        // AUTOINCREMENT never reuses ids, even after this delete, so id order stays insertion
        // order.
        db.getWritableDatabase().delete(TABLE, null, null);
        items.postValue(load());
    }

    @Override
    protected void onCleared() {
        db.close();
    }

    private List<WatchItem> load() {
        List<WatchItem> list = new ArrayList<>();
        // The getter indexes below follow this projection's column order; try-with-resources
        // closes the cursor even if a read throws.
        try (Cursor c = db.getReadableDatabase().query(TABLE, new String[]{"content_id", "title", "image_url", "progress",
                "position", "stream_url", "content_type", "server_type"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new WatchItem(c.getString(0), c.getString(1), c.getString(2), c.getFloat(3), c.getLong(4),
                        c.getString(5), c.getString(6), c.getString(7)));
            }
        }
        return list;
    }

    private static ContentValues values(WatchItem item) {
        ContentValues v = new ContentValues();
        v.put("content_id", item.getContentId());
        v.put("title", item.getTitle());
        v.put("image_url", item.getImageUrl());
        v.put("progress", item.getProgress());
        v.put("position", item.getPosition());
        v.put("stream_url", item.getStreamUrl());
        v.put("content_type", item.getContentType());
        v.put("server_type", item.getServerType());
        return v;
    }

    private static class WatchDb extends SQLiteOpenHelper {
        WatchDb(Context context) {
            super(context, "watch_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE constraint on content_id is what the REPLACE in insert relies on to swap
            // out an existing entry.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT UNIQUE, "
                    + "title TEXT, image_url TEXT, progress REAL, position INTEGER, stream_url TEXT, content_type TEXT, "
                    + "server_type TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
