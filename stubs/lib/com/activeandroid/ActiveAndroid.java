// Stand-in for ActiveAndroid (com.activeandroid, not served by any registry): opens the app's SQLite
// database; each model's table is made from its annotations when the model is first used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> made = new HashSet<>();

    public static synchronized void initialize(Context context) {
        dispose();
        // The name and version are fixed and onUpgrade is empty, so unlike ActiveAndroid, the
        // manifest's database name and version settings and any migration scripts do nothing.
        helper = new SQLiteOpenHelper(context, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void dispose() {
        if (helper != null) helper.close();
        helper = null;
        made.clear();
    }

    static synchronized SQLiteDatabase database(Class<? extends Model> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (made.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + Model.table(type) + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : Model.columns(type)) {
                boolean number = f.getType().isPrimitive() || Number.class.isAssignableFrom(f.getType());
                sql.append(", ").append(f.getAnnotation(Column.class).name()).append(number ? " INTEGER" : " TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
