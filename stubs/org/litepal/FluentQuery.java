// Stand-in for LitePal's query builder (org.litepal.FluentQuery): where(...).find(Class) on SQLite.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        // Rows always come back sorted by id, unlike LitePal, whose find adds no ordering unless
        // order() is called.
        try (Cursor cursor = LitePal.database(modelClass).query(LitePal.table(modelClass), null,
                LitePal.selection(conditions), LitePal.args(conditions), null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                LitePal.read(cursor, model);
                model.assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
