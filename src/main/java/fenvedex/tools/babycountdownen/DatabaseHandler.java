/*
 * Stores to-do tasks in one SQLite table of auto-numbered rows, each with a name and an integer
 * checked flag. getAllTasks reads every row sorted by id, which returns them in the order addTask
 * inserted them. deleteAll empties the table, so a caller can save a reordered list by clearing it
 * and adding the items again.
 */
package fenvedex.tools.babycountdownen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store for the to-do list: a single "tasks" table read back in insertion order.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, "tasks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, checked INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored task and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS tasks");
        onCreate(db);
    }

    public List<Task> getAllTasks() {
        List<Task> tasks = new ArrayList<>();
        Cursor c = getReadableDatabase().query("tasks", new String[]{"id", "name", "checked"},
                null, null, null, null, "id ASC");
        try {
            while (c.moveToNext())
                tasks.add(new Task(c.getInt(0), c.getString(1), c.getInt(2)));
        } finally {
            c.close();
        }
        return tasks;
    }

    public void addTask(Task task) {
        ContentValues values = new ContentValues();
        values.put("name", task.getName());
        // The Task's int flag is stored as given, with no check limiting it to 0 or 1.
        values.put("checked", task.isChecked());
        getWritableDatabase().insert("tasks", null, values);
    }

    public void deleteAll() {
        getWritableDatabase().delete("tasks", null, null);
    }

}
