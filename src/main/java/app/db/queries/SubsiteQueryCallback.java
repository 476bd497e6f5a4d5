/*
 * Forwards the SQLiteConnection passed to invoke to SubsiteDao_Impl.rangedQuery, along with the
 * string and two int values captured at construction, and returns the query's result unchanged.
 */
package app.db.queries;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import ru.galnelio.osnova.db.dao.SubsiteDao_Impl;

public final class SubsiteQueryCallback implements Function1 {
    public final String argument;
    public final int firstValue;
    public final int secondValue;
    public final SubsiteDao_Impl dao;

    public SubsiteQueryCallback(int firstValue, int secondValue, String argument, SubsiteDao_Impl subsiteDao_Impl) {
        this.argument = argument;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.dao = subsiteDao_Impl;
    }

    @Override
    public final Object invoke(Object connectionArg) {
        SubsiteDao_Impl subsiteDao_Impl = this.dao;
        SQLiteConnection __db = (SQLiteConnection) connectionArg;
        // The ints go to the query in field order, firstValue before secondValue, after the
        // argument string; both are int, so swapping them still compiles.
        return SubsiteDao_Impl.rangedQuery(this.argument, this.firstValue, this.secondValue, subsiteDao_Impl, __db);
    }
}
