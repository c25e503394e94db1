// Stand-in for LitePal's DataSupport, which Maven Central does not serve: each model class is a table of an SQLite database (litepal.db in the app's databases, or the file -Dlitepal.db names).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A model's table is named after its class and has an id column plus one column per field of a
 * plain type (numbers, booleans, strings); it is made on first use.
 */
public class DataSupport {
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    /**
     * Stores this object as a new row.
     */
    public boolean save() {
        synchronized (DataSupport.class) {
            return insert();
        }
    }

    private boolean insert() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            return db(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The rows with these ids, or every row when no id is given.
     */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String where = null;
        String[] args = null;
        if (ids.length > 0) {
            StringBuilder marks = new StringBuilder();
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                marks.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids[i]);
            }
            where = "id in (" + marks + ")";
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T row = modelClass.newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        field.set(row, read(cursor, column, field.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Deletes the rows matching conditions[0] (e.g. "vid = ?"), the other conditions being its
     * values; every row when there is no condition. Returns how many rows went.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return db(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        }
        return cursor.getString(column);
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class
                || type == Boolean.class) {
            return "integer";
        }
        return null;
    }

    /**
     * The model's own fields (and those of its superclasses below DataSupport) that have a column.
     */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && columnType(field.getType()) != null
                        && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The database of the running application, with the model's table made if it is missing.
     */
    private static SQLiteDatabase db(Class<?> modelClass) {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application to keep LitePal's database in", e);
        }
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            helper = new SQLiteOpenHelper(context, System.getProperty("litepal.db", "litepal.db"), null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helperContext = context;
        }
        StringBuilder sql = new StringBuilder("create table if not exists " + modelClass.getSimpleName()
                + " (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
