/*
 * Rebuilds a LocateModel from a cached LocateDb row. It resolves the row's type string, then
 * parses the JSON dataBlob into the class that LocateDbProvider used when it wrote that type, so
 * both files must change together.
 */
package ru.galnelio.data_locate.mapper

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.core_model.locate.LocateModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.LocateDb
import ru.galnelio.osnova.sdk.model.LocateDto

class LocateDbMapper @Inject constructor(private val gson: Gson) : Mapper<LocateDb, LocateModel> {
    override fun convert(data: LocateDb) : LocateModel = LocateModel(
        when (LocateDto.Type.fromName(data.type)) {
            LocateDto.Type.UNDEFINED -> LocateModel.Data.None
            LocateDto.Type.COMMUNITY -> LocateModel.Data.User(parseSubsite(data).id)
            LocateDto.Type.BLOG -> LocateModel.Data.User(parseSubsite(data).id)
            LocateDto.Type.USER -> LocateModel.Data.User(parseSubsite(data).id)
            LocateDto.Type.SECTION -> LocateModel.Data.User(parseSubsite(data).id)
            LocateDto.Type.COMPANY -> LocateModel.Data.User(parseSubsite(data).id)
            // LocateDbProvider stores STATIC_PAGE data as a Subsite blob, so the Post id here
            // comes from parseSubsite.
            LocateDto.Type.STATIC_PAGE -> LocateModel.Data.Post(parseSubsite(data).id)
            LocateDto.Type.POST -> LocateModel.Data.Post(
                gson.fromJson(data.dataBlob, LocateDto.Post::class.java).id
            )
            LocateDto.Type.COMMENT -> {
                gson.fromJson(data.dataBlob, LocateDto.Comment::class.java).let {
                    // A comment keeps two ids: its own commentId and the id of its nested post.
                    LocateModel.Data.Comment(it.commentId, it.post.id)
                }
            }
            LocateDto.Type.PLUS -> LocateModel.Data.Plus
        }
    )
    fun parseSubsite(db: LocateDb) : LocateDto.Subsite {
        return gson.fromJson(db.dataBlob, LocateDto.Subsite::class.java)
    }
}
