package ru.galnelio.feature_nickname.mvvm

import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.galnelio.data_user.UserRepositoryImpl
import ru.galnelio.domain_user.usecase.CheckNicknameAvailabilityUseCase
import ru.galnelio.domain_user.usecase.GetMyAccountNicknameFlowUseCase
import ru.galnelio.domain_user.usecase.UpdateMyAccountNicknameUseCase
import ru.galnelio.osnova.datasource.user.UserLocalDataSource
import ru.galnelio.osnova.datasource.user.UserLocalDataSourceImpl
import ru.galnelio.osnova.datasource.user.UserRemoteDataSource
import ru.galnelio.osnova.datasource.user.UserRemoteDataSourceImpl
import ru.galnelio.osnova.delegate.navigation.NavigationEventBusImpl
import ru.galnelio.osnova.di.impl.myAccount.MyAccountImpl
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.modules.auth.AuthImpl
import ru.galnelio.osnova.sdk.StandIn

/** Job 43: a new nickname is saved on the server and on the signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NicknameEditorTest {
    private val s = StandIn(mapOf(
        UserLocalDataSource::class.java to UserLocalDataSourceImpl::class.java,
        UserRemoteDataSource::class.java to UserRemoteDataSourceImpl::class.java,
    ))

    @After
    fun stop() = s.close()

    @Test
    fun aSavedNicknameReachesTheServerAndTheAccount() = runBlocking {
        s.signIn()
        s.database()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val auth = AuthImpl(s.gson, s.api, s.prefs, s.make(), s.tokens, scope, s.make())
        auth.setAccountInfo(s.make<SubsiteV2Mapper>().convert(s.api.methodsV2.subsiteMe().result!!), false)
        val account = MyAccountImpl(auth)
        val users = s.make<UserRepositoryImpl>()
        val io = Dispatchers.Unconfined
        val vm = NicknameEditorViewModel(NavigationEventBusImpl(scope), CheckNicknameAvailabilityUseCase(io, users), account,
            UpdateMyAccountNicknameUseCase(io, users, account), GetMyAccountNicknameFlowUseCase(io, users, account))
        until { vm.nicknameInput.value.text == "anna" }

        vm.onNicknameChanged(TextFieldValue("anna_writes"))
        vm.onSaveClicked()
        until { vm.action.value != null }

        assertEquals(NicknameEditorViewModel.Action.SaveResultAndNavigateBack, vm.action.value)
        assertEquals("anna_writes", s.api.methodsV2.subsiteMe().result!!.nickname)
        assertEquals("anna_writes", auth.getSubsite()!!.nickname)
    }

    private fun until(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
