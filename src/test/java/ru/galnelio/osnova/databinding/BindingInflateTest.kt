package ru.galnelio.osnova.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.StandIn
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import java.io.File
import java.lang.reflect.Proxy

/** bind() throws when a layout lacks a bound id or has another view type there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.osnova_theme_AppTheme)
    )

    @Test
    fun layoutsInflateThroughTheirBindings() {
        WidgetMockEntryBinding.inflate(inflater).run { assertSame(root, getRoot()); assertNotNull(avatar) }
        DialogMessageBinding.inflate(inflater).run { assertNotNull(root); assertNotNull(titleTextView) }
        WidgetStaticMockPostBinding.inflate(inflater).run { assertNotNull(getRoot()); assertNotNull(badge2) }
        ListitemFooterBinding.inflate(inflater).run { assertNotNull(getRoot()); assertNotNull(progressBar) }
        ListitemFilterBinding.inflate(inflater).run { assertNotNull(getRoot()); assertNotNull(checkIcon) }
        ListitemEntityTextSummaryBinding.inflate(inflater).run { assertSame(summaryTextView, getRoot()) }
        FragmentDrawerBinding.bind(inflater.inflate(R.layout.fragment_drawer, null)).run { assertNotNull(getRoot()); assertNotNull(list) }
    }

    @Test
    fun everyLayoutOfTheAppInflatesUnderTheAppTheme() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SharedPreferencesHelper.initialize(app) // CustomWebView reads it; BaseApplication does this, but here the app is a plain Application
        StandIn().close() // AttachesList takes API.instance, which the app's API sets when Hilt makes it
        // No Hilt application in the build yet: Hilt views get a host whose component injects nothing.
        val classes = File("target/classes")
        val types = classes.walk().filter { it.name.endsWith("_GeneratedInjector.class") }
            .map { Class.forName(it.relativeTo(classes).path.removeSuffix(".class").replace('/', '.')) }.filter { it.isInterface } +
            listOf(GeneratedComponent::class.java, ViewComponentBuilderEntryPoint::class.java, ViewComponentBuilder::class.java, ViewComponent::class.java)
        val component = Proxy.newProxyInstance(javaClass.classLoader, types.toList().toTypedArray()) { p, m, _ -> p.takeIf { m.returnType.isInstance(p) } }
        val host = object : ContextThemeWrapper(app, R.style.osnova_theme_AppTheme), GeneratedComponentManager<Any> { override fun generatedComponent() = component }
        val out = File("../out-of-build.txt").readLines().map { it.substringBefore('.').lowercase() }
        val failures = R.layout::class.java.fields.filter { File("../src/main/res/layout/${it.name}.xml").exists() }.mapNotNull { f ->
            try { LayoutInflater.from(host).inflate(f.getInt(null), FrameLayout(host), true); null } catch (e: Throwable) {
                val causes = generateSequence(e) { it.cause }
                val missing = causes.filterIsInstance<ClassNotFoundException>().firstOrNull()?.message?.substringBefore('$')
                val binding = f.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
                // Waits while the missing view class, or the layout's binding, is on out-of-build.txt: tightens as they come in.
                if (missing != null && out.any { it == missing.replace('.', '/').lowercase() || it.endsWith("/${binding.lowercase()}") }) null
                // A FragmentContainerView naming its fragment inflates only inside its screen's FragmentActivity.
                else if (causes.any { it.message.orEmpty().startsWith("FragmentContainerView must be within a FragmentActivity") }) null
                else "${f.name}: ${causes.joinToString(" <- ")}"
            }
        }
        assertTrue("${failures.size} layouts fail:\n" + failures.joinToString("\n"), failures.isEmpty())

        // Inflated into a container, a binding's root is the view that the container holds.
        val parent = FrameLayout(host)
        val hostInflater = LayoutInflater.from(host)
        listOf(FragmentSettingsBinding.inflate(hostInflater, parent, true).root, WidgetBlockHeaderBinding.inflate(hostInflater, parent, true).root,
            WidgetBlockQuizBinding.inflate(hostInflater, parent, true).root).forEachIndexed { i, root -> assertSame(parent.getChildAt(i), root) }
    }
}
