/*
 * Stores SDK beans in one local SQLite database, mapping each bean class to a table through
 * reflection. A class's table exists only after ensureTable has been called for it, so call that
 * first. findAll, count and delete then filter rows with a WhereBuilder. saveAll inserts beans and
 * writes the new row ids back into their _id fields, and deleteAll removes rows by those ids. All
 * columns come from columns(), so the same fields are written, read and created.
 */
package com.bralefen.sdk.hjbase.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralefen.sdk.base.db.condition.WhereBuilder;
import com.qihoo.livecloud.plugin.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's local tables. A bean class is a table named after the class: its public int, long and
 * String fields are the columns, and an int field {@code _id} is the row id.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;

    /**
     * Lazily creates one helper for the whole process. The method is synchronized, so concurrent
     * first calls still share one instance.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    private DbHelper() {
        super(AppConfig.getAppContext(), "bralefen_sdk.db", null, 1);
    }

    /**
     * The schema is created on demand by ensureTable rather than here, so the database starts
     * without tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * getFields includes inherited public fields. Fields of other types are neither created, read
     * nor saved.
     */
    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field f : cls.getFields()) {
            Class<?> t = f.getType();
            if (!Modifier.isStatic(f.getModifiers()) && (t == int.class || t == long.class || t == String.class)) {
                fields.add(f);
            }
        }
        return fields;
    }

    private static String table(Class<?> cls) {
        return cls.getSimpleName();
    }

    public void ensureTable(Class<?> cls) {
        // IF NOT EXISTS leaves an existing table unchanged, so fields added to a class later get
        // no column. Example: a class with int _id, String name and long time gives "CREATE TABLE
        // IF NOT EXISTS Foo (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER)",
        // although field order can vary.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(cls) + " (");
        String sep = "";
        for (Field f : columns(cls)) {
            sql.append(sep).append(f.getName());
            if (f.getName().equals("_id")) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            sep = ", ";
        }
        getWritableDatabase().execSQL(sql.append(')').toString());
    }

    /**
     * Returns one new bean per matching row. Each bean needs a public no-argument constructor.
     */
    public List<Object> findAll(Class<?> cls, WhereBuilder where) {
        List<Object> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(table(cls), null, where.getClause(), where.getArgs(), null, null, null);
        try {
            while (c.moveToNext()) {
                Object bean = cls.newInstance();
                for (Field f : columns(cls)) {
                    int i = c.getColumnIndex(f.getName());
                    if (f.getType() == String.class) {
                        f.set(bean, c.getString(i));
                    } else if (f.getType() == long.class) {
                        f.setLong(bean, c.getLong(i));
                    } else {
                        f.setInt(bean, c.getInt(i));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked exceptions. The finally block still closes the
            // cursor.
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public long count(Class<?> cls, WhereBuilder where) {
        // Counts the rows that match the clause without loading them.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table(cls), where.getClause(), where.getArgs());
    }

    public void delete(Class<?> cls, WhereBuilder where) {
        getWritableDatabase().delete(table(cls), where.getClause(), where.getArgs());
    }

    /**
     * Each bean is inserted on its own, without a transaction, so beans saved before a failure
     * stay saved.
     */
    public void saveAll(List<?> beans) {
        try {
            for (Object bean : beans) {
                ContentValues values = new ContentValues();
                for (Field f : columns(bean.getClass())) {
                    // _id is left out so that SQLite assigns the row id.
                    if (!f.getName().equals("_id")) {
                        Object v = f.get(bean);
                        // Values are stored as text. INTEGER columns convert numeric text back to
                        // integers by SQLite's column affinity.
                        values.put(f.getName(), v == null ? null : String.valueOf(v));
                    }
                }
                long id = getWritableDatabase().insert(table(bean.getClass()), null, values);
                Field idField = bean.getClass().getField("_id");
                // The row id returned by insert is written into the bean, so deleteAll can later
                // find the row.
                idField.setInt(bean, (int) id);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Deletes the rows of the given beans by their _id.
     */
    public void deleteAll(List<?> beans) {
        try {
            for (Object bean : beans) {
                int id = bean.getClass().getField("_id").getInt(bean);
                // Each bean's row is removed by its own delete statement.
                getWritableDatabase().delete(table(bean.getClass()), "_id = ?", new String[]{String.valueOf(id)});
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
