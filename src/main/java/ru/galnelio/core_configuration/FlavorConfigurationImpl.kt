/*
 * Supplies fixed timeouts, three raw logo animation frames and a title read from the app
 * configuration's domain.
 */
package ru.galnelio.core_configuration

import java.util.concurrent.TimeUnit

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.AppConfiguration

class FlavorConfigurationImpl : FlavorConfiguration {
    /**
     * Both timeouts are getters, so each read recomputes them: two minutes is 120000 ms here, and
     * sixty minutes is 3600000 ms below.
     */
    override val shortTimeoutMillis: Long get() = TimeUnit.MINUTES.toMillis(2)
    override val longTimeoutMillis: Long get() = TimeUnit.MINUTES.toMillis(60)

    override val logoAnimationFrames: List<Int> get() = listOf(
        R.raw.vc_logo_anim_start,
        R.raw.vc_logo_anim_loading,
        R.raw.vc_logo_anim_end
    )

    // The site's name, e.g. the folder that saved media go to.
    override val title: String get() = AppConfiguration.instance.domain
}
