/*
 * Writes an edited DBAttach back to its row in the attaches table through Room. createQuery
 * supplies one UPDATE with 111 SET placeholders followed by 4 WHERE placeholders, and bind fills
 * all 115 from a single attach object. The nested thumb, video, movie, link and social objects are
 * flattened into prefixed columns, and each nesting level owns a fixed run of positions. When a
 * nested object is null, every column in its run is bound to SQL NULL, so each placeholder gets a
 * value on every call. The row is picked by id, commentId, mId and inAppTagName, which are bound
 * last.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach

/**
 * Room prepares the text from createQuery and then passes each entity to bind. The adapter keeps
 * no fields, so one instance can bind any number of entities in turn without carrying values
 * between calls.
 */
class CommentsDaoAttachAdapter : EntityDeleteOrUpdateAdapter<DBAttach>() {
  /**
   * With UPDATE OR ABORT, SQLite aborts the statement on a constraint conflict, undoes only that
   * statement's changes and reports the error. The placeholder order is the contract with bind:
   * SET covers positions 1 to 111 and WHERE covers 112 to 115. Adding, removing or reordering a
   * column therefore means renumbering every later bind call.
   */
  protected override fun createQuery(): String =
    "UPDATE OR ABORT `attaches` SET `mId` = ?,`entryId` = ?,`commentId` = ?,`id` = ?,`type` = ?,`inAppTagName` = ?,`inAppSaveForever` = ?,`entityHash` = ?,`thumb_uuid` = ?,`thumb_width` = ?,`thumb_height` = ?,`thumb_type` = ?,`thumb_color` = ?,`thumb_previewBase64` = ?,`thumb_duration` = ?,`thumb_hasAudio` = ?,`thumb_bitrate` = ?,`thumb_size` = ?,`thumb_andropovType` = ?,`thumb_extService_name` = ?,`thumb_extService_id` = ?,`thumb_extService_mp4Url` = ?,`thumb_extService_data_name` = ?,`thumb_extService_data_oId` = ?,`thumb_extService_data_vId` = ?,`thumb_extService_data_hash` = ?,`video_time` = ?,`video_andropovType` = ?,`video_thumb_uuid` = ?,`video_thumb_width` = ?,`video_thumb_height` = ?,`video_thumb_type` = ?,`video_thumb_color` = ?,`video_thumb_previewBase64` = ?,`video_thumb_duration` = ?,`video_thumb_hasAudio` = ?,`video_thumb_bitrate` = ?,`video_thumb_size` = ?,`video_thumb_andropovType` = ?,`video_thumb_extService_name` = ?,`video_thumb_extService_id` = ?,`video_thumb_extService_mp4Url` = ?,`video_thumb_extService_data_name` = ?,`video_thumb_extService_data_oId` = ?,`video_thumb_extService_data_vId` = ?,`video_thumb_extService_data_hash` = ?,`video_extService_name` = ?,`video_extService_id` = ?,`video_extService_mp4Url` = ?,`video_extService_data_name` = ?,`video_extService_data_oId` = ?,`video_extService_data_vId` = ?,`video_extService_data_hash` = ?,`movie_bitrate` = ?,`movie_duration` = ?,`movie_hasAudio` = ?,`movie_andropovType` = ?,`movie_thumb_uuid` = ?,`movie_thumb_width` = ?,`movie_thumb_height` = ?,`movie_thumb_type` = ?,`movie_thumb_color` = ?,`movie_thumb_previewBase64` = ?,`movie_thumb_duration` = ?,`movie_thumb_hasAudio` = ?,`movie_thumb_bitrate` = ?,`movie_thumb_size` = ?,`movie_thumb_andropovType` = ?,`movie_thumb_extService_name` = ?,`movie_thumb_extService_id` = ?,`movie_thumb_extService_mp4Url` = ?,`movie_thumb_extService_data_name` = ?,`movie_thumb_extService_data_oId` = ?,`movie_thumb_extService_data_vId` = ?,`movie_thumb_extService_data_hash` = ?,`link_url` = ?,`link_title` = ?,`link_description` = ?,`link_domain` = ?,`link_thumb_uuid` = ?,`link_thumb_width` = ?,`link_thumb_height` = ?,`link_thumb_type` = ?,`link_thumb_color` = ?,`link_thumb_previewBase64` = ?,`link_thumb_duration` = ?,`link_thumb_hasAudio` = ?,`link_thumb_bitrate` = ?,`link_thumb_size` = ?,`link_thumb_andropovType` = ?,`link_thumb_extService_name` = ?,`link_thumb_extService_id` = ?,`link_thumb_extService_mp4Url` = ?,`link_thumb_extService_data_name` = ?,`link_thumb_extService_data_oId` = ?,`link_thumb_extService_data_vId` = ?,`link_thumb_extService_data_hash` = ?,`social_text` = ?,`social_url` = ?,`social_avatar` = ?,`social_name` = ?,`social_username` = ?,`social_time` = ?,`social_profileLink` = ?,`social_verified` = ?,`social_likesCount` = ?,`social_commentsCount` = ?,`social_viewsCount` = ?,`social_media` = ?,`social_quotedPostAuthorName` = ?,`social_quotedPostUrl` = ? WHERE `id` = ? AND `commentId` = ? AND `mId` = ? AND `inAppTagName` = ?"

  /**
   * Binds by 1-based position and walks the nesting depth first. For each optional nested object
   * it either binds its own fields and goes into its children, or binds NULL across its whole
   * column run. A thumb always takes 18 slots: 11 of its own, then 7 for its ext service (3 own
   * plus 4 for that service's data).
   */
  public override fun bind(statement: SQLiteStatement, attach: DBAttach) {
    // Positions 1 to 8 hold the attach's own columns. mId, inAppTagName and entityHash are bound
    // as text with no null branch, unlike type at position 5, which can be NULL.
    statement.bindText(1, attach.mId)
    // entryId is converted with toLong because the statement only offers a 64-bit integer binder.
    // commentId and id at positions 3 and 4 go to bindLong unconverted.
    statement.bindLong(2, attach.entryId.toLong())
    statement.bindLong(3, attach.commentId)
    statement.bindLong(4, attach.id)
    if (attach.type == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, attach.type)
    }
    statement.bindText(6, attach.inAppTagName)
    // SQLite has no boolean storage class, so the non-null flag becomes the integer 1 for true and
    // 0 for false.
    statement.bindLong(7, if (attach.inAppSaveForever) 1L else 0L)
    statement.bindText(8, attach.entityHash)
    // The top-level thumb fills positions 9 to 26: 9 to 19 for its own fields, 20 to 22 for its
    // ext service, and 23 to 26 for that service's data. It is read once into a local so the null
    // check and all later reads use the same object.
    val _tmpThumb: Embeds.DBThumb? = attach.thumb
    if (_tmpThumb != null) {
      if (_tmpThumb.uuid == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpThumb.uuid!!)
      }
      if (_tmpThumb.width == null) {
        statement.bindNull(10)
      } else {
        // Width and height are widened to long. A missing width binds NULL rather than 0, so an
        // unknown size stays distinct from a size of zero.
        statement.bindLong(10, _tmpThumb.width!!.toLong())
      }
      if (_tmpThumb.height == null) {
        statement.bindNull(11)
      } else {
        statement.bindLong(11, _tmpThumb.height!!.toLong())
      }
      if (_tmpThumb.type == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpThumb.type!!)
      }
      if (_tmpThumb.color == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpThumb.color!!)
      }
      if (_tmpThumb.previewBase64 == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpThumb.previewBase64)
      }
      if (_tmpThumb.duration == null) {
        statement.bindNull(15)
      } else {
        // Duration goes through bindDouble and keeps its fraction, so 12.5 is stored as 12.5.
        // Bitrate and size below go to bindLong unconverted.
        statement.bindDouble(15, _tmpThumb.duration!!)
      }
      // A nullable Boolean becomes three states: null stays NULL, true binds 1 and false binds 0.
      // The same conversion is used for every hasAudio field and for the social verified flag.
      val _tmp: Int? = _tmpThumb.hasAudio?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(16)
      } else {
        statement.bindLong(16, _tmp.toLong())
      }
      if (_tmpThumb.bitrate == null) {
        statement.bindNull(17)
      } else {
        statement.bindLong(17, _tmpThumb.bitrate!!)
      }
      if (_tmpThumb.size == null) {
        statement.bindNull(18)
      } else {
        statement.bindLong(18, _tmpThumb.size!!)
      }
      // andropovType is the last of the thumb's 11 own fields, so position 19 closes that part of
      // the run before the ext service begins at 20.
      if (_tmpThumb.andropovType == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, _tmpThumb.andropovType!!)
      }
      // The ext service binds positions 20 to 22 itself and leaves 23 to 26 to its data object. If
      // the service is absent, all seven slots are nulled together in the else branch.
      val _tmpExtService: Embeds.DBExtService? = _tmpThumb.extService
      if (_tmpExtService != null) {
        if (_tmpExtService.name == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpExtService.name)
        }
        if (_tmpExtService.id == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpExtService.id)
        }
        if (_tmpExtService.mp4Url == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpExtService.mp4Url)
        }
        // The data object is the deepest level and has four text fields. Each is null-checked
        // separately, so a data object with only a hash binds NULL at 23 to 25 and text at 26.
        val _tmpData: Embeds.DBExtService.Data? = _tmpExtService.data
        if (_tmpData != null) {
          if (_tmpData.name == null) {
            statement.bindNull(23)
          } else {
            statement.bindText(23, _tmpData.name)
          }
          if (_tmpData.oId == null) {
            statement.bindNull(24)
          } else {
            statement.bindText(24, _tmpData.oId)
          }
          if (_tmpData.vId == null) {
            statement.bindNull(25)
          } else {
            statement.bindText(25, _tmpData.vId)
          }
          if (_tmpData.hash == null) {
            statement.bindNull(26)
          } else {
            statement.bindText(26, _tmpData.hash)
          }
        } else {
          // When the service is present but its data is missing, positions 20 to 22 keep the
          // service values and only the four data slots, 23 to 26, become NULL.
          statement.bindNull(23)
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
        }
      } else {
        // Without an ext service, its own three slots and its data's four (20 to 26) are all
        // nulled, because the data object can only be reached through the service.
        statement.bindNull(20)
        statement.bindNull(21)
        statement.bindNull(22)
        statement.bindNull(23)
        statement.bindNull(24)
        statement.bindNull(25)
        statement.bindNull(26)
      }
    } else {
      // Without a thumb, all 18 of its slots (9 to 26) are nulled. That covers the thumb's own
      // fields and both nested levels below it.
      statement.bindNull(9)
      statement.bindNull(10)
      statement.bindNull(11)
      statement.bindNull(12)
      statement.bindNull(13)
      statement.bindNull(14)
      statement.bindNull(15)
      statement.bindNull(16)
      statement.bindNull(17)
      statement.bindNull(18)
      statement.bindNull(19)
      statement.bindNull(20)
      statement.bindNull(21)
      statement.bindNull(22)
      statement.bindNull(23)
      statement.bindNull(24)
      statement.bindNull(25)
      statement.bindNull(26)
    }
    // The video block spans positions 27 to 53. time and andropovType sit at 27 and 28, an 18-slot
    // thumb at 29 to 46, and the video's own ext service at 47 to 53. A video therefore carries
    // two separate ext services, one on its thumb and one directly on itself.
    val _tmpVideo: Embeds.DBBlockVideo? = attach.video
    if (_tmpVideo != null) {
      if (_tmpVideo.time == null) {
        statement.bindNull(27)
      } else {
        // time is converted with toLong, so a time of 90 binds the integer 90, and a null time
        // binds NULL instead of 0.
        statement.bindLong(27, _tmpVideo.time.toLong())
      }
      if (_tmpVideo.andropovType == null) {
        statement.bindNull(28)
      } else {
        statement.bindText(28, _tmpVideo.andropovType)
      }
      // The video's thumb uses the same 11 + 7 layout as the top-level thumb, shifted by 20. uuid
      // lands at 29 instead of 9, the ext service starts at 40 (29 + 11), and its data starts at
      // 43 (40 + 3).
      val _tmpThumb_1: Embeds.DBThumb? = _tmpVideo.thumb
      if (_tmpThumb_1 != null) {
        if (_tmpThumb_1.uuid == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpThumb_1.uuid!!)
        }
        if (_tmpThumb_1.width == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpThumb_1.width!!.toLong())
        }
        if (_tmpThumb_1.height == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmpThumb_1.height!!.toLong())
        }
        if (_tmpThumb_1.type == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpThumb_1.type!!)
        }
        if (_tmpThumb_1.color == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpThumb_1.color!!)
        }
        if (_tmpThumb_1.previewBase64 == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpThumb_1.previewBase64)
        }
        if (_tmpThumb_1.duration == null) {
          statement.bindNull(35)
        } else {
          statement.bindDouble(35, _tmpThumb_1.duration!!)
        }
        // This is the same three-state Boolean conversion as at position 16; here it feeds
        // video_thumb_hasAudio at 36.
        val _tmp_1: Int? = _tmpThumb_1.hasAudio?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(36)
        } else {
          statement.bindLong(36, _tmp_1.toLong())
        }
        if (_tmpThumb_1.bitrate == null) {
          statement.bindNull(37)
        } else {
          statement.bindLong(37, _tmpThumb_1.bitrate!!)
        }
        if (_tmpThumb_1.size == null) {
          statement.bindNull(38)
        } else {
          statement.bindLong(38, _tmpThumb_1.size!!)
        }
        if (_tmpThumb_1.andropovType == null) {
          statement.bindNull(39)
        } else {
          statement.bindText(39, _tmpThumb_1.andropovType!!)
        }
        // The video thumb's ext service fills 40 to 42, and its data fills 43 to 46, mirroring 20
        // to 26 of the top-level thumb.
        val _tmpExtService_1: Embeds.DBExtService? = _tmpThumb_1.extService
        if (_tmpExtService_1 != null) {
          if (_tmpExtService_1.name == null) {
            statement.bindNull(40)
          } else {
            statement.bindText(40, _tmpExtService_1.name)
          }
          if (_tmpExtService_1.id == null) {
            statement.bindNull(41)
          } else {
            statement.bindText(41, _tmpExtService_1.id)
          }
          if (_tmpExtService_1.mp4Url == null) {
            statement.bindNull(42)
          } else {
            statement.bindText(42, _tmpExtService_1.mp4Url)
          }
          val _tmpData_1: Embeds.DBExtService.Data? = _tmpExtService_1.data
          if (_tmpData_1 != null) {
            if (_tmpData_1.name == null) {
              statement.bindNull(43)
            } else {
              statement.bindText(43, _tmpData_1.name)
            }
            if (_tmpData_1.oId == null) {
              statement.bindNull(44)
            } else {
              statement.bindText(44, _tmpData_1.oId)
            }
            if (_tmpData_1.vId == null) {
              statement.bindNull(45)
            } else {
              statement.bindText(45, _tmpData_1.vId)
            }
            if (_tmpData_1.hash == null) {
              statement.bindNull(46)
            } else {
              statement.bindText(46, _tmpData_1.hash)
            }
          } else {
            // The service is present but has no data, so only the data slots 43 to 46 are nulled.
            // 40 to 42 keep the values bound just above.
            statement.bindNull(43)
            statement.bindNull(44)
            statement.bindNull(45)
            statement.bindNull(46)
          }
        } else {
          // The video thumb has no ext service, so 40 to 46 are nulled while the thumb's own
          // fields at 29 to 39 stay bound.
          statement.bindNull(40)
          statement.bindNull(41)
          statement.bindNull(42)
          statement.bindNull(43)
          statement.bindNull(44)
          statement.bindNull(45)
          statement.bindNull(46)
        }
      } else {
        // The video has no thumb, so 29 to 46 are nulled. Positions 27 and 28 and the video's own
        // ext service at 47 to 53 are still bound from the video.
        statement.bindNull(29)
        statement.bindNull(30)
        statement.bindNull(31)
        statement.bindNull(32)
        statement.bindNull(33)
        statement.bindNull(34)
        statement.bindNull(35)
        statement.bindNull(36)
        statement.bindNull(37)
        statement.bindNull(38)
        statement.bindNull(39)
        statement.bindNull(40)
        statement.bindNull(41)
        statement.bindNull(42)
        statement.bindNull(43)
        statement.bindNull(44)
        statement.bindNull(45)
        statement.bindNull(46)
      }
      // This ext service belongs to the video itself, not to its thumb. It lands in the
      // video_extService_ columns at 47 to 49, with its data at 50 to 53 (47 + 3).
      val _tmpExtService_2: Embeds.DBExtService? = _tmpVideo.extService
      if (_tmpExtService_2 != null) {
        if (_tmpExtService_2.name == null) {
          statement.bindNull(47)
        } else {
          statement.bindText(47, _tmpExtService_2.name)
        }
        if (_tmpExtService_2.id == null) {
          statement.bindNull(48)
        } else {
          statement.bindText(48, _tmpExtService_2.id)
        }
        if (_tmpExtService_2.mp4Url == null) {
          statement.bindNull(49)
        } else {
          statement.bindText(49, _tmpExtService_2.mp4Url)
        }
        // Data for the video's own service fills 50 to 53. Each field is checked separately, the
        // same way as the thumb-level data.
        val _tmpData_2: Embeds.DBExtService.Data? = _tmpExtService_2.data
        if (_tmpData_2 != null) {
          if (_tmpData_2.name == null) {
            statement.bindNull(50)
          } else {
            statement.bindText(50, _tmpData_2.name)
          }
          if (_tmpData_2.oId == null) {
            statement.bindNull(51)
          } else {
            statement.bindText(51, _tmpData_2.oId)
          }
          if (_tmpData_2.vId == null) {
            statement.bindNull(52)
          } else {
            statement.bindText(52, _tmpData_2.vId)
          }
          if (_tmpData_2.hash == null) {
            statement.bindNull(53)
          } else {
            statement.bindText(53, _tmpData_2.hash)
          }
        } else {
          statement.bindNull(50)
          statement.bindNull(51)
          statement.bindNull(52)
          statement.bindNull(53)
        }
      } else {
        // Without a video-level ext service, only 47 to 53 are nulled. The thumb slots bound above
        // keep their values.
        statement.bindNull(47)
        statement.bindNull(48)
        statement.bindNull(49)
        statement.bindNull(50)
        statement.bindNull(51)
        statement.bindNull(52)
        statement.bindNull(53)
      }
    } else {
      // With no video, the whole run of 27 slots (27 to 53) is nulled, which clears every video_
      // column in the row.
      statement.bindNull(27)
      statement.bindNull(28)
      statement.bindNull(29)
      statement.bindNull(30)
      statement.bindNull(31)
      statement.bindNull(32)
      statement.bindNull(33)
      statement.bindNull(34)
      statement.bindNull(35)
      statement.bindNull(36)
      statement.bindNull(37)
      statement.bindNull(38)
      statement.bindNull(39)
      statement.bindNull(40)
      statement.bindNull(41)
      statement.bindNull(42)
      statement.bindNull(43)
      statement.bindNull(44)
      statement.bindNull(45)
      statement.bindNull(46)
      statement.bindNull(47)
      statement.bindNull(48)
      statement.bindNull(49)
      statement.bindNull(50)
      statement.bindNull(51)
      statement.bindNull(52)
      statement.bindNull(53)
    }
    // The movie block spans positions 54 to 75: four own fields at 54 to 57, then an 18-slot thumb
    // at 58 to 75. Unlike the video, it has no ext service of its own.
    val _tmpMovie: Embeds.DBBlockMovie? = attach.movie
    if (_tmpMovie != null) {
      if (_tmpMovie.bitrate == null) {
        statement.bindNull(54)
      } else {
        // Movie bitrate goes to bindLong and duration at 55 to bindDouble, the same binders used
        // for the thumb fields of the same names.
        statement.bindLong(54, _tmpMovie.bitrate)
      }
      if (_tmpMovie.duration == null) {
        statement.bindNull(55)
      } else {
        statement.bindDouble(55, _tmpMovie.duration)
      }
      // Movie hasAudio uses the same null, 1 or 0 conversion as the thumb flags and lands at 56.
      val _tmp_2: Int? = _tmpMovie.hasAudio?.let { if (it) 1 else 0 }
      if (_tmp_2 == null) {
        statement.bindNull(56)
      } else {
        statement.bindLong(56, _tmp_2.toLong())
      }
      if (_tmpMovie.andropovType == null) {
        statement.bindNull(57)
      } else {
        statement.bindText(57, _tmpMovie.andropovType)
      }
      // The movie thumb starts at 58, so its ext service lands at 69 to 71 (58 + 11) and its data
      // at 72 to 75 (69 + 3).
      val _tmpThumb_2: Embeds.DBThumb? = _tmpMovie.thumb
      if (_tmpThumb_2 != null) {
        if (_tmpThumb_2.uuid == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpThumb_2.uuid!!)
        }
        if (_tmpThumb_2.width == null) {
          statement.bindNull(59)
        } else {
          statement.bindLong(59, _tmpThumb_2.width!!.toLong())
        }
        if (_tmpThumb_2.height == null) {
          statement.bindNull(60)
        } else {
          statement.bindLong(60, _tmpThumb_2.height!!.toLong())
        }
        if (_tmpThumb_2.type == null) {
          statement.bindNull(61)
        } else {
          statement.bindText(61, _tmpThumb_2.type!!)
        }
        if (_tmpThumb_2.color == null) {
          statement.bindNull(62)
        } else {
          statement.bindText(62, _tmpThumb_2.color!!)
        }
        if (_tmpThumb_2.previewBase64 == null) {
          statement.bindNull(63)
        } else {
          statement.bindText(63, _tmpThumb_2.previewBase64)
        }
        if (_tmpThumb_2.duration == null) {
          statement.bindNull(64)
        } else {
          statement.bindDouble(64, _tmpThumb_2.duration!!)
        }
        val _tmp_3: Int? = _tmpThumb_2.hasAudio?.let { if (it) 1 else 0 }
        if (_tmp_3 == null) {
          statement.bindNull(65)
        } else {
          statement.bindLong(65, _tmp_3.toLong())
        }
        if (_tmpThumb_2.bitrate == null) {
          statement.bindNull(66)
        } else {
          statement.bindLong(66, _tmpThumb_2.bitrate!!)
        }
        if (_tmpThumb_2.size == null) {
          statement.bindNull(67)
        } else {
          statement.bindLong(67, _tmpThumb_2.size!!)
        }
        if (_tmpThumb_2.andropovType == null) {
          statement.bindNull(68)
        } else {
          statement.bindText(68, _tmpThumb_2.andropovType!!)
        }
        // A null ext service on the movie thumb sends control to the branch that nulls 69 to 75. A
        // present one binds 69 to 71 and then checks its data.
        val _tmpExtService_3: Embeds.DBExtService? = _tmpThumb_2.extService
        if (_tmpExtService_3 != null) {
          if (_tmpExtService_3.name == null) {
            statement.bindNull(69)
          } else {
            statement.bindText(69, _tmpExtService_3.name)
          }
          if (_tmpExtService_3.id == null) {
            statement.bindNull(70)
          } else {
            statement.bindText(70, _tmpExtService_3.id)
          }
          if (_tmpExtService_3.mp4Url == null) {
            statement.bindNull(71)
          } else {
            statement.bindText(71, _tmpExtService_3.mp4Url)
          }
          // The data fields for the movie thumb's service occupy the final four movie slots, 72 to
          // 75.
          val _tmpData_3: Embeds.DBExtService.Data? = _tmpExtService_3.data
          if (_tmpData_3 != null) {
            if (_tmpData_3.name == null) {
              statement.bindNull(72)
            } else {
              statement.bindText(72, _tmpData_3.name)
            }
            if (_tmpData_3.oId == null) {
              statement.bindNull(73)
            } else {
              statement.bindText(73, _tmpData_3.oId)
            }
            if (_tmpData_3.vId == null) {
              statement.bindNull(74)
            } else {
              statement.bindText(74, _tmpData_3.vId)
            }
            if (_tmpData_3.hash == null) {
              statement.bindNull(75)
            } else {
              statement.bindText(75, _tmpData_3.hash)
            }
          } else {
            // Service present but data absent, so only 72 to 75 are nulled.
            statement.bindNull(72)
            statement.bindNull(73)
            statement.bindNull(74)
            statement.bindNull(75)
          }
        } else {
          // No ext service on the movie thumb, so its seven slots, 69 to 75, are nulled.
          statement.bindNull(69)
          statement.bindNull(70)
          statement.bindNull(71)
          statement.bindNull(72)
          statement.bindNull(73)
          statement.bindNull(74)
          statement.bindNull(75)
        }
      } else {
        // The movie has no thumb, so its 18 slots (58 to 75) are nulled. The movie's own fields at
        // 54 to 57 stay bound.
        statement.bindNull(58)
        statement.bindNull(59)
        statement.bindNull(60)
        statement.bindNull(61)
        statement.bindNull(62)
        statement.bindNull(63)
        statement.bindNull(64)
        statement.bindNull(65)
        statement.bindNull(66)
        statement.bindNull(67)
        statement.bindNull(68)
        statement.bindNull(69)
        statement.bindNull(70)
        statement.bindNull(71)
        statement.bindNull(72)
        statement.bindNull(73)
        statement.bindNull(74)
        statement.bindNull(75)
      }
    } else {
      // With no movie, all 22 slots from 54 to 75 are nulled.
      statement.bindNull(54)
      statement.bindNull(55)
      statement.bindNull(56)
      statement.bindNull(57)
      statement.bindNull(58)
      statement.bindNull(59)
      statement.bindNull(60)
      statement.bindNull(61)
      statement.bindNull(62)
      statement.bindNull(63)
      statement.bindNull(64)
      statement.bindNull(65)
      statement.bindNull(66)
      statement.bindNull(67)
      statement.bindNull(68)
      statement.bindNull(69)
      statement.bindNull(70)
      statement.bindNull(71)
      statement.bindNull(72)
      statement.bindNull(73)
      statement.bindNull(74)
      statement.bindNull(75)
    }
    // The link block spans positions 76 to 97. url, title, description and domain sit at 76 to 79,
    // followed by an 18-slot thumb starting at 80.
    val _tmpLink: Embeds.DBBlockLink? = attach.link
    if (_tmpLink != null) {
      if (_tmpLink.url == null) {
        statement.bindNull(76)
      } else {
        statement.bindText(76, _tmpLink.url)
      }
      if (_tmpLink.title == null) {
        statement.bindNull(77)
      } else {
        statement.bindText(77, _tmpLink.title)
      }
      if (_tmpLink.description == null) {
        statement.bindNull(78)
      } else {
        statement.bindText(78, _tmpLink.description)
      }
      if (_tmpLink.domain == null) {
        statement.bindNull(79)
      } else {
        statement.bindText(79, _tmpLink.domain)
      }
      // The link thumb starts at 80, so its own fields run to 90, its ext service fills 91 to 93
      // (80 + 11), and its data fills 94 to 97 (91 + 3).
      val _tmpThumb_3: Embeds.DBThumb? = _tmpLink.thumb
      if (_tmpThumb_3 != null) {
        if (_tmpThumb_3.uuid == null) {
          statement.bindNull(80)
        } else {
          statement.bindText(80, _tmpThumb_3.uuid!!)
        }
        if (_tmpThumb_3.width == null) {
          statement.bindNull(81)
        } else {
          statement.bindLong(81, _tmpThumb_3.width!!.toLong())
        }
        if (_tmpThumb_3.height == null) {
          statement.bindNull(82)
        } else {
          statement.bindLong(82, _tmpThumb_3.height!!.toLong())
        }
        if (_tmpThumb_3.type == null) {
          statement.bindNull(83)
        } else {
          statement.bindText(83, _tmpThumb_3.type!!)
        }
        if (_tmpThumb_3.color == null) {
          statement.bindNull(84)
        } else {
          statement.bindText(84, _tmpThumb_3.color!!)
        }
        if (_tmpThumb_3.previewBase64 == null) {
          statement.bindNull(85)
        } else {
          statement.bindText(85, _tmpThumb_3.previewBase64)
        }
        if (_tmpThumb_3.duration == null) {
          statement.bindNull(86)
        } else {
          statement.bindDouble(86, _tmpThumb_3.duration!!)
        }
        val _tmp_4: Int? = _tmpThumb_3.hasAudio?.let { if (it) 1 else 0 }
        if (_tmp_4 == null) {
          statement.bindNull(87)
        } else {
          statement.bindLong(87, _tmp_4.toLong())
        }
        if (_tmpThumb_3.bitrate == null) {
          statement.bindNull(88)
        } else {
          statement.bindLong(88, _tmpThumb_3.bitrate!!)
        }
        if (_tmpThumb_3.size == null) {
          statement.bindNull(89)
        } else {
          statement.bindLong(89, _tmpThumb_3.size!!)
        }
        if (_tmpThumb_3.andropovType == null) {
          statement.bindNull(90)
        } else {
          statement.bindText(90, _tmpThumb_3.andropovType!!)
        }
        // The link thumb's ext service binds 91 to 93 and passes 94 to 97 on to its data object.
        val _tmpExtService_4: Embeds.DBExtService? = _tmpThumb_3.extService
        if (_tmpExtService_4 != null) {
          if (_tmpExtService_4.name == null) {
            statement.bindNull(91)
          } else {
            statement.bindText(91, _tmpExtService_4.name)
          }
          if (_tmpExtService_4.id == null) {
            statement.bindNull(92)
          } else {
            statement.bindText(92, _tmpExtService_4.id)
          }
          if (_tmpExtService_4.mp4Url == null) {
            statement.bindNull(93)
          } else {
            statement.bindText(93, _tmpExtService_4.mp4Url)
          }
          val _tmpData_4: Embeds.DBExtService.Data? = _tmpExtService_4.data
          if (_tmpData_4 != null) {
            if (_tmpData_4.name == null) {
              statement.bindNull(94)
            } else {
              statement.bindText(94, _tmpData_4.name)
            }
            if (_tmpData_4.oId == null) {
              statement.bindNull(95)
            } else {
              statement.bindText(95, _tmpData_4.oId)
            }
            if (_tmpData_4.vId == null) {
              statement.bindNull(96)
            } else {
              statement.bindText(96, _tmpData_4.vId)
            }
            if (_tmpData_4.hash == null) {
              statement.bindNull(97)
            } else {
              statement.bindText(97, _tmpData_4.hash)
            }
          } else {
            // Service present but data absent, so only 94 to 97 are nulled.
            statement.bindNull(94)
            statement.bindNull(95)
            statement.bindNull(96)
            statement.bindNull(97)
          }
        } else {
          // No ext service on the link thumb, so its seven slots, 91 to 97, are nulled.
          statement.bindNull(91)
          statement.bindNull(92)
          statement.bindNull(93)
          statement.bindNull(94)
          statement.bindNull(95)
          statement.bindNull(96)
          statement.bindNull(97)
        }
      } else {
        // The link has no thumb, so slots 80 to 97 are nulled while url, title, description and
        // domain at 76 to 79 stay bound.
        statement.bindNull(80)
        statement.bindNull(81)
        statement.bindNull(82)
        statement.bindNull(83)
        statement.bindNull(84)
        statement.bindNull(85)
        statement.bindNull(86)
        statement.bindNull(87)
        statement.bindNull(88)
        statement.bindNull(89)
        statement.bindNull(90)
        statement.bindNull(91)
        statement.bindNull(92)
        statement.bindNull(93)
        statement.bindNull(94)
        statement.bindNull(95)
        statement.bindNull(96)
        statement.bindNull(97)
      }
    } else {
      // With no link, all 22 slots from 76 to 97 are nulled.
      statement.bindNull(76)
      statement.bindNull(77)
      statement.bindNull(78)
      statement.bindNull(79)
      statement.bindNull(80)
      statement.bindNull(81)
      statement.bindNull(82)
      statement.bindNull(83)
      statement.bindNull(84)
      statement.bindNull(85)
      statement.bindNull(86)
      statement.bindNull(87)
      statement.bindNull(88)
      statement.bindNull(89)
      statement.bindNull(90)
      statement.bindNull(91)
      statement.bindNull(92)
      statement.bindNull(93)
      statement.bindNull(94)
      statement.bindNull(95)
      statement.bindNull(96)
      statement.bindNull(97)
    }
    // The social block fills the last 14 SET positions, 98 to 111. It has no nested objects, so
    // this one null check decides the whole run.
    val _tmpSocial: Embeds.DBBlockSocial? = attach.social
    if (_tmpSocial != null) {
      if (_tmpSocial.text == null) {
        statement.bindNull(98)
      } else {
        statement.bindText(98, _tmpSocial.text)
      }
      if (_tmpSocial.url == null) {
        statement.bindNull(99)
      } else {
        statement.bindText(99, _tmpSocial.url)
      }
      if (_tmpSocial.avatar == null) {
        statement.bindNull(100)
      } else {
        statement.bindText(100, _tmpSocial.avatar)
      }
      if (_tmpSocial.name == null) {
        statement.bindNull(101)
      } else {
        statement.bindText(101, _tmpSocial.name)
      }
      if (_tmpSocial.username == null) {
        statement.bindNull(102)
      } else {
        statement.bindText(102, _tmpSocial.username)
      }
      // The social time is bound as an integer through bindLong, while viewsCount at 108 is bound
      // as text. The two numeric-looking values are stored with different types.
      if (_tmpSocial.time == null) {
        statement.bindNull(103)
      } else {
        statement.bindLong(103, _tmpSocial.time)
      }
      if (_tmpSocial.profileLink == null) {
        statement.bindNull(104)
      } else {
        statement.bindText(104, _tmpSocial.profileLink)
      }
      val _tmp_5: Int? = _tmpSocial.verified?.let { if (it) 1 else 0 }
      if (_tmp_5 == null) {
        statement.bindNull(105)
      } else {
        statement.bindLong(105, _tmp_5.toLong())
      }
      // When a social object exists, likesCount and commentsCount are bound with no null branch
      // and are widened to long. They become NULL only when the whole social object is missing.
      statement.bindLong(106, _tmpSocial.likesCount.toLong())
      statement.bindLong(107, _tmpSocial.commentsCount.toLong())
      if (_tmpSocial.viewsCount == null) {
        statement.bindNull(108)
      } else {
        statement.bindText(108, _tmpSocial.viewsCount)
      }
      if (_tmpSocial.media == null) {
        statement.bindNull(109)
      } else {
        statement.bindText(109, _tmpSocial.media)
      }
      if (_tmpSocial.quotedPostAuthorName == null) {
        statement.bindNull(110)
      } else {
        statement.bindText(110, _tmpSocial.quotedPostAuthorName)
      }
      if (_tmpSocial.quotedPostUrl == null) {
        statement.bindNull(111)
      } else {
        statement.bindText(111, _tmpSocial.quotedPostUrl)
      }
    } else {
      // With no social object, all 14 slots are nulled, including likesCount and commentsCount at
      // 106 and 107.
      statement.bindNull(98)
      statement.bindNull(99)
      statement.bindNull(100)
      statement.bindNull(101)
      statement.bindNull(102)
      statement.bindNull(103)
      statement.bindNull(104)
      statement.bindNull(105)
      statement.bindNull(106)
      statement.bindNull(107)
      statement.bindNull(108)
      statement.bindNull(109)
      statement.bindNull(110)
      statement.bindNull(111)
    }
    // WHERE clause: primary key columns
    statement.bindLong(112, attach.id)
    // The key values must follow the WHERE order: id, commentId, mId, inAppTagName. They repeat
    // the values already bound at 4, 3, 1 and 6, so SET writes the key columns back unchanged, and
    // only the row matching all four values is affected.
    statement.bindLong(113, attach.commentId)
    // mId and inAppTagName are compared as text with =. If no row has all four values, the UPDATE
    // changes nothing and SQLite raises no error.
    statement.bindText(114, attach.mId)
    // Position 115 is the last placeholder in createQuery, so every slot of the statement has been
    // bound by the time bind returns.
    statement.bindText(115, attach.inAppTagName)
  }
}
