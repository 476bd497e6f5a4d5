/*
 * Sends the signed-in account's subsite profile changes to the server, then writes the same
 * changes into the local subsite table and republishes the account from the stored row. execute
 * takes the subsite id from auth.subsiteFlow and turns the avatar and cover attachments into JSON
 * strings with Gson. It then calls subsiteUpdate, and only after that does updateSubsite apply
 * each Modify or Delete action to the DAO. Preserve actions leave the stored columns as they are.
 */
package ru.galnelio.osnova.usecase.subsite

import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import ru.galnelio.core_common.models.UpdateAction
import ru.galnelio.core_common.models.ktx.extractModified
import ru.galnelio.core_common.models.ktx.extractString
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCase

class SubsiteUpdateUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    val gson: Gson,
    val auth: Auth,
    val api: API,
    val subsitesRepo: SubsitesRepo
) : UseCase<SubsiteUpdateUseCase.Params, Unit>(dispatcher) {

    data class Params(
        val name: UpdateAction<String>,
        val description: UpdateAction<String>,
        val avatar: UpdateAction<Attach>,
        val cover: UpdateAction<Attach>,
        val coverY: UpdateAction<Number>,
        val commentAccess: UpdateAction<String?>
    )

    override suspend fun execute(params: Params) {
        /**
         * Without a current subsite there is no id to update, so the use case throws before any
         * request is made.
         */
        val subsite = auth.subsiteFlow.value ?: throw Exception("При запросе произошла ошибка")
        val subsiteId = subsite.id
        /**
         * Each attachment is serialized to JSON but keeps its action kind, so the request code
         * below can treat it like the other string fields.
         */
        val coverAction: UpdateAction<String> = when (val cover = params.cover) {
            is UpdateAction.Preserve -> UpdateAction.Preserve(gson.toJson(cover.value))
            UpdateAction.Delete -> UpdateAction.Delete
            is UpdateAction.Modify -> UpdateAction.Modify(gson.toJson(cover.value))
        }
        val avatarAction: UpdateAction<String> = when (val avatar = params.avatar) {
            is UpdateAction.Preserve -> UpdateAction.Preserve(gson.toJson(avatar.value))
            UpdateAction.Delete -> UpdateAction.Delete
            is UpdateAction.Modify -> UpdateAction.Modify(gson.toJson(avatar.value))
        }
        api.methodsV2.subsiteUpdate(
            subsiteId,
            params.name.extractString(), // name
            description = params.description.extractString(),
            avatar = avatarAction.extractString(),
            // A deleted cover is sent as an empty JSON object
            cover = when (coverAction) {
                is UpdateAction.Modify -> coverAction.value
                is UpdateAction.Delete -> "{}"
                is UpdateAction.Preserve -> null
            },
            coverY = params.coverY.extractModified(),
            commentingPermissions = params.commentAccess.extractModified()
        )

        /**
         * This runs only if subsiteUpdate returns without throwing, so a failed request leaves the
         * database unchanged.
         */
        updateSubsite(subsiteId, params)
    }

    private suspend fun updateSubsite(id: Int, params: Params) {
        val dao = subsitesRepo.subsiteDao
        (params.avatar as? UpdateAction.Modify)?.let { action ->
            val avatar = action.value
            dao.updateAvatar(id, avatar.data?.type, DBSubsite.avatarUrl(avatar), avatar.data?.uuid, avatar.data?.color)
        }

        when (val cover = params.cover) {
            is UpdateAction.Delete -> {
                // A deleted cover clears every thumbnail column: uuid, type, color, height and
                // width.
                dao.updateCoverThumb(id, null, null, null, null, null)
            }
            is UpdateAction.Modify -> {
                // Only the mapped thumb is stored; if the mapper yields no thumb, all five columns
                // are written as null.
                val converted = subsitesRepo.attachMapper.convert(cover.value).thumb
                dao.updateCoverThumb(id, converted?.uuid, converted?.type, converted?.color, converted?.height, converted?.width)
            }
            else -> {}
        }

        (params.coverY as? UpdateAction.Modify)?.also {
            // coverY arrives as a Number and is truncated by toInt, so 12.9 is stored as 12.
            dao.updateCoverY(id, it.value.toInt())
        }

        (params.name as? UpdateAction.Modify)?.also {
            dao.updateTitle(id, it.value)
        }

        // A deleted description is stored as an empty string, not null.
        when (val desc = params.description) {
            is UpdateAction.Modify -> dao.updateDescription(id, desc.value)
            is UpdateAction.Delete -> dao.updateDescription(id, "")
            else -> Unit
        }

        (params.commentAccess as? UpdateAction.Modify)?.also {
            dao.updateCommentingPermissions(id, it.value)
        }

        // first() reads the row once; if no row exists, the account info is not updated.
        dao.observeSubsite(id).first()?.also {
            auth.setAccountInfo(it, false)
        }
    }
}
