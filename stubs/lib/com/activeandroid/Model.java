// Stand-in for ActiveAndroid's Model (com.activeandroid, not served by any registry): a row of the
// table its subclass names, its fields the annotated columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    /**
     * Inserts the row, or updates it once it has an id; returns the id.
     */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String name = f.getAnnotation(Column.class).name();
                if (v == null) values.putNull(name);
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) id = ActiveAndroid.database(getClass()).insert(table(getClass()), null, values);
        else ActiveAndroid.database(getClass()).update(table(getClass()), values, "Id=?", new String[]{String.valueOf(id)});
        return id;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        List<T> rows = query(type, "Id=?", new String[]{String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T extends Model> List<T> query(Class<T> type, String where, String[] args, String orderBy) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = ActiveAndroid.database(type).query(table(type), null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                ((Model) row).id = c.getLong(c.getColumnIndexOrThrow("Id"));
                for (Field f : columns(type)) {
                    int i = c.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                    Class<?> t = f.getType();
                    if (c.isNull(i)) continue;
                    // Only int, long and String fields are read back by type. ActiveAndroid also
                    // handles booleans, floating types and Model references.
                    if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                    else f.set(row, c.getString(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    static String table(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class)) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
