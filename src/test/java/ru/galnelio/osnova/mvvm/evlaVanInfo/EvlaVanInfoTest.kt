/*
 * Tests the blog editor in two ways. The view-model tests store the signed-in blog through
 * SubsitesRepo, open EvlaVanInfoViewModel for subsite 1 and wait for its original data. They then
 * change fields, save, and compare the server's subsite with the one observed from SubsiteDao. The
 * UI test starts Main with a MusicService bound in, opens subsite 1 and the editor from its
 * button, checks the fields' top-down order and saves through the toolbar's last item. save needs
 * the approve button in Idle(true) before it calls updateSubsiteInfo.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.models.UpdateAction.Modify
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoViewModel.ApproveButtonState
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.dump
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.storage.SubsitesRepo

/** Job 42: the blog editor, opened from my page, saves a new name, description, who may comment and avatar, on the server and in the stored blog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EvlaVanInfoTest {
    private val s = StandIn()
    /**
     * The graph is signed in when the test instance is built, before any test body runs.
     */
    private val app = AppGraph(s).apply { signIn() }
    /**
     * lazy, so the DAO is fetched from the graph only when a test first reads it.
     */
    private val dao by lazy { app.get<SubsiteDao>() }

    /**
     * Closes s after each test; each test instance makes its own.
     */
    @After
    fun stop() = s.close()

    /** The editor of the signed-in blog, as the profile opens it once it has loaded and stored that blog. */
    private suspend fun editor(): EvlaVanInfoViewModel {
        // The blog from subsiteMe is stored first, so subsite 1 is in the store before its view
        // model is made.
        app.get<SubsitesRepo>().insertSubsite(s.api.methodsV2.subsiteMe().result!!, false)
        val vm = app.viewModel<EvlaVanInfoViewModel>(mapOf("subsiteId" to 1))
        // Waits until originalData is non-null, the loaded state the tests then edit.
        await { vm.originalData }
        return vm
    }

    private fun save(vm: EvlaVanInfoViewModel) {
        // Precondition: the approve button must be Idle(true) before saving; any other state fails
        // here.
        assertEquals(ApproveButtonState.Idle(true), vm.approveButtonStateFlow.value)
        vm.updateSubsiteInfo()
        // After updateSubsiteInfo, the test waits for Loading(false) before it reads the server
        // and the store.
        await { vm.approveButtonStateFlow.value.takeIf { it == ApproveButtonState.Loading(false) } }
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
        // ONLY_FOLLOWERS is expected to reach both the server and the store as "only_subscribers".
        val expected = listOf("Анна П.", "Пишу про обновления", "only_subscribers")
        assertEquals(expected, listOf(server.name, server.description, server.commentingPermissions))
        // The same three values must be stored locally, not only on the server.
        assertEquals(expected, listOf(stored.name, stored.description, stored.commentingPermissions))
    }

    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEditorOpensFromMyPageAndItsToolbarSaves() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        // A bind to MusicService's component is handed this created service's binder.
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        // Opens subsite 1, the id the other tests use for the signed-in blog.
        home.navController.navigate(GraphsDirections.toSubsite(1))
        val screens = home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager
        val page = await { (screens.fragments.lastOrNull() as? SubsiteFragment)?.view }
        // The button is touched only once it is seen.
        await { page.findViewById<View>(R.id.evlaVanButton).takeIf { it.isSeen() } }.touch()
        val editor = await { (screens.fragments.lastOrNull() as? EvlaVanInfoFragment)?.view }
        val name = editor.findViewById<EditText>(R.id.nameEditText)
        // The name field showing the stored name marks the editor as loaded.
        await { name.takeIf { it.text.toString() == "Анна Петрова" } }
        main.screenshot("edit-subsite")
        // The fields read top down: cover, avatar, edit cover, name, description, who may comment (with its title).
        val fields = listOf(R.id.coverView, R.id.avatarView, R.id.editCoverTextView, R.id.nameInputLayout, R.id.descriptionInputLayout, R.id.commentAccessLinearLayout)
            .map { editor.findViewById<View>(it) }
        // zipWithNext pairs each field with the next, and every bottom must be at or above the
        // next top, so list order is screen order; dump() goes into the failure message.
        assertTrue(editor.dump(), fields.all { it.isSeen() } && fields.zipWithNext().all { (a, b) -> a.bottom <= b.top })
        val title = editor.findViewById<TextView>(R.id.commentAccessTitle)
        // The title's text is compared with the string resource read through s.context.
        assertTrue(title.isSeen() && title.text.toString() == s.context.getString(R.string.edit_subsite_comment_setting_title))
        name.setText("Анна П.")

        // The toolbar at the top of the screen, its done item the last of back, title and done.
        val toolbar = editor.findViewById<ViewGroup>(R.id.toolbar)
        // The done item is taken as the toolbar's last child.
        val done = toolbar.getChildAt(toolbar.childCount - 1)
        assertEquals(0, toolbar.top)
        assertTrue(done.isShown && done.isEnabled && done.height > 0)
        done.performClick()
        // The server's subsite is read again on each try until its name is the one typed above.
        await { runBlocking { s.api.methodsV2.subsite(1).result!!.name }.takeIf { it == "Анна П." } }
    }

    @Test
    fun aPickedAvatarIsUploadedAndSaved() = runBlocking {
        val vm = editor()
        // The picked file holds three bytes written to the cache directory.
        val picked = File(s.context.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.onAvatarSelected(Uri.fromFile(picked))
        // Waits until the edited avatar is a Modify, then saves.
        await { vm.editedData?.avatar as? Modify }
        save(vm)

        val uuid = dao.observeSubsite(1).first()!!.avatarUuid
        // The stored blog must have an avatar uuid, and the server's avatar must carry the same
        // one.
        assertNotNull(uuid)
        assertEquals(uuid, s.api.methodsV2.subsite(1).result!!.avatar?.data?.uuid)
    }
}
