/*
 * Builds the LocateDb row cached for a URL from a LocateDto, writing the payload in the shape that
 * LocateDbMapper later parses back.
 */
package ru.galnelio.data_locate.mapper

import com.google.gson.Gson
import javax.inject.Inject
import kotlin.reflect.KClass
import ru.galnelio.osnova.db.entities.LocateDb
import ru.galnelio.osnova.sdk.model.LocateDto

class LocateDbProvider @Inject constructor(private val gson: Gson) {
    fun <T: Any> fromJson(s: String, kc: KClass<T>) : T = gson.fromJson(s, kc.java)

    /**
     * Gson parses dto.data into the typed class and then serializes it again. The stored blob
     * therefore keeps only the fields that class declares. A null data string, or a type with no
     * branch here such as UNDEFINED or PLUS, stores a null blob.
     */
    fun toLocateDb(dto: LocateDto, url: String) : LocateDb {
        val data = when (LocateDto.Type.fromName(dto.type)) {
            LocateDto.Type.SECTION -> dto.data?.let { fromJson(it, LocateDto.Subsite::class) }
            LocateDto.Type.COMPANY -> dto.data?.let { fromJson(it, LocateDto.Subsite::class) }
            LocateDto.Type.STATIC_PAGE -> dto.data?.let { fromJson(it, LocateDto.Subsite::class) }
            LocateDto.Type.USER -> dto.data?.let { fromJson(it, LocateDto.Subsite::class) }
            LocateDto.Type.COMMUNITY -> dto.data?.let { fromJson(it, LocateDto.Subsite::class) }
            LocateDto.Type.BLOG -> dto.data?.let {fromJson(it, LocateDto.Subsite::class) }
            LocateDto.Type.POST -> dto.data?.let { fromJson(it, LocateDto.Post::class) }
            LocateDto.Type.COMMENT -> dto.data?.let { fromJson(it, LocateDto.Comment::class) }
            else -> null
        }
        return LocateDb(
            locateUrl = url,
            type = dto.type,
            dataBlob = data?.let { gson.toJson(it) }
        )
    }
}
