/*
 * Gathers the app's debug features as singleton properties. A SimpleDebugFeature is enabled only
 * when DebugConfig.value is true and all its linked parents are enabled. Auth builds these links
 * in declaration order, so each feature is linked only to ones declared before it.
 * ValueDebugFeature entries also carry a fixed sample value such as a timeout or test data.
 */
package com.galnelio.app_debug

import com.galnelio.app_debug.features.RandomViewBackgroundDebugFeature
import com.galnelio.app_debug.features.RepeatShowAndHideNewCommentsNotifyButton
import com.galnelio.app_debug.features.RepeatShowAndHideNotifyButtonFeature
import com.galnelio.app_debug.features.ShowInAppMessage
import com.galnelio.app_debug.features.SimpleDebugFeature
import com.galnelio.app_debug.features.ValueDebugFeature
import com.galnelio.app_debug.features.link
import java.util.concurrent.TimeUnit

object DebugFeatures {
    val basicFeature = SimpleDebugFeature()
    val generalToggle = SimpleDebugFeature()
    val authParentToggle = SimpleDebugFeature()
    val secondaryToggle = SimpleDebugFeature()
    val tertiaryToggle = SimpleDebugFeature()
    val randomViewBackground = RandomViewBackgroundDebugFeature()
    val randomViewBackgroundAlt = RandomViewBackgroundDebugFeature()
    val auxiliaryToggle = SimpleDebugFeature()
    val supportToggle = SimpleDebugFeature()

    init {
        SimpleDebugFeature()
    }

    val extraToggle = SimpleDebugFeature()

    init {
        SimpleDebugFeature()
    }

    val repeatShowAndHideNotifyButton = RepeatShowAndHideNotifyButtonFeature()
    val repeatShowAndHideNewCommentsNotifyButton = RepeatShowAndHideNewCommentsNotifyButton()
    val optionalToggle = SimpleDebugFeature()
    val mediaPicker = SimpleDebugFeature()

    init {
        SimpleDebugFeature()
    }

    object Auth {
        private val clearParentToggle = SimpleDebugFeature()
        val loginToggle = SimpleDebugFeature()
        val logoutToggle = SimpleDebugFeature()

        /**
         * 5 seconds becomes 5000 ms.
         */
        val sessionTimeoutMs = ValueDebugFeature(TimeUnit.SECONDS.toMillis(5))

        val requestTimeoutMs = ValueDebugFeature(TimeUnit.SECONDS.toMillis(10))

        val retryDelayMs = ValueDebugFeature(TimeUnit.SECONDS.toMillis(10))

        /**
         * Everything linked below this feature also depends on authParentToggle in the outer
         * object.
         */
        private val disableRetriesToggle = SimpleDebugFeature().also {
            link(it, DebugFeatures.authParentToggle)
        }

        /**
         * Chain: clearLocalCacheToggle, then disableRetriesToggle, then authParentToggle.
         */
        val clearLocalCacheToggle = SimpleDebugFeature().also {
            link(it, disableRetriesToggle)
        }

        /**
         * ValueDebugFeature extends SimpleDebugFeature, so valued features can be linked like
         * plain toggles.
         */
        val restoreRequest = ValueDebugFeature("RestoringRequestsQ2vYXsm5ZdmJffs").also {
            link(it, disableRetriesToggle)
        }

        val getSyncId = SimpleDebugFeature().also {
            link(it, clearLocalCacheToggle)
        }

        val getRestoreId = SimpleDebugFeature().also {
            link(it, disableRetriesToggle)
        }

        private val restToken = SimpleDebugFeature().also {
            link(it, clearLocalCacheToggle)
        }

        val testEmail = ValueDebugFeature("example@mail.ru").also {
            link(it, getRestoreId)
        }

        /**
         * Four ancestors deep: getSyncId, clearLocalCacheToggle, disableRetriesToggle,
         * authParentToggle.
         */
        val needClearLocalCache = SimpleDebugFeature().also {
            link(it, getSyncId)
        }

        /**
         * With two parents, this is enabled only when both restToken and clearParentToggle are.
         */
        private val clearTypeOne = SimpleDebugFeature().also {
            link(it, restToken, clearParentToggle)
        }

        private val clearTypeTwo = SimpleDebugFeature().also {
            link(it, getSyncId, logoutToggle)
        }

        /**
         * Not linked, so only DebugConfig.value gates it. The value is 3000 ms.
         */
        val testEmailPollInterval = ValueDebugFeature(3_000L)

        val testEmailRetryInterval = ValueDebugFeature(1_500L)

        val testRestoreCredentials = ValueDebugFeature(
            listOf("mail@gmail.com", "password")
        )

        val testRegistrationCredentials = ValueDebugFeature(
            listOf("Nickname", "mail@gmail.com", "password")
        )
    }

    object InAppMessage {
        /**
         * The ShowInAppMessage instance is the carried value.
         */
        val inAppMessageFeature = ValueDebugFeature(ShowInAppMessage())
    }

}
