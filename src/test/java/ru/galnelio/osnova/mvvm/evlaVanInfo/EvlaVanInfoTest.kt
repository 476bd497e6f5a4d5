package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegateImpl
import ru.galnelio.core_common.models.UpdateAction.Modify
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.data_user.UserRepositoryImpl
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam
import ru.galnelio.feature_avatar_impl.AvatarProviderImpl
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSourceImpl
import ru.galnelio.osnova.datasource.user.UserLocalDataSource
import ru.galnelio.osnova.datasource.user.UserLocalDataSourceImpl
import ru.galnelio.osnova.datasource.user.UserRemoteDataSource
import ru.galnelio.osnova.datasource.user.UserRemoteDataSourceImpl
import ru.galnelio.osnova.delegate.avatarCoverEditor.AvatarCoverEditorDelegate
import ru.galnelio.osnova.delegate.avatarCoverEditor.AvatarCoverEditorDelegateImpl
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.AvatarCoverMenuDelegate
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.AvatarCoverMenuDelegateImpl
import ru.galnelio.osnova.delegate.navigation.NavigationEventBusImpl
import ru.galnelio.osnova.delegate.registerDonation.RegisterDonationDelegateImpl
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthImpl
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoViewModel.ApproveButtonState
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.storage.SubsitesRepo

/** Job 42: the blog editor saves a new name, description, who may comment and avatar, on the server and in the stored blog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EvlaVanInfoTest {
    private val s = StandIn(mapOf(
        AvatarCoverEditorDelegate::class.java to AvatarCoverEditorDelegateImpl::class.java,
        AvatarCoverMenuDelegate::class.java to AvatarCoverMenuDelegateImpl::class.java,
        AchievementsLocalDataSource::class.java to AchievementsLocalDataSourceImpl::class.java,
        UserRepository::class.java to UserRepositoryImpl::class.java,
        UserLocalDataSource::class.java to UserLocalDataSourceImpl::class.java,
        UserRemoteDataSource::class.java to UserRemoteDataSourceImpl::class.java,
    ))

    @After
    fun stop() = s.close()

    private val dao by lazy { s.database().subsiteDao() }

    /** The editor of the signed-in blog, as the profile opens it once it has loaded and stored that blog. */
    private suspend fun editor(): EvlaVanInfoViewModel {
        s.signIn()
        val scope = s.put(CoroutineScope::class.java, CoroutineScope(Dispatchers.Unconfined))
        s.put(FlavorConfiguration::class.java, FlavorConfigurationImpl())
        s.put(NavigationEventBus::class.java, NavigationEventBusImpl(scope))
        dao
        val auth = s.put(Auth::class.java, AuthImpl(s.gson, s.api, s.prefs, s.make(), s.tokens, scope, s.make()))
        val me = s.api.methodsV2.subsiteMe().result!!
        s.make<SubsitesRepo>().insertSubsite(me, false)
        auth.setAccountInfo(s.make<SubsiteV2Mapper>().convert(me), false)
        // Screen-time analytics play no part in editing.
        val noAnalytics = object : ScreenTimeSpentDelegate { override fun onScreenTimeSpent(param: ScreenTimeSpentParam) = Unit }
        return EvlaVanInfoViewModel(s.context, s.make(), s.make(), AvatarProviderImpl(), s.make(), s.make(), s.prefs,
            SnackbarDelegateImpl(s.context), SavedStateHandle(mapOf("subsiteId" to me.id)), noAnalytics, s.make<RegisterDonationDelegateImpl>())
            .also { vm -> until { vm.originalData != null } }
    }

    private fun save(vm: EvlaVanInfoViewModel) {
        assertEquals(ApproveButtonState.Idle(true), vm.approveButtonStateFlow.value)
        vm.updateSubsiteInfo()
        until { vm.approveButtonStateFlow.value == ApproveButtonState.Loading(false) }
    }

    @Test
    fun aSavedBlogIsChangedOnTheServerAndInTheStore() = runBlocking {
        val vm = editor()
        // What the name and description watchers store for typed text.
        vm.editedData = vm.editedData!!.copy(name = Modify("Анна П."), description = Modify("Пишу про обновления"))
        vm.setCommentAccess(CommentAccess.ONLY_FOLLOWERS)
        save(vm)

        val server = s.api.methodsV2.subsite(1).result!!
        val stored = dao.observeSubsite(1).first()!!
        val expected = listOf("Анна П.", "Пишу про обновления", "only_subscribers")
        assertEquals(expected, listOf(server.name, server.description, server.commentingPermissions))
        assertEquals(expected, listOf(stored.name, stored.description, stored.commentingPermissions))
    }

    @Test
    fun aPickedAvatarIsUploadedAndSaved() = runBlocking {
        val vm = editor()
        val picked = File(s.context.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.onAvatarSelected(Uri.fromFile(picked))
        until { vm.editedData?.avatar is Modify }
        save(vm)

        val uuid = dao.observeSubsite(1).first()!!.avatarUuid
        assertNotNull(uuid)
        assertEquals(uuid, s.api.methodsV2.subsite(1).result!!.avatar?.data?.uuid)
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
