// Stand-in for LitePal's DataSupport, which Maven Central does not serve: an in-memory table per model class.
package org.litepal.crud;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {
    private static final Map<Class<?>, List<Object>> tables = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return new ArrayList<>((List<T>) table(modelClass));
    }

    /**
     * Deletes the rows matching conditions of the form "column = ?" joined by "and".
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        List<Object> rows = table(modelClass);
        int before = rows.size();
        for (Object row : new ArrayList<>(rows)) {
            if (matches(row, conditions)) {
                rows.remove(row);
            }
        }
        return before - rows.size();
    }

    private static boolean matches(Object row, String... conditions) {
        if (conditions.length == 0) {
            return true;
        }
        String[] parts = conditions[0].split("(?i)\\s+and\\s+");
        for (int i = 0; i < parts.length; i++) {
            String column = parts[i].split("=")[0].trim();
            try {
                Field field = row.getClass().getDeclaredField(column);
                field.setAccessible(true);
                if (!String.valueOf(field.get(row)).equals(conditions[i + 1])) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    private static List<Object> table(Class<?> modelClass) {
        List<Object> rows = tables.get(modelClass);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(modelClass, rows);
        }
        return rows;
    }
}
