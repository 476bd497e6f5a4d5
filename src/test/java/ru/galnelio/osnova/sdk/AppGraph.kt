package ru.galnelio.osnova.sdk

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.DaggerMainApplication_HiltComponents_SingletonC
import ru.galnelio.osnova.di.worker.CustomWorkerFactory
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.mvvm.auth.useCases.OnSuccessAuthResultUseCase

/** The app's own Hilt component (kapt's), e.g. the running MainApplication's: view models and singletons as the program makes them. */
class AppGraph(private val component: Any) {
    /** A component of its own on the stand-in server, set up as MainApplication sets up its own: Firebase, and WorkManager with the app's worker factory. */
    constructor(s: StandIn) : this(DaggerMainApplication_HiltComponents_SingletonC.builder().applicationContextModule(ApplicationContextModule(s.context)).build()) {
        FirebaseApp.initializeApp(s.context)
        // WorkManager is static: a test's own replaces the one an earlier test left (its server and component are gone).
        WorkManagerImpl.setDelegate(null)
        // Its workers run only in the app's default process, found by name: Robolectric leaves the app's
        // applicationInfo.processName unset once <application> has meta-data (Play services' version), so it is named here.
        WorkManager.initialize(s.context, Configuration.Builder().setWorkerFactory(get<CustomWorkerFactory>()).setDefaultProcessName(s.context.packageName).build())
    }

    private val activity by lazy {
        val retained = (component as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint).activityComponentBuilder().activity(Activity()).build()
    }

    private val components by lazy {
        listOf(component, (activity as FragmentComponentManager.FragmentComponentBuilderEntryPoint).fragmentComponentBuilder().fragment(Fragment()).build(),
            viewModels(emptyMap()))
    }

    init {
        // A crash (an uncaught exception) fails the test in await, rather than ending the JVM through Crashlytics' handler.
        crash = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
    }

    /** A binding of the singleton (or else a fragment or view-model) component, or a class built through its @Inject constructor from them. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T = resolve(type) as T

    private fun key(type: Type) = type.typeName.replace("? extends ", "").replace("? super ", "")

    private fun resolve(type: Type): Any {
        for (c in components) {
            c.javaClass.declaredMethods.firstOrNull { it.parameterCount == 0 && key(it.genericReturnType) == key(type) }?.let { it.isAccessible = true; return it.invoke(c) }
            c.javaClass.declaredFields.firstOrNull { (it.genericType as? ParameterizedType)?.actualTypeArguments?.get(0)?.let(::key) == key(type) }?.let {
                it.isAccessible = true
                return (it.get(c) as javax.inject.Provider<*>).get()
            }
        }
        val raw = (type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>
        // An interface bound by @Binds, which the component inlines: its implementation's binding.
        if (raw.isInterface) components.firstNotNullOfOrNull { c -> c.javaClass.declaredMethods.firstOrNull { it.parameterCount == 0 && raw.isAssignableFrom(it.returnType) } }
            ?.let { m -> m.isAccessible = true; return m.invoke(components.first { m.declaringClass == it.javaClass }) }
        val k = raw.constructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) } ?: error("No binding for $type")
        return k.newInstance(*k.genericParameterTypes.map(::resolve).toTypedArray())
    }

    /** Signs in as a seeded user (Anna, a Plus user, by default) through the app's own after-sign-in steps (tokens, account, Plus state). */
    fun signIn(email: String = "anna@example.org", password: String = "password1") {
        val data = runBlocking { get<API>().methodsV3.authEmailLogin(email, password).requireData() }
        var done: Result<Unit>? = null
        CoroutineScope(Dispatchers.Main).launch { done = get<OnSuccessAuthResultUseCase>()(OnSuccessAuthResultUseCase.Params(AuthSuccessResult(data)) {}) }
        await { done }.getOrThrow()
        await { get<Auth>().isLoggedIn().takeIf { it } }
    }

    /** The first screen that the app's navigation bus is asked to show once [action] has run. */
    fun screenAfter(action: () -> Unit): ScreenData {
        var screen: ScreenData? = null
        CoroutineScope(Dispatchers.Unconfined).launch { screen = get<NavigationEventBus>().getScreenFlow().first() }
        action()
        return await { screen }
    }

    inline fun <reified T> get(): T = get(T::class.java)

    private fun viewModels(args: Map<String, Any?>): HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        return (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle(args)).viewModelLifecycle(RetainedLifecycleImpl()).build() as HiltViewModelFactory.ViewModelFactoriesEntryPoint
    }

    /** A view model as HiltViewModelFactory makes it, with the screen's arguments in its SavedStateHandle. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(type: Class<T>, args: Map<String, Any?> = emptyMap()): T = viewModels(args).hiltViewModelMap[type]!!.get() as T

    /** The assisted factory of a @HiltViewModel(assistedFactory = ...) view model. */
    @Suppress("UNCHECKED_CAST")
    fun <F> assistedFactory(type: Class<out ViewModel>): F = viewModels(emptyMap()).hiltViewModelAssistedMap[type] as F

    inline fun <reified T : ViewModel> viewModel(args: Map<String, Any?> = emptyMap()): T = viewModel(T::class.java, args)

    companion object {
        @Volatile private var crash: Throwable? = null

        /** Runs the main looper (view-model coroutines), its clock keeping up with real time, until [value] gives non-null (at most 30 s, for a loaded machine). */
        fun <T : Any> await(value: () -> T?): T {
            repeat(1500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                crash?.let { throw AssertionError("the app crashed", it) }
                value()?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("timed out")
        }

        /** Main as the launcher starts it (its player's service bound), and its home screen with the navigation host. */
        fun launch(): MainFragment {
            val context = ApplicationProvider.getApplicationContext<MainApplication>()
            val music = ComponentName(context, MusicService::class.java)
            val service = Robolectric.buildService(MusicService::class.java).create().get()
            shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
            val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
            return main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        }

        /** The screen on top of the home screen's navigation host, once it is a [T]. */
        inline fun <reified T> MainFragment.top(): T =
            await { childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? T }

        /** The Compose nodes drawn under [view] (in its ComposeViews, laid out as a frame's draw would), depth first. */
        fun nodes(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> view.run { measureAndLayoutForTest(); flatten(semanticsOwner.unmergedRootSemanticsNode) }
            is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)

        fun SemanticsNode.text(): String = (config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }).orEmpty()

        /** Taps what shows [text] under [view] (the node itself, or the clickable that holds it). */
        fun tap(view: View, text: String) {
            var node: SemanticsNode? = await { nodes(view).firstOrNull { it.text() == text } }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node!!.config[SemanticsActions.OnClick].action!!()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Types [text] into the first editable field under [view] that holds [current], replacing it. */
        fun type(view: View, current: String, text: String) {
            val field = await { nodes(view).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.text() == current } }
            field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The token of the link the stand-in server "mails" (prints) while [action] runs. */
        fun mailedToken(action: () -> Unit): String {
            val out = ByteArrayOutputStream()
            val console = System.out
            System.setOut(PrintStream(out, true))
            try {
                action()
                return await { Regex("token[= ](\\w+)").find(out.toString())?.groupValues?.get(1) }
            } finally {
                System.setOut(console)
            }
        }
    }
}
