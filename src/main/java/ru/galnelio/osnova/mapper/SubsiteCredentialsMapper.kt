/*
 * Converts a subsite credentials response into the app model through a companion function that
 * convert delegates to. Each credential is copied field by field.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.models.SubsiteCredentialsModel
import ru.galnelio.osnova.sdk.model.SubsiteCredentialsDTO

class SubsiteCredentialsMapper @Inject constructor() : Mapper<SubsiteCredentialsDTO, SubsiteCredentialsModel> {

    companion object {

        fun toModel(data: SubsiteCredentialsDTO) =
            SubsiteCredentialsModel(
                credentials = data.credentials?.map {
                    SubsiteCredentialsModel.SubsiteCredential(
                        id = it.id,
                        type = it.type,
                        name = it.name,
                        url = it.url,
                        login = it.login
                    )
                } ?: emptyList()
            )

    }

    override fun convert(item: SubsiteCredentialsDTO): SubsiteCredentialsModel = toModel(item)

}
