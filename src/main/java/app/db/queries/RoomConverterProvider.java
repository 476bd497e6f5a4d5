/*
 * Supplies a Room type converter on demand. Each invoke picks a converter class by kind, passes it
 * through the database's r method, and casts the result. The kind and database are fixed at
 * construction, so one instance always returns the same converter type.
 */
package app.db.queries;

import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import ru.galnelio.osnova.db.converters.EmbedEntryPojoConverter;
import ru.galnelio.osnova.db.converters.EntityTypeConverter;
import ru.galnelio.osnova.db.dao.CommentsDao_Impl;
import ru.galnelio.osnova.db.dao.EntryDao_Impl;
import ru.galnelio.osnova.db.dao.SubsiteDao_Impl;

public final class RoomConverterProvider implements Function0 {
    public final int kind;
    public final RoomDatabase database;

    public RoomConverterProvider(RoomDatabase roomDatabase, int kind) {
        this.kind = kind;
        this.database = roomDatabase;
    }

    @Override
    public final Object invoke() {
        RoomDatabase __database = this.database;
        // Kind 2 is the only case that yields EmbedEntryPojoConverter. Kinds 0 and 1 and every
        // other value, negatives included, take an EntityTypeConverter path, so only the value 2
        // changes the result type.
        switch (this.kind) {
            case 0:
                CommentsDao_Impl.Companion commentsCompanion = CommentsDao_Impl.Companion;
                return (EntityTypeConverter) __database.r(Reflection.a.b(EntityTypeConverter.class));
            case 1:
                EntryDao_Impl.Companion entryCompanion = EntryDao_Impl.Companion;
                return (EntityTypeConverter) __database.r(Reflection.a.b(EntityTypeConverter.class));
            case 2:
                EntryDao_Impl.Companion entryCompanion2 = EntryDao_Impl.Companion;
                return (EmbedEntryPojoConverter) __database.r(Reflection.a.b(EmbedEntryPojoConverter.class));
            default:
                SubsiteDao_Impl.Companion subsiteCompanion = SubsiteDao_Impl.Companion;
                return (EntityTypeConverter) __database.r(Reflection.a.b(EntityTypeConverter.class));
        }
    }
}
