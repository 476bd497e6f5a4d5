package ru.galnelio.osnova.usecase.email

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.di.CoroutinesModule
import ru.galnelio.osnova.sdk.StandIn

/** Job 30: the newsletter banner's e-mail goes to the v1 opt-in, signed with the time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailSubscribeTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun anEmailIsSubscribedToTheNewsletter() = runBlocking {
        // Its users (EntryModel, HomeChildEntriesModel) are out of the build, so the app's component has no binding for it.
        assertTrue(EmailSubscribeUseCase(CoroutinesModule.provideCoroutineDispatcher()).execute("reader@example.org"))
    }
}
