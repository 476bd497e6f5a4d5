package app.db.queries;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import ru.galnelio.osnova.db.dao.SubsiteDao_Impl;

public final class SubsiteQueryCallback implements Function1 {
    public final String argument;
    public final int firstValue;
    public final int secondValue;
    public final SubsiteDao_Impl dao;

    /**
     * The constructor takes (firstValue, secondValue, argument, dao), but rangedQuery takes the
     * argument first. Swapping the two ints changes what rangedQuery receives.
     */
    public SubsiteQueryCallback(int i, int i2, String str, SubsiteDao_Impl subsiteDao_Impl) {
        this.argument = str;
        this.firstValue = i;
        this.secondValue = i2;
        this.dao = subsiteDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        SubsiteDao_Impl subsiteDao_Impl = this.dao;
        SQLiteConnection __db = (SQLiteConnection) obj;
        return SubsiteDao_Impl.rangedQuery(this.argument, this.firstValue, this.secondValue, subsiteDao_Impl, __db);
    }
}
