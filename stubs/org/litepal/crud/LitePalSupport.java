// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport): save() inserts the row,
// or updates it when it already has an id; delete() removes it. The id is a plain field, so a model
// passed on as Gson JSON keeps it.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean save() {
        if (isSaved()) {
            return LitePal.database(getClass()).update(LitePal.table(getClass()), LitePal.values(this),
                    "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = LitePal.database(getClass()).insert(LitePal.table(getClass()), null, LitePal.values(this));
        if (id > 0) baseObjId = id;
        return id > 0;
    }

    public int delete() {
        if (!isSaved()) return 0;
        int rows = LitePal.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }
}
