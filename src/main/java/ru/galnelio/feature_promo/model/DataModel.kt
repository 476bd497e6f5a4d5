package ru.galnelio.feature_promo.model

/** The booster's answer: the user's booster id and the ads to show. */
data class DataModel(
    val boosterUid: String,
    val ads: List<AdModel>,
) {
    data class AdModel(
        val id: Int,
        val contents: ContentItemModel,
        val hash: String,
        val legalText: String,
        val ord: OrdModel,
    ) {
        /** The advertising registry's token and the advertiser's name. */
        data class OrdModel(val token: String, val advertiser: String)

        data class ContentItemModel(
            val data: ContentModel,
            val mode: Mode,
            val version: Int,
        ) {
            /** How the ad opens: as a post, or as something the app doesn't know. */
            enum class Mode(val value: String) { POST("entry"), UNKNOWN("unknown") }

            data class ContentModel(
                val contentId: Long,
                val link: String,
                val title: String,
                val description: String,
                val date: Long?,
                val image: ImageModel?,
                val subsite: SubsiteModel?,
                val creator: SubsiteModel?,
                val button: ButtonModel?,
            ) {
                data class ImageModel(val width: Number, val height: Number, val color: String?, val url: String)

                data class ButtonModel(val text: String, val url: String)

                /** The blog or author of an ad; only the newer shape has an id and a url. */
                sealed interface SubsiteModel {
                    val name: String
                    val avatar: ImageModel

                    data class SubsiteModelV1(override val name: String, override val avatar: ImageModel) : SubsiteModel

                    data class SubsiteModelV2(
                        val id: Long,
                        val url: String,
                        override val name: String,
                        override val avatar: ImageModel,
                    ) : SubsiteModel
                }
            }
        }
    }
}
