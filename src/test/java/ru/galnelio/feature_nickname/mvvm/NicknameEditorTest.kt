/*
 * Edits the signed-in account's nickname through NicknameEditorViewModel and checks that the new
 * value lands in three places: the server's subsite-me answer, the Auth subsite and the cached row
 * in SubsiteDao. The cached row is inserted before the view model is made, and typing waits until
 * the input shows it.
 */
package ru.galnelio.feature_nickname.mvvm

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 43: a new nickname is saved on the server, on the signed-in account and in her cached subsite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NicknameEditorTest {
    private val s = StandIn()
    /**
     * signIn runs when the test class is built, before each test body.
     */
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun aSavedNicknameReachesTheServerAndTheAccount() = runBlocking {
        val dao = app.get<SubsiteDao>()
        dao.insertSubsite(DBSubsite(id = 1, nickname = "anna"))
        val vm = app.viewModel<NicknameEditorViewModel>()
        // Typing before the input holds the cached nickname could let that initial value replace
        // the typed one.
        await { vm.nicknameInput.value.text.takeIf { it == "anna" } }

        vm.onNicknameChanged(TextFieldValue("anna_writes"))
        vm.onSaveClicked()

        // The stores are only checked once the action has arrived.
        assertEquals(NicknameEditorViewModel.Action.SaveResultAndNavigateBack, await { vm.action.value })
        assertEquals("anna_writes", s.api.methodsV2.subsiteMe().result!!.nickname)
        assertEquals("anna_writes", app.get<Auth>().getSubsite()!!.nickname)
        // first() takes the row's current value from the flow.
        assertEquals("anna_writes", dao.observeSubsite(1).first()!!.nickname)
    }
}
