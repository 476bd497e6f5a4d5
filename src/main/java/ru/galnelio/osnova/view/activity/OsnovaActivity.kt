/*
 * Injection comes first. addOnContextAvailableListener calls inject from within onCreate, and the
 * component manager is created lazily the first time it is asked for. Toast requests go from the
 * two convenience overloads to showToast(Data). That method inflates a toast into the current
 * layout's InAppToastView at the bottom centre and fades it out after the data's duration. Each
 * resume pushes Unit into updates.
 */
package ru.galnelio.osnova.view.activity

import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetToastBinding
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin

/**
 * Base of the app's activities: builds the Hilt component and injects once the context is
 * available (subclasses' inject), and shows in-app toasts in the layout's R.id.inAppToast.
 */
abstract class OsnovaActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId),
    GeneratedComponentManagerHolder, Playable {

    /**
     * This is lateinit, so reading it before it has been set throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var musicConnection: MusicConnection

    /** Emits on every resume, so screens can re-read state that may have changed meanwhile. */
    val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Created on first use, so the ActivityComponentManager is not built while the activity object
     * itself is still being constructed.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        // The listener fires inside ComponentActivity's onCreate, so injection is done by the time
        // a subclass's call to super.onCreate returns.
        addOnContextAvailableListener { inject() }
    }

    /**
     * Empty by default; a subclass overrides it to inject its own fields.
     */
    protected open fun inject() {}

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory in Hilt's activity factory, which falls back to the default one
     * for view models that Hilt does not provide.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onResume() {
        super.onResume()
        // With no collector the value is dropped. tryEmit never suspends; if an earlier value
        // still occupies the single buffer slot, this one is not delivered.
        updates.tryEmit(Unit)
    }

    fun showToast(data: InAppToastView.Data) {
        val container = findViewById<InAppToastView>(R.id.inAppToast) ?: return
        val toast = WidgetToastBinding.inflate(layoutInflater, container, false)
        // An Int message is read as a string resource id; any other message is shown through
        // toString.
        toast.toastText.text = (data.message as? Int)?.let(::getString) ?: data.message.toString()
        toast.toastImage.isVisible = data.iconRes != InAppToastView.defaultIcon
        // The image stays hidden for the default icon and is filled only for any other icon.
        if (data.iconRes != InAppToastView.defaultIcon) toast.toastImage.setImageResource(data.iconRes)
        data.iconTint?.let { toast.toastImage.imageTintList = ColorStateList.valueOf(it.resolve(this)) }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        // Example: a margin resource of 48 px plus an offset of 16 gives 64 px; with no resource,
        // only the offset counts.
        params.bottomMargin = (data.bottomMargin.bottomMarginRes?.let(resources::getDimensionPixelSize) ?: 0) + data.bottomMargin.bottomMarginOffset
        container.addView(toast.root, params)
        // Each call adds its own view, and InAppToastView.fadeOut receives it after data.duration
        // milliseconds; earlier toasts are not removed here.
        container.postDelayed({ InAppToastView.fadeOut(container, toast.root) }, data.duration)
    }

    fun showToast(message: String?, iconRes: Int, bottomMargin: ToastBottomMargin) {
        // A null message shows nothing; the other Data fields keep their defaults.
        message?.let { showToast(InAppToastView.Data(it, iconRes, bottomMargin = bottomMargin)) }
    }

    /** Nothing is shown without a message. */
    fun showDefaultToast(message: Int?) {
        message?.let { showToast(InAppToastView.Data(it)) }
    }

    data class InAppNotificationBundle(val title: Any?, val message: Any, val success: Boolean, val delta: Int)

    companion object {
        const val defaultValue = 0
    }
}
