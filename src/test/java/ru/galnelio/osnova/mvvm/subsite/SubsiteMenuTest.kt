package ru.galnelio.osnova.mvvm.subsite

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Path
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.subsite.contextualMenu.ContextualMenuId
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.service.MusicService
import stubs.server.ApiServer

/** Job 47: a blog's menu shares its link, copies it, and opens it in the browser. */
@RunWith(RobolectricTestRunner::class)
class SubsiteMenuTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
            System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theMenuSharesCopiesAndOpensTheBlogsLink() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(GraphsDirections.toSubsite(2))
        val blog = AppGraph.await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? SubsiteFragment }
        val link = AppGraph.await { blog.subsiteViewModel.link }
        val started = shadowOf(context)
        generateSequence { started.nextStartedActivity }.count() // what the start itself launched

        blog.onContextualMenuItemClick(ContextualMenuId.Share.ordinal)
        val share = AppGraph.await { started.nextStartedActivity }
        assertEquals(link, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        blog.onContextualMenuItemClick(ContextualMenuId.CopyUrl.ordinal)
        assertEquals(link, context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // The app takes its own site's links, so it looks for a browser to hand them to.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser"; exported = true } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://browser.example")), browser)
        blog.onContextualMenuItemClick(ContextualMenuId.OpenBrowser.ordinal)
        assertEquals(Intent.ACTION_VIEW to link, started.nextStartedActivity.let { it.action to it.dataString })
    }
}
