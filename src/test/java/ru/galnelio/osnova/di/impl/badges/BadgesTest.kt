package ru.galnelio.osnova.di.impl.badges

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.feature_badges_impl.usecase.GetBadgesUseCase
import ru.galnelio.feature_badges_impl.usecase.UpdateBadgesUseCase
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.mapper.BadgeDbMapper
import ru.galnelio.osnova.mapper.BadgeModelMapper
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.valueOrNull

/** Job 46: the server's profile badges are stored and offered by their type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgesTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun updatedBadgesAreReadBackByType() = runBlocking {
        val repo = BadgeRepositoryImpl(BadgeDbMapper(), BadgeModelMapper(), AppDatabase.create(s.context, s.gson).badgesDao(), s.api.methodsV2)

        UpdateBadgesUseCase(Dispatchers.Unconfined, repo).executeCatching(Unit)

        val plus = GetBadgesUseCase(Dispatchers.Unconfined, repo).executeCatching(GetBadgesUseCase.Params()).valueOrNull()!!
        assertEquals(listOf(BadgeModel("star", BadgeModel.Type.PLUS, "badge-star", null),
            BadgeModel("rocket", BadgeModel.Type.PLUS, "badge-rocket", "badge-rocket-animated")), plus)
        assertEquals(emptyList<BadgeModel>(), GetBadgesUseCase(Dispatchers.Unconfined, repo).executeCatching(GetBadgesUseCase.Params(BadgeModel.Type.PRO)).valueOrNull())
    }
}
