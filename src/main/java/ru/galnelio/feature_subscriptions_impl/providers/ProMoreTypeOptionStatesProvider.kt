/*
 * Builds the type selector's states, one per ProMoreType in enum order. Each state carries its
 * resource label and a flag marking the type passed in.
 */
package ru.galnelio.feature_subscriptions_impl.providers

import javax.inject.Inject
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreType
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreTypeOptionState

internal class ProMoreTypeOptionStatesProvider @Inject constructor() {
    companion object {
        /**
         * Exactly one entry is selected, because type is always one of ProMoreType.entries.
         */
        fun buildStates(type: ProMoreType): ImmutableList<ProMoreTypeOptionState> {
            return ImmutableList.from(ProMoreType.entries.map { proMoreType ->
                ProMoreTypeOptionState(
                    type = proMoreType,
                    name = Text.Resource(proMoreType.resourceId),
                    isSelected = proMoreType == type
                )
            })
        }
    }
}
