package ru.galnelio.feature_subscriptions_impl.providers

import javax.inject.Inject
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMoreBenefitItemState
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreBenefit
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreType

internal class ProMoreBenefitStatesProvider @Inject constructor() {
    companion object {
        /**
         * Builds one state per ProMoreBenefit, in enum order. The first four are available for both
         * types. The other three are available only for ForBusiness. Because the when is
         * exhaustive, a new benefit will not compile until it is placed in a branch.
         */
        fun buildStates(type: ProMoreType): ImmutableList<ProMoreBenefitItemState> {
            return ImmutableList.from(ProMoreBenefit.entries.map { benefit ->
                ProMoreBenefitItemState(
                    name = Text.Resource(benefit.titleRes),
                    iconId = benefit.iconRes,
                    isAvailable = when(benefit) {
                        ProMoreBenefit.FEED,
                        ProMoreBenefit.INDEXING,
                        ProMoreBenefit.BLOG_CHECK,
                        ProMoreBenefit.SHORT_URL -> true

                        ProMoreBenefit.ADDITIONAL_POSTS,
                        ProMoreBenefit.YANDEX_METRICA,
                        ProMoreBenefit.CLICKABLE_BUTTONS -> when (type) {
                            ProMoreType.For -> false
                            ProMoreType.ForBusiness -> true
                        }
                    }
                )
            })
        }
    }
}
