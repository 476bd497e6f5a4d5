/*
 * Runs one of two SubsiteDao_Impl string queries on the SQLiteConnection passed to invoke, using
 * the string argument and DAO captured at construction. Kind 0 selects firstStringQuery, and any
 * other kind selects secondStringQuery.
 */
package app.db.queries;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import ru.galnelio.osnova.db.dao.SubsiteDao_Impl;

public final class SubsiteDaoCallback implements Function1 {
    public final String argument;
    public final SubsiteDao_Impl dao;
    public final int kind;

    public SubsiteDaoCallback(String argument, SubsiteDao_Impl subsiteDao_Impl, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.dao = subsiteDao_Impl;
    }

    @Override
    public final Object invoke(Object connectionArg) {
        switch (this.kind) {

            case 0:
                SubsiteDao_Impl subsiteDao_Impl = this.dao;
                // The invoke argument must be a SQLiteConnection; anything else throws
                // ClassCastException before any query runs.
                SQLiteConnection __db = (SQLiteConnection) connectionArg;
                return SubsiteDao_Impl.firstStringQuery(this.argument, subsiteDao_Impl, __db);
            default:
                SubsiteDao_Impl subsiteDao_Impl2 = this.dao;
                SQLiteConnection __db2 = (SQLiteConnection) connectionArg;
                return SubsiteDao_Impl.secondStringQuery(this.argument, subsiteDao_Impl2, __db2);
        }
    }
}
