/*
 * Stores rating rows in the Rating table and reads them back, each paired with the Subsites row
 * whose inAppUniqueTag equals the rating's own inAppUniqueTag. Writes use a replace-on-conflict
 * insert adapter and a shared delete statement. Both are built once in the constructor over the
 * same RoomDatabase and run inside transactions through CoroutinesRoom. Each read method binds its
 * filter and then registers a callable that runs again whenever Subsites or Rating changes. That
 * callable first collects the distinct tags from the Rating rows and fills them with a batched
 * Subsites lookup. It then builds RatingPOJO objects in a second pass over the same cursor.
 */
package ru.galnelio.osnova.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.galnelio.osnova.db.Embeds;
import ru.galnelio.osnova.db.converters.EntityTypeConverter;
import ru.galnelio.osnova.db.entities.DBRating;
import ru.galnelio.osnova.db.entities.DBSubsite;
import ru.galnelio.osnova.db.pojo.RatingPOJO;
import ru.galnelio.osnova.sdk.model.SocialAccount;

public final class RatingDao_Impl implements RatingDao {
  /**
   * Every query, transaction and invalidation-tracker call goes through this database. The
   * constructor also passes it to the insertion adapter and the shared delete statement, so all
   * statements compile against the same connection.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement and reuses it. insert(list) binds each DBRating
   * in turn through bind below and executes it.
   */
  private final EntityInsertionAdapter<DBRating> __insertionAdapterOfDBRating;

  /**
   * A single converter instance decodes the list-valued Subsites columns. It is created here
   * rather than supplied by the database, which is why getRequiredConverters reports none.
   */
  private final EntityTypeConverter __entityTypeConverter = new EntityTypeConverter();

  /**
   * A reusable DELETE statement. Every acquire must be matched by a release, or the statement
   * cannot be handed out again and later calls compile a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTagName;

  public RatingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter ties the SQL text to the binding order. createQuery and bind must
    // agree position by position.
    this.__insertionAdapterOfDBRating = new EntityInsertionAdapter<DBRating>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders follow the column order listed here, and bind must fill slots 1 to
        // 10 in exactly that order. A row that breaks a uniqueness constraint replaces the
        // existing row instead of failing, so inserting the same rating again updates it.
        return "INSERT OR REPLACE INTO `Rating` (`subsiteId`,`position`,`state`,`rating`,`categoryName`,`categoryId`,`tabName`,`tabTag`,`inAppTagName`,`inAppUniqueTag`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBRating value) {
        // subsiteId and state come from primitive getters and are always bound as numbers. Every
        // other field is nullable, and each is null-checked so that NULL is bound instead of
        // passing null to bindString or bindLong.
        stmt.bindLong(1, value.getSubsiteId());
        // A null position is stored as NULL. Under the ORDER BY position ASC used by two
        // observers, SQLite sorts NULL before every number, so unpositioned ratings come first.
        if (value.getPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPosition());
        }
        // state has no null branch, so its getter always supplies a number. The read side also
        // takes state with getInt and no null check.
        stmt.bindLong(3, value.getState());
        if (value.getRating() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRating());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategoryId());
        }
        if (value.getTabName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTabName());
        }
        if (value.getTabTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTabTag());
        }
        // inAppTagName groups the rows. deleteByTagName and all three observers select on this
        // column.
        if (value.getInAppTagName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInAppTagName());
        }
        // inAppUniqueTag is the join key to Subsites. If it is stored as NULL, the rating can
        // never match a subsite, because the later IN lookup never matches NULL, and its
        // RatingPOJO gets a null subsite.
        if (value.getInAppUniqueTag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInAppUniqueTag());
        }
      }
    };
    this.__preparedStmtOfDeleteByTagName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a single placeholder, IN (?) behaves like inAppTagName = ?. Binding null deletes
        // nothing, because a comparison with NULL is never true.
        final String _query = "DELETE FROM Rating WHERE inAppTagName IN (?)";
        return _query;
      }
    };
  }

  /**
   * Fills the values of _map, keyed by inAppUniqueTag, with the matching Subsites rows. Callers
   * put every key in first with a null value, and keys with no matching row keep that null. No
   * transaction is opened here; the method runs inside whatever transaction the caller holds, so
   * callers wrap it together with their Rating read.
   */
  private void __fetchRelationshipsubsitesAsrucmttosnovadbentitiesDBSubsite(
      ArrayMap<String, DBSubsite> _map) {
    // The key set is a live view of _map. It supplies both the bound parameters and the membership
    // check applied to each returned row.
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map leaves nothing to bind, so the method returns before building a query with an
    // empty IN list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: look them up in batches within the bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch map is sized to the limit. For example, 2100 keys under a limit of 999 go out
      // as batches of 999, 999 and 102. Each batch is at or under the limit, so the recursive call
      // always takes the single-query path and recurses at most one level.
      ArrayMap<String, DBSubsite> _tmpInnerMap = new ArrayMap<String, DBSubsite>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied in order by index with null values. The recursive call replaces those
        // nulls with the subsites it finds.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // When _tmpIndex reaches the limit, the batch is full: it is queried, its results are
        // merged back, and the counter starts over for the next batch.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsubsitesAsrucmttosnovadbentitiesDBSubsite(_tmpInnerMap);
          // putAll copies the filled batch back into _map, found subsites and untouched nulls
          // alike. Copying the nulls back is harmless, because those values were already null in
          // _map.
          _map.putAll(_tmpInnerMap);
          // A fresh map for the next batch keeps keys already queried out of the following query.
          _tmpInnerMap = new ArrayMap<String, DBSubsite>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the last partial batch, for example the final 102 keys in the 2100-key case. When
      // the key count is an exact multiple of the limit, _tmpIndex is 0 here and nothing is
      // queried.
      if(_tmpIndex > 0) {
        __fetchRelationshipsubsitesAsrucmttosnovadbentitiesDBSubsite(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returning here means an oversized key set is never bound in one statement. The
      // single-query code below only ever sees maps at or under the limit.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly, and embedded objects use prefix_field names such as
    // cover_extService_data_hash. Each column is read back by name below, so a column added to
    // DBSubsite needs this list and the read code changed together.
    _stringBuilder.append("SELECT `id`,`url`,`type`,`created`,`name`,`description`,`rules`,`avatarUrl`,`karma`,`isMuted`,`isVerified`,`isPlus`,`isEnableWriting`,`isBanned`,`isSubscribed`,`isRecommended`,`isFavorited`,`isUnsubscribable`,`isSubscribedToNewPosts`,`isSubsitesTuned`,`activeUntil`,`pushTopic`,`userHash`,`messengerHash`,`messengerHashExpirationTime`,`canChangeAvatar`,`canChangeCover`,`isOnline`,`onlineStatusText`,`isAvailableForMessenger`,`subscribersAvatars`,`socialAccounts`,`userHashes`,`hashtags`,`threeSubscribersTag`,`threeSubscriptionsTag`,`isAdult`,`isBlurNsfw`,`hidePromoBlocks`,`entryId`,`inAppPosition`,`inAppTagName`,`inAppDataType`,`inAppSaveForever`,`inAppUniqueTag`,`contacts_socials`,`contacts_siteTitle`,`contacts_siteUrl`,`contacts_email`,`contacts_contacts`,`counters_entries`,`counters_comments`,`counters_favorites`,`counters_events`,`counters_vacancies`,`counters_subscribers`,`commentEditor_enabled`,`commentEditor_who`,`commentEditor_text`,`commentEditor_until`,`commentEditor_reason`,`cover_uuid`,`cover_width`,`cover_height`,`cover_type`,`cover_color`,`cover_extService_name`,`cover_extService_id`,`cover_extService_mp4Url`,`cover_extService_data_name`,`cover_extService_data_oId`,`cover_extService_data_vId`,`cover_extService_data_hash`,`bannedInfo_text`,`bannedInfo_until`,`bannedInfo_reason` FROM `Subsites` WHERE `inAppUniqueTag` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one question mark per key, separated by commas. For example, three keys give IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only parameters are the keys; the query has no others.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Parameters are numbered from 1 in the key set's iteration order. The order does not matter,
    // because rows are matched back by the tag they carry.
    for (String _item : __mapKeySet) {
      // A null key binds NULL. IN never matches NULL, so that key keeps a null subsite.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs without a cancellation signal and with maybeCopy set to false, on the caller's thread
    // and inside the caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 when the result has no such column. The method then returns and
      // leaves every value in _map null.
      int _cursorIndexOfInAppUniqueTag = CursorUtil.getColumnIndex(_cursor, "inAppUniqueTag");
      if (_cursorIndexOfInAppUniqueTag == -1) {
        return;
      }
      // The remaining lookups throw instead, since a DBSubsite cannot be built without these
      // columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfRules = CursorUtil.getColumnIndexOrThrow(_cursor, "rules");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfKarma = CursorUtil.getColumnIndexOrThrow(_cursor, "karma");
      final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfIsPlus = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlus");
      final int _cursorIndexOfIsEnableWriting = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnableWriting");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
      final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
      final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
      final int _cursorIndexOfIsFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorited");
      final int _cursorIndexOfIsUnsubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnsubscribable");
      final int _cursorIndexOfIsSubscribedToNewPosts = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribedToNewPosts");
      final int _cursorIndexOfIsSubsitesTuned = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubsitesTuned");
      final int _cursorIndexOfActiveUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntil");
      final int _cursorIndexOfPushTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTopic");
      final int _cursorIndexOfUserHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userHash");
      final int _cursorIndexOfMessengerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "messengerHash");
      final int _cursorIndexOfMessengerHashExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messengerHashExpirationTime");
      final int _cursorIndexOfCanChangeAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeAvatar");
      final int _cursorIndexOfCanChangeCover = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeCover");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfOnlineStatusText = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatusText");
      final int _cursorIndexOfIsAvailableForMessenger = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailableForMessenger");
      final int _cursorIndexOfSubscribersAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribersAvatars");
      final int _cursorIndexOfSocialAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "socialAccounts");
      final int _cursorIndexOfUserHashes = CursorUtil.getColumnIndexOrThrow(_cursor, "userHashes");
      final int _cursorIndexOfHashtags = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtags");
      final int _cursorIndexOfThreeSubscribersTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threeSubscribersTag");
      final int _cursorIndexOfThreeSubscriptionsTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threeSubscriptionsTag");
      final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
      final int _cursorIndexOfIsBlurNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlurNsfw");
      final int _cursorIndexOfHidePromoBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "hidePromoBlocks");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfInAppPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppPosition");
      final int _cursorIndexOfInAppTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppTagName");
      final int _cursorIndexOfInAppDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppDataType");
      final int _cursorIndexOfInAppSaveForever = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppSaveForever");
      // Looked up again with the throwing variant. The column was already found above, so this
      // returns the same index.
      _cursorIndexOfInAppUniqueTag = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppUniqueTag");
      final int _cursorIndexOfContactsSocials = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_socials");
      final int _cursorIndexOfContactsSiteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_siteTitle");
      final int _cursorIndexOfContactsSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_siteUrl");
      final int _cursorIndexOfContactsEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_email");
      final int _cursorIndexOfContactsContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts_contacts");
      final int _cursorIndexOfCountersEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_entries");
      final int _cursorIndexOfCountersComments = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_comments");
      final int _cursorIndexOfCountersFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_favorites");
      final int _cursorIndexOfCountersEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_events");
      final int _cursorIndexOfCountersVacancies = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_vacancies");
      final int _cursorIndexOfCountersSubscribers = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_subscribers");
      final int _cursorIndexOfCommentEditorEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commentEditor_enabled");
      final int _cursorIndexOfCommentEditorWho = CursorUtil.getColumnIndexOrThrow(_cursor, "commentEditor_who");
      final int _cursorIndexOfCommentEditorText = CursorUtil.getColumnIndexOrThrow(_cursor, "commentEditor_text");
      final int _cursorIndexOfCommentEditorUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "commentEditor_until");
      final int _cursorIndexOfCommentEditorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "commentEditor_reason");
      final int _cursorIndexOfCoverUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uuid");
      final int _cursorIndexOfCoverWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_width");
      final int _cursorIndexOfCoverHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_height");
      final int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
      final int _cursorIndexOfCoverColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_color");
      final int _cursorIndexOfCoverExtServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_extService_name");
      final int _cursorIndexOfCoverExtServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_extService_id");
      final int _cursorIndexOfCoverExtServiceMp4Url = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_extService_mp4Url");
      final int _cursorIndexOfCoverExtServiceDataName = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_extService_data_name");
      final int _cursorIndexOfCoverExtServiceDataOId = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_extService_data_oId");
      final int _cursorIndexOfCoverExtServiceDataVId = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_extService_data_vId");
      final int _cursorIndexOfCoverExtServiceDataHash = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_extService_data_hash");
      final int _cursorIndexOfBannedInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "bannedInfo_text");
      final int _cursorIndexOfBannedInfoUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "bannedInfo_until");
      final int _cursorIndexOfBannedInfoReason = CursorUtil.getColumnIndexOrThrow(_cursor, "bannedInfo_reason");
      while (_cursor.moveToNext()) {
        // The tag read from the row is the key its subsite is stored under.
        final String _tmpKey = _cursor.getString(_cursorIndexOfInAppUniqueTag);
        // Only requested keys are written. When batching, each recursive call checks against its
        // own batch's key set.
        if (__mapKeySet.contains(_tmpKey)) {
          final DBSubsite _item_1;
          final int _tmpId;
          // Primitive fields are read directly. Boxed fields such as created check isNull first,
          // so a NULL column becomes null rather than 0.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final Long _tmpCreated;
          if (_cursor.isNull(_cursorIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpRules;
          if (_cursor.isNull(_cursorIndexOfRules)) {
            _tmpRules = null;
          } else {
            _tmpRules = _cursor.getString(_cursorIndexOfRules);
          }
          final String _tmpAvatarUrl;
          if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null;
          } else {
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
          }
          final long _tmpKarma;
          _tmpKarma = _cursor.getLong(_cursorIndexOfKarma);
          final boolean _tmpIsMuted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsMuted);
          // Booleans are stored as integers, and any nonzero value reads as true. For example, 1
          // or 2 gives true and 0 gives false.
          _tmpIsMuted = _tmp != 0;
          final boolean _tmpIsVerified;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVerified);
          _tmpIsVerified = _tmp_1 != 0;
          final Boolean _tmpIsPlus;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsPlus)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlus);
          }
          // Nullable Booleans keep three states. A NULL column stays null, and otherwise the same
          // nonzero rule applies.
          _tmpIsPlus = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpIsEnableWriting;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableWriting);
          _tmpIsEnableWriting = _tmp_3 != 0;
          final boolean _tmpIsBanned;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsBanned);
          _tmpIsBanned = _tmp_4 != 0;
          final Boolean _tmpIsSubscribed;
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfIsSubscribed)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribed);
          }
          _tmpIsSubscribed = _tmp_5 == null ? null : _tmp_5 != 0;
          final boolean _tmpIsRecommended;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecommended);
          _tmpIsRecommended = _tmp_6 != 0;
          final boolean _tmpIsFavorited;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavorited);
          _tmpIsFavorited = _tmp_7 != 0;
          final boolean _tmpIsUnsubscribable;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsUnsubscribable);
          _tmpIsUnsubscribable = _tmp_8 != 0;
          final Boolean _tmpIsSubscribedToNewPosts;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsSubscribedToNewPosts)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsSubscribedToNewPosts);
          }
          _tmpIsSubscribedToNewPosts = _tmp_9 == null ? null : _tmp_9 != 0;
          final boolean _tmpIsSubsitesTuned;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsSubsitesTuned);
          _tmpIsSubsitesTuned = _tmp_10 != 0;
          final long _tmpActiveUntil;
          _tmpActiveUntil = _cursor.getLong(_cursorIndexOfActiveUntil);
          final String _tmpPushTopic;
          if (_cursor.isNull(_cursorIndexOfPushTopic)) {
            _tmpPushTopic = null;
          } else {
            _tmpPushTopic = _cursor.getString(_cursorIndexOfPushTopic);
          }
          final String _tmpUserHash;
          if (_cursor.isNull(_cursorIndexOfUserHash)) {
            _tmpUserHash = null;
          } else {
            _tmpUserHash = _cursor.getString(_cursorIndexOfUserHash);
          }
          final String _tmpMessengerHash;
          if (_cursor.isNull(_cursorIndexOfMessengerHash)) {
            _tmpMessengerHash = null;
          } else {
            _tmpMessengerHash = _cursor.getString(_cursorIndexOfMessengerHash);
          }
          final Long _tmpMessengerHashExpirationTime;
          if (_cursor.isNull(_cursorIndexOfMessengerHashExpirationTime)) {
            _tmpMessengerHashExpirationTime = null;
          } else {
            _tmpMessengerHashExpirationTime = _cursor.getLong(_cursorIndexOfMessengerHashExpirationTime);
          }
          final boolean _tmpCanChangeAvatar;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfCanChangeAvatar);
          _tmpCanChangeAvatar = _tmp_11 != 0;
          final boolean _tmpCanChangeCover;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfCanChangeCover);
          _tmpCanChangeCover = _tmp_12 != 0;
          final boolean _tmpIsOnline;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsOnline);
          _tmpIsOnline = _tmp_13 != 0;
          final String _tmpOnlineStatusText;
          if (_cursor.isNull(_cursorIndexOfOnlineStatusText)) {
            _tmpOnlineStatusText = null;
          } else {
            _tmpOnlineStatusText = _cursor.getString(_cursorIndexOfOnlineStatusText);
          }
          final boolean _tmpIsAvailableForMessenger;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsAvailableForMessenger);
          _tmpIsAvailableForMessenger = _tmp_14 != 0;
          final List<String> _tmpSubscribersAvatars;
          final String _tmp_15;
          if (_cursor.isNull(_cursorIndexOfSubscribersAvatars)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _cursor.getString(_cursorIndexOfSubscribersAvatars);
          }
          // List columns are stored as text and decoded by the converter. A NULL column passes
          // null to the converter, and the result in that case depends on the converter.
          _tmpSubscribersAvatars = __entityTypeConverter.toStringList(_tmp_15);
          final List<SocialAccount> _tmpSocialAccounts;
          final String _tmp_16;
          if (_cursor.isNull(_cursorIndexOfSocialAccounts)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getString(_cursorIndexOfSocialAccounts);
          }
          // socialAccounts is decoded the same way, but into SocialAccount objects.
          _tmpSocialAccounts = __entityTypeConverter.toSocialAccountList(_tmp_16);
          final List<String> _tmpUserHashes;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfUserHashes)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfUserHashes);
          }
          _tmpUserHashes = __entityTypeConverter.toStringList(_tmp_17);
          final List<String> _tmpHashtags;
          final String _tmp_18;
          if (_cursor.isNull(_cursorIndexOfHashtags)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getString(_cursorIndexOfHashtags);
          }
          _tmpHashtags = __entityTypeConverter.toStringList(_tmp_18);
          final String _tmpThreeSubscribersTag;
          if (_cursor.isNull(_cursorIndexOfThreeSubscribersTag)) {
            _tmpThreeSubscribersTag = null;
          } else {
            _tmpThreeSubscribersTag = _cursor.getString(_cursorIndexOfThreeSubscribersTag);
          }
          final String _tmpThreeSubscriptionsTag;
          if (_cursor.isNull(_cursorIndexOfThreeSubscriptionsTag)) {
            _tmpThreeSubscriptionsTag = null;
          } else {
            _tmpThreeSubscriptionsTag = _cursor.getString(_cursorIndexOfThreeSubscriptionsTag);
          }
          final boolean _tmpIsAdult;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfIsAdult);
          _tmpIsAdult = _tmp_19 != 0;
          final boolean _tmpIsBlurNsfw;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsBlurNsfw);
          _tmpIsBlurNsfw = _tmp_20 != 0;
          final boolean _tmpHidePromoBlocks;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfHidePromoBlocks);
          _tmpHidePromoBlocks = _tmp_21 != 0;
          final Integer _tmpEntryId;
          if (_cursor.isNull(_cursorIndexOfEntryId)) {
            _tmpEntryId = null;
          } else {
            _tmpEntryId = _cursor.getInt(_cursorIndexOfEntryId);
          }
          final int _tmpInAppPosition;
          _tmpInAppPosition = _cursor.getInt(_cursorIndexOfInAppPosition);
          final String _tmpInAppTagName;
          if (_cursor.isNull(_cursorIndexOfInAppTagName)) {
            _tmpInAppTagName = null;
          } else {
            _tmpInAppTagName = _cursor.getString(_cursorIndexOfInAppTagName);
          }
          final int _tmpInAppDataType;
          _tmpInAppDataType = _cursor.getInt(_cursorIndexOfInAppDataType);
          final boolean _tmpInAppSaveForever;
          final int _tmp_22;
          _tmp_22 = _cursor.getInt(_cursorIndexOfInAppSaveForever);
          _tmpInAppSaveForever = _tmp_22 != 0;
          final String _tmpInAppUniqueTag;
          if (_cursor.isNull(_cursorIndexOfInAppUniqueTag)) {
            _tmpInAppUniqueTag = null;
          } else {
            _tmpInAppUniqueTag = _cursor.getString(_cursorIndexOfInAppUniqueTag);
          }
          final Embeds.SubsiteContact _tmpContacts;
          // An embedded object is null only when every one of its columns is NULL. One non-null
          // column is enough to construct it, with its other fields left null.
          if (_cursor.isNull(_cursorIndexOfContactsSocials) && _cursor.isNull(_cursorIndexOfContactsSiteTitle) && _cursor.isNull(_cursorIndexOfContactsSiteUrl) && _cursor.isNull(_cursorIndexOfContactsEmail) && _cursor.isNull(_cursorIndexOfContactsContacts)) {
            _tmpContacts = null;
          } else {
            final List<SocialAccount> _tmpSocials;
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfContactsSocials)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfContactsSocials);
            }
            _tmpSocials = __entityTypeConverter.toSocialAccountList(_tmp_23);
            final String _tmpSiteTitle;
            if (_cursor.isNull(_cursorIndexOfContactsSiteTitle)) {
              _tmpSiteTitle = null;
            } else {
              _tmpSiteTitle = _cursor.getString(_cursorIndexOfContactsSiteTitle);
            }
            final String _tmpSiteUrl;
            if (_cursor.isNull(_cursorIndexOfContactsSiteUrl)) {
              _tmpSiteUrl = null;
            } else {
              _tmpSiteUrl = _cursor.getString(_cursorIndexOfContactsSiteUrl);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfContactsEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfContactsEmail);
            }
            final String _tmpContacts_1;
            if (_cursor.isNull(_cursorIndexOfContactsContacts)) {
              _tmpContacts_1 = null;
            } else {
              _tmpContacts_1 = _cursor.getString(_cursorIndexOfContactsContacts);
            }
            _tmpContacts = new Embeds.SubsiteContact(_tmpSocials,_tmpSiteTitle,_tmpSiteUrl,_tmpEmail,_tmpContacts_1);
          }
          final Embeds.SubsiteCounters _tmpCounters;
          // The same all-NULL rule applies to the six counter columns. For example, only
          // counters_subscribers set gives a SubsiteCounters whose other five counts are null.
          if (_cursor.isNull(_cursorIndexOfCountersEntries) && _cursor.isNull(_cursorIndexOfCountersComments) && _cursor.isNull(_cursorIndexOfCountersFavorites) && _cursor.isNull(_cursorIndexOfCountersEvents) && _cursor.isNull(_cursorIndexOfCountersVacancies) && _cursor.isNull(_cursorIndexOfCountersSubscribers)) {
            _tmpCounters = null;
          } else {
            final Integer _tmpEntries;
            if (_cursor.isNull(_cursorIndexOfCountersEntries)) {
              _tmpEntries = null;
            } else {
              _tmpEntries = _cursor.getInt(_cursorIndexOfCountersEntries);
            }
            final Integer _tmpComments;
            if (_cursor.isNull(_cursorIndexOfCountersComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getInt(_cursorIndexOfCountersComments);
            }
            final Integer _tmpFavorites;
            if (_cursor.isNull(_cursorIndexOfCountersFavorites)) {
              _tmpFavorites = null;
            } else {
              _tmpFavorites = _cursor.getInt(_cursorIndexOfCountersFavorites);
            }
            final Integer _tmpEvents;
            if (_cursor.isNull(_cursorIndexOfCountersEvents)) {
              _tmpEvents = null;
            } else {
              _tmpEvents = _cursor.getInt(_cursorIndexOfCountersEvents);
            }
            final Integer _tmpVacancies;
            if (_cursor.isNull(_cursorIndexOfCountersVacancies)) {
              _tmpVacancies = null;
            } else {
              _tmpVacancies = _cursor.getInt(_cursorIndexOfCountersVacancies);
            }
            final Integer _tmpSubscribers;
            if (_cursor.isNull(_cursorIndexOfCountersSubscribers)) {
              _tmpSubscribers = null;
            } else {
              _tmpSubscribers = _cursor.getInt(_cursorIndexOfCountersSubscribers);
            }
            _tmpCounters = new Embeds.SubsiteCounters(_tmpEntries,_tmpComments,_tmpFavorites,_tmpEvents,_tmpVacancies,_tmpSubscribers);
          }
          final Embeds.SubsiteCommentEditor _tmpCommentEditor;
          // The comment-editor group is treated as absent only when all five of its columns are
          // NULL.
          if (_cursor.isNull(_cursorIndexOfCommentEditorEnabled) && _cursor.isNull(_cursorIndexOfCommentEditorWho) && _cursor.isNull(_cursorIndexOfCommentEditorText) && _cursor.isNull(_cursorIndexOfCommentEditorUntil) && _cursor.isNull(_cursorIndexOfCommentEditorReason)) {
            _tmpCommentEditor = null;
          } else {
            final boolean _tmpEnabled;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfCommentEditorEnabled);
            _tmpEnabled = _tmp_24 != 0;
            final String _tmpWho;
            if (_cursor.isNull(_cursorIndexOfCommentEditorWho)) {
              _tmpWho = null;
            } else {
              _tmpWho = _cursor.getString(_cursorIndexOfCommentEditorWho);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfCommentEditorText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfCommentEditorText);
            }
            final String _tmpUntil;
            if (_cursor.isNull(_cursorIndexOfCommentEditorUntil)) {
              _tmpUntil = null;
            } else {
              _tmpUntil = _cursor.getString(_cursorIndexOfCommentEditorUntil);
            }
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfCommentEditorReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfCommentEditorReason);
            }
            _tmpCommentEditor = new Embeds.SubsiteCommentEditor(_tmpEnabled,_tmpWho,_tmpText,_tmpUntil,_tmpReason);
          }
          final Embeds.DBThumb _tmpCover;
          // The cover counts as absent only if all twelve of its columns, including the nested
          // extService and data columns, are NULL. The nested objects apply the same rule to their
          // own column subsets, so a cover can exist while its extService is null.
          if (_cursor.isNull(_cursorIndexOfCoverUuid) && _cursor.isNull(_cursorIndexOfCoverWidth) && _cursor.isNull(_cursorIndexOfCoverHeight) && _cursor.isNull(_cursorIndexOfCoverType) && _cursor.isNull(_cursorIndexOfCoverColor) && _cursor.isNull(_cursorIndexOfCoverExtServiceName) && _cursor.isNull(_cursorIndexOfCoverExtServiceId) && _cursor.isNull(_cursorIndexOfCoverExtServiceMp4Url) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataName) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataOId) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataVId) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataHash)) {
            _tmpCover = null;
          } else {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfCoverUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfCoverUuid);
            }
            final Integer _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfCoverWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfCoverWidth);
            }
            final Integer _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfCoverHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfCoverHeight);
            }
            final String _tmpType_1;
            if (_cursor.isNull(_cursorIndexOfCoverType)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _cursor.getString(_cursorIndexOfCoverType);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfCoverColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfCoverColor);
            }
            final Embeds.DBExtService _tmpExtService;
            // The seven extService columns decide whether extService exists, independently of the
            // cover's own five columns.
            if (_cursor.isNull(_cursorIndexOfCoverExtServiceName) && _cursor.isNull(_cursorIndexOfCoverExtServiceId) && _cursor.isNull(_cursorIndexOfCoverExtServiceMp4Url) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataName) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataOId) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataVId) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataHash)) {
              _tmpExtService = null;
            } else {
              final String _tmpExtName;
              if (_cursor.isNull(_cursorIndexOfCoverExtServiceName)) {
                _tmpExtName = null;
              } else {
                _tmpExtName = _cursor.getString(_cursorIndexOfCoverExtServiceName);
              }
              final String _tmpExtId;
              if (_cursor.isNull(_cursorIndexOfCoverExtServiceId)) {
                _tmpExtId = null;
              } else {
                _tmpExtId = _cursor.getString(_cursorIndexOfCoverExtServiceId);
              }
              final String _tmpExtMp4Url;
              if (_cursor.isNull(_cursorIndexOfCoverExtServiceMp4Url)) {
                _tmpExtMp4Url = null;
              } else {
                _tmpExtMp4Url = _cursor.getString(_cursorIndexOfCoverExtServiceMp4Url);
              }
              final Embeds.DBExtService.Data _tmpData;
              // The innermost Data object exists only if at least one of its four columns is
              // non-null.
              if (_cursor.isNull(_cursorIndexOfCoverExtServiceDataName) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataOId) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataVId) && _cursor.isNull(_cursorIndexOfCoverExtServiceDataHash)) {
                _tmpData = null;
              } else {
                final String _tmpNameBind;
                if (_cursor.isNull(_cursorIndexOfCoverExtServiceDataName)) {
                  _tmpNameBind = null;
                } else {
                  _tmpNameBind = _cursor.getString(_cursorIndexOfCoverExtServiceDataName);
                }
                final String _tmpOId;
                if (_cursor.isNull(_cursorIndexOfCoverExtServiceDataOId)) {
                  _tmpOId = null;
                } else {
                  _tmpOId = _cursor.getString(_cursorIndexOfCoverExtServiceDataOId);
                }
                final String _tmpVId;
                if (_cursor.isNull(_cursorIndexOfCoverExtServiceDataVId)) {
                  _tmpVId = null;
                } else {
                  _tmpVId = _cursor.getString(_cursorIndexOfCoverExtServiceDataVId);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfCoverExtServiceDataHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfCoverExtServiceDataHash);
                }
                _tmpData = new Embeds.DBExtService.Data(_tmpNameBind,_tmpOId,_tmpVId,_tmpHash);
              }
              _tmpExtService = new Embeds.DBExtService(_tmpExtName,_tmpExtId,_tmpExtMp4Url,_tmpData);
            }
            _tmpCover = new Embeds.DBThumb(_tmpUuid,_tmpWidth,_tmpHeight,_tmpType_1,_tmpColor,_tmpExtService);
          }
          final Embeds.DBBannedInfo _tmpBannedInfo;
          // Banned info is built when any of text, until or reason is non-null. until is read as a
          // Long, while commentEditor_until is read as a String.
          if (_cursor.isNull(_cursorIndexOfBannedInfoText) && _cursor.isNull(_cursorIndexOfBannedInfoUntil) && _cursor.isNull(_cursorIndexOfBannedInfoReason)) {
            _tmpBannedInfo = null;
          } else {
            final String _tmpText_1;
            if (_cursor.isNull(_cursorIndexOfBannedInfoText)) {
              _tmpText_1 = null;
            } else {
              _tmpText_1 = _cursor.getString(_cursorIndexOfBannedInfoText);
            }
            final Long _tmpUntil_1;
            if (_cursor.isNull(_cursorIndexOfBannedInfoUntil)) {
              _tmpUntil_1 = null;
            } else {
              _tmpUntil_1 = _cursor.getLong(_cursorIndexOfBannedInfoUntil);
            }
            final String _tmpReason_1;
            if (_cursor.isNull(_cursorIndexOfBannedInfoReason)) {
              _tmpReason_1 = null;
            } else {
              _tmpReason_1 = _cursor.getString(_cursorIndexOfBannedInfoReason);
            }
            _tmpBannedInfo = new Embeds.DBBannedInfo(_tmpText_1,_tmpUntil_1,_tmpReason_1);
          }
          // Constructor arguments are positional. The embedded objects go after hidePromoBlocks
          // and before entryId, not in SELECT order, so any change to DBSubsite's constructor must
          // be mirrored here.
          _item_1 = new DBSubsite(_tmpId,_tmpUrl,_tmpType,_tmpCreated,_tmpName,_tmpDescription,_tmpRules,_tmpAvatarUrl,_tmpKarma,_tmpIsMuted,_tmpIsVerified,_tmpIsPlus,_tmpIsEnableWriting,_tmpIsBanned,_tmpIsSubscribed,_tmpIsRecommended,_tmpIsFavorited,_tmpIsUnsubscribable,_tmpIsSubscribedToNewPosts,_tmpIsSubsitesTuned,_tmpActiveUntil,_tmpPushTopic,_tmpUserHash,_tmpMessengerHash,_tmpMessengerHashExpirationTime,_tmpCanChangeAvatar,_tmpCanChangeCover,_tmpIsOnline,_tmpOnlineStatusText,_tmpIsAvailableForMessenger,_tmpSubscribersAvatars,_tmpSocialAccounts,_tmpUserHashes,_tmpHashtags,_tmpThreeSubscribersTag,_tmpThreeSubscriptionsTag,_tmpIsAdult,_tmpIsBlurNsfw,_tmpHidePromoBlocks,_tmpContacts,_tmpCounters,_tmpCommentEditor,_tmpCover,_tmpBannedInfo,_tmpEntryId,_tmpInAppPosition,_tmpInAppTagName,_tmpInAppDataType,_tmpInAppSaveForever,_tmpInAppUniqueTag);
          final DBSubsite _tmpSubsite = _item_1;
          // put overwrites the entry. If two Subsites rows share a tag, the one read later
          // replaces the earlier one.
          _map.put(_tmpKey, _tmpSubsite);
        }
      }
    } finally {
      // The cursor is closed on every exit, including the early return when the column is missing
      // and any exception from the read code.
      _cursor.close();
    }
  }

  /**
   * Reports that no type converters need to be supplied to the database from outside, since this
   * class creates its own EntityTypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * A suspend method: CoroutinesRoom runs the callable off the caller's thread with inTransaction
   * set. The whole list goes in under one transaction, so if any row throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back every row. An empty list
   * commits nothing.
   */
  @Override
  public Object insertAll(final List<DBRating> ratings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and executes each element in list order. If the list holds two ratings that
          // conflict with each other, the later one replaces the earlier one.
          __insertionAdapterOfDBRating.insert(ratings);
          __db.setTransactionSuccessful();
          // Returns Unit to match the Kotlin suspend signature; the caller receives no row ids.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes every Rating row whose inAppTagName equals tagName. The statement runs in its own
   * transaction on the Room executor.
   */
  @Override
  public Object deleteByTagName(final String tagName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands back the shared compiled statement when no one else is using it. It is
        // bound before the transaction begins and released only in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTagName.acquire();
        if (tagName == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, tagName);
        }
        __db.beginTransaction();
        try {
          // The affected row count is discarded. Deleting a tag that has no rows succeeds and
          // changes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released after endTransaction, so it is returned to the pool even if
          // the delete throws.
          __preparedStmtOfDeleteByTagName.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns LiveData that, while active, loads the ratings for one tag ordered by position
   * ascending, with NULL positions first. It reloads after any write to Rating or Subsites.
   */
  @Override
  public LiveData<List<RatingPOJO>> observeByTagName(final String inAppTagName) {
    final String _sql = "SELECT * FROM Rating WHERE inAppTagName=? ORDER BY position ASC";
    // The statement is acquired and bound once here, and every reload reuses these same bound
    // values. It is released only when the callable object itself is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    // Listing both tables means that a change to a subsite alone, with no Rating write, also
    // triggers a reload. That keeps the embedded DBSubsite values current.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Subsites", "Rating"}, true, new Callable<List<RatingPOJO>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RatingPOJO> call() throws Exception {
        // One transaction covers the Rating read and the Subsites lookup, so both see the same
        // state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSubsiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsiteId");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "tabName");
            final int _cursorIndexOfTabTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tabTag");
            final int _cursorIndexOfInAppUniqueTag = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppUniqueTag");
            // Tags are collected first with null values. ArrayMap collapses duplicates, so five
            // ratings sharing two tags bind only two lookup parameters.
            final ArrayMap<String, DBSubsite> _collectionInAppUniqueTag = new ArrayMap<String, DBSubsite>();
            while (_cursor.moveToNext()) {
                // A NULL inAppUniqueTag reads as a null key. The lookup binds it as NULL, which
                // matches nothing.
                final String _tmpKey = _cursor.getString(_cursorIndexOfInAppUniqueTag);
                _collectionInAppUniqueTag.put(_tmpKey, null);
            }
            // Rewinds to before the first row. Without it, the second loop's moveToNext would fail
            // at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // Must run after the key pass and before the build pass, since the build pass only
            // reads from the filled map.
            __fetchRelationshipsubsitesAsrucmttosnovadbentitiesDBSubsite(_collectionInAppUniqueTag);
            // Presized to the row count, since each row produces exactly one RatingPOJO.
            final List<RatingPOJO> _result = new ArrayList<RatingPOJO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RatingPOJO _item;
              final Integer _tmpSubsiteId;
              if (_cursor.isNull(_cursorIndexOfSubsiteId)) {
                _tmpSubsiteId = null;
              } else {
                // subsiteId is read as a nullable Integer here, although the insert side always
                // binds it as a number.
                _tmpSubsiteId = _cursor.getInt(_cursorIndexOfSubsiteId);
              }
              final Integer _tmpPosition;
              if (_cursor.isNull(_cursorIndexOfPosition)) {
                _tmpPosition = null;
              } else {
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
              }
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfState);
              final String _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getString(_cursorIndexOfRating);
              }
              final String _tmpCategoryName;
              if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              }
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final String _tmpTabName;
              if (_cursor.isNull(_cursorIndexOfTabName)) {
                _tmpTabName = null;
              } else {
                _tmpTabName = _cursor.getString(_cursorIndexOfTabName);
              }
              final String _tmpTabTag;
              if (_cursor.isNull(_cursorIndexOfTabTag)) {
                _tmpTabTag = null;
              } else {
                _tmpTabTag = _cursor.getString(_cursorIndexOfTabTag);
              }
              final String _tmpInAppUniqueTag;
              if (_cursor.isNull(_cursorIndexOfInAppUniqueTag)) {
                _tmpInAppUniqueTag = null;
              } else {
                _tmpInAppUniqueTag = _cursor.getString(_cursorIndexOfInAppUniqueTag);
              }
              // Looks up by the same tag value. Ratings whose tag matched no subsite, or was NULL,
              // get a null subsite. Ratings sharing a tag share the same DBSubsite instance.
              final DBSubsite _subsiteValue = _collectionInAppUniqueTag.get(_cursor.getString(_cursorIndexOfInAppUniqueTag));
              _item = new RatingPOJO(_tmpSubsiteId,_tmpPosition,_tmpState,_tmpRating,_tmpCategoryName,_tmpCategoryId,_tmpTabName,_tmpTabTag,_tmpInAppUniqueTag,_subsiteValue);
              _result.add(_item);
            }
            // Marks the read transaction successful before the cursor is closed; endTransaction in
            // the outer finally then ends it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Works like observeByTagName but emits into a Flow for coroutine collectors. Its SQL has no
   * ORDER BY, so rows come in whatever order SQLite returns rather than sorted by position.
   */
  @Override
  public Flow<List<RatingPOJO>> observeFlowByTagName(final String inAppTagName) {
    final String _sql = "SELECT * FROM Rating WHERE inAppTagName=?";
    // As with the LiveData variant, this one statement is bound once and reused by every query the
    // Flow runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    // createFlow runs the callable once per invalidation of Subsites or Rating while the Flow is
    // collected, with inTransaction set to true.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Subsites", "Rating"}, new Callable<List<RatingPOJO>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RatingPOJO> call() throws Exception {
        // This transaction again spans the Rating read and the subsite lookup, so each emitted
        // list is internally consistent.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSubsiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsiteId");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "tabName");
            final int _cursorIndexOfTabTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tabTag");
            final int _cursorIndexOfInAppUniqueTag = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppUniqueTag");
            // The tag-to-subsite map for this run; duplicate tags collapse to one entry.
            final ArrayMap<String, DBSubsite> _collectionInAppUniqueTag = new ArrayMap<String, DBSubsite>();
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfInAppUniqueTag);
                _collectionInAppUniqueTag.put(_tmpKey, null);
            }
            // Rewinds after the key pass so the build pass starts again at the first row.
            _cursor.moveToPosition(-1);
            // Fills the map in place. Keys with no matching subsite stay null.
            __fetchRelationshipsubsitesAsrucmttosnovadbentitiesDBSubsite(_collectionInAppUniqueTag);
            final List<RatingPOJO> _result = new ArrayList<RatingPOJO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RatingPOJO _item;
              final Integer _tmpSubsiteId;
              if (_cursor.isNull(_cursorIndexOfSubsiteId)) {
                _tmpSubsiteId = null;
              } else {
                _tmpSubsiteId = _cursor.getInt(_cursorIndexOfSubsiteId);
              }
              final Integer _tmpPosition;
              if (_cursor.isNull(_cursorIndexOfPosition)) {
                _tmpPosition = null;
              } else {
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
              }
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfState);
              final String _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getString(_cursorIndexOfRating);
              }
              final String _tmpCategoryName;
              if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              }
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final String _tmpTabName;
              if (_cursor.isNull(_cursorIndexOfTabName)) {
                _tmpTabName = null;
              } else {
                _tmpTabName = _cursor.getString(_cursorIndexOfTabName);
              }
              final String _tmpTabTag;
              if (_cursor.isNull(_cursorIndexOfTabTag)) {
                _tmpTabTag = null;
              } else {
                _tmpTabTag = _cursor.getString(_cursorIndexOfTabTag);
              }
              final String _tmpInAppUniqueTag;
              if (_cursor.isNull(_cursorIndexOfInAppUniqueTag)) {
                _tmpInAppUniqueTag = null;
              } else {
                _tmpInAppUniqueTag = _cursor.getString(_cursorIndexOfInAppUniqueTag);
              }
              // Attaches the looked-up subsite. It is null when the tag is missing from Subsites
              // or is NULL.
              final DBSubsite _subsiteValue = _collectionInAppUniqueTag.get(_cursor.getString(_cursorIndexOfInAppUniqueTag));
              _item = new RatingPOJO(_tmpSubsiteId,_tmpPosition,_tmpState,_tmpRating,_tmpCategoryName,_tmpCategoryId,_tmpTabName,_tmpTabTag,_tmpInAppUniqueTag,_subsiteValue);
              _result.add(_item);
            }
            // Marks the transaction successful so endTransaction in the outer finally commits
            // instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns LiveData of the ratings whose inAppTagName and tabTag both equal the arguments,
   * ordered by position. A null for either argument binds NULL, which = never matches, so the list
   * is empty.
   */
  @Override
  public LiveData<List<RatingPOJO>> observeByTagAndType(final String inAppTagName,
      final String tabTagFilter) {
    final String _sql = "SELECT * FROM Rating WHERE inAppTagName=? AND tabTag=? ORDER BY position ASC";
    // Two parameters: slot 1 is the tag name and slot 2 is the tab filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    // The index is set explicitly for the second parameter, matching the order of the placeholders
    // in the SQL.
    _argIndex = 2;
    if (tabTagFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabTagFilter);
    }
    // Invalidation watches both tables here as well, so an edit to a subsite in the filtered set
    // reloads the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Subsites", "Rating"}, true, new Callable<List<RatingPOJO>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RatingPOJO> call() throws Exception {
        // As in the other observers, the transaction keeps the filtered Rating rows and their
        // subsites on one snapshot.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSubsiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsiteId");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "tabName");
            final int _cursorIndexOfTabTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tabTag");
            final int _cursorIndexOfInAppUniqueTag = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppUniqueTag");
            // Only tags from rows that passed both filters are collected, so the lookup is limited
            // to the subsites this list needs.
            final ArrayMap<String, DBSubsite> _collectionInAppUniqueTag = new ArrayMap<String, DBSubsite>();
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfInAppUniqueTag);
                _collectionInAppUniqueTag.put(_tmpKey, null);
            }
            // The rewind is required before the build pass, as in the other observers.
            _cursor.moveToPosition(-1);
            // Runs inside the open transaction, with batching if more than the bind limit of
            // distinct tags are present.
            __fetchRelationshipsubsitesAsrucmttosnovadbentitiesDBSubsite(_collectionInAppUniqueTag);
            final List<RatingPOJO> _result = new ArrayList<RatingPOJO>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RatingPOJO _item;
              final Integer _tmpSubsiteId;
              if (_cursor.isNull(_cursorIndexOfSubsiteId)) {
                _tmpSubsiteId = null;
              } else {
                _tmpSubsiteId = _cursor.getInt(_cursorIndexOfSubsiteId);
              }
              final Integer _tmpPosition;
              if (_cursor.isNull(_cursorIndexOfPosition)) {
                _tmpPosition = null;
              } else {
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
              }
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfState);
              final String _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getString(_cursorIndexOfRating);
              }
              final String _tmpCategoryName;
              if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
              }
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final String _tmpTabName;
              if (_cursor.isNull(_cursorIndexOfTabName)) {
                _tmpTabName = null;
              } else {
                _tmpTabName = _cursor.getString(_cursorIndexOfTabName);
              }
              final String _tmpTabTag;
              if (_cursor.isNull(_cursorIndexOfTabTag)) {
                _tmpTabTag = null;
              } else {
                _tmpTabTag = _cursor.getString(_cursorIndexOfTabTag);
              }
              final String _tmpInAppUniqueTag;
              if (_cursor.isNull(_cursorIndexOfInAppUniqueTag)) {
                _tmpInAppUniqueTag = null;
              } else {
                _tmpInAppUniqueTag = _cursor.getString(_cursorIndexOfInAppUniqueTag);
              }
              // The same tag read twice gives the same key used in the key pass, so each row finds
              // its own entry.
              final DBSubsite _subsiteValue = _collectionInAppUniqueTag.get(_cursor.getString(_cursorIndexOfInAppUniqueTag));
              _item = new RatingPOJO(_tmpSubsiteId,_tmpPosition,_tmpState,_tmpRating,_tmpCategoryName,_tmpCategoryId,_tmpTabName,_tmpTabTag,_tmpInAppUniqueTag,_subsiteValue);
              _result.add(_item);
            }
            // Commits the read transaction; the cursor is closed next and the transaction ended in
            // the outer finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
