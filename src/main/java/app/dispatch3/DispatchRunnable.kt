/*
 * Bundles sixteen numbered deferred actions, plus a fallback, into one Runnable: the constructor
 * stores a kind and two untyped slots, and run casts both slots to the types that kind expects
 * before acting. Callers must pair each kind with matching target and argument types, or run
 * throws ClassCastException. Kind 12 creates a kind 13 instance as an animation end action, so the
 * two cases together fade out a previous notification view and then detach it. Any kind not
 * listed, including negatives and values above 15, falls to the branch that reads the audio
 * service.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.TransactionExecutor
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.android.HandlerContext
import ru.galnelio.libs_velrovio.card.ThreeDsDialogFragment
import ru.galnelio.osnova.mvvm.fragment.HomeFragment
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.InAppNotification
import ru.galnelio.osnova.view.widget.NotificationViewBase
import ru.galnelio.osnova.view.widget.viewpager.OsnovaViewPager

/**
 * Runnable, выполняющий одно из отложенных действий, выбранное по [kind],
 * над [target] и [argument]
 */
class DispatchRunnable(
	val kind : Int,
	val target : Any?,
	val argument : Any?
) : Runnable {
	/**
	 * Builds a kind 15 instance, so run treats the address as the id and checks it for null or
	 * empty.
	 */
	constructor(address : String?, fragment : ThreeDsDialogFragment, signature : String?)
			: this (kind = 15, target = address, argument = fragment)
	
	override
	fun run() {
		when (kind) {
			0 -> {
				val dispatcher = target as EventDispatcher
				dispatcher.b.q(argument as Exception)
			}
			1 -> {
				val dispatcher = target as EventDispatcher
				dispatcher.b.d(argument as String)
			}
			2 -> {
				val command = target as Runnable
				val executor = argument as TransactionExecutor
				// Because executor.b() sits in finally, it runs whether the command returns
				// normally or throws.
				try {
					command.run()
				} finally {
					executor.b()
				}
			}
			3 -> {
				val view = target as SphericalGLSurfaceView
				val surfaceTexture = argument as SurfaceTexture
				
				// The old texture and surface are saved before the swap and released only after
				// every listener in view.a has received the new surface.
				val oldTexture = view.g
				val oldSurface = view.h
				
				val surface = Surface(surfaceTexture)
				view.g = surfaceTexture
				view.h = surface
				for (listener in view.a) {
					listener.w(surface)
				}
				
				oldTexture?.run { release() }
				oldSurface?.run { release() }
			}
			4 -> run {
				val name = target as String?
				val e = argument as Violation
				Log.e(
					"FragmentStrictMode", "Policy violation with PENALTY_DEATH in $name",
					e
				)
				// The violation is logged and then rethrown, so this kind always ends with an
				// exception.
				throw e
			}
			// If binding or its tabLayout is null, return@run exits without creating or
			// registering a listener.
			5 -> (target as HomeFragment).run {
				val pageListener = TabLayout.TabLayoutOnPageChangeListener(
					binding
						?.tabLayout
						?: return@run
				)
				(argument as OsnovaViewPager).b(pageListener)
			}
			6 -> (target as RecyclerView.OnScrollListener).run { // Скрываем плавающую дату
				// checkNotNull throws IllegalStateException when the chat fragment's binding is
				// already null.
				checkNotNull(
					(argument as MessengerChatFragment)
						.binding
				)
				.floatingDate
					.animate()
					.alpha(0f)
					.setDuration(200L)
					.start()
			}
			7 -> (target as FirebaseMessaging).run {
				val completion = argument as TaskCompletionSource<Any?>
				// Exceptions from a() settle the task as failed instead of escaping run;
				// throwables that are not Exception still propagate.
				try {
					completion.setResult(a())
				} catch (e : Exception) {
					completion.setException(e)
				}
			}
			8 -> {
				val imageDownload = target as ImageDownload
				val completion = argument as TaskCompletionSource<Any?>
				try {
					completion.setResult(imageDownload.a())
				} catch (e : Exception) {
					completion.setException(e)
				}
			}
			9 -> (target as DeviceCacheManager).run {
				val context = argument as Context?
				if (a == null && context != null) {
					a = context
						.getSharedPreferences(
							"FirebasePerfSharedPrefs", Context
								.MODE_PRIVATE
						)
				}
			}
			10 -> (target as AppStartTrace).run {
				b.c(
					(argument as TraceMetric.Builder).m() as TraceMetric,
					ApplicationProcessState
						.FOREGROUND_BACKGROUND
				)
			}
			
			11 -> (target as CancellableContinuationImpl<Unit>).run {
				A(argument as HandlerContext, Unit)
			}
			
			12 -> run {
				val activity = target as OsnovaActivity
				val value = argument as InAppNotification
				
				// The activity's string form is the map key, so each activity string keeps at most
				// one entry.
				val key = "$activity"
				val previous =
					InAppNotification.shownNotifications
						.get(key)
				// Предыдущее уведомление этого экрана плавно скрывается и затем удаляется из окна
				previous
					?.notificationView
					?.takeIf(View::isAttachedToWindow)
					?.run {
						val animator = ViewCompat.b(this)
						animator.a(0F)
						// When the fade finishes, kind 13 removes this view through the activity's
						// window manager.
						val endAction = DispatchRunnable(
							13, this,
							activity
						)
						animator.a.get()?.animate()?.withEndAction(endAction)
					}
				// The new notification replaces the stored entry even when the previous view was
				// missing or detached.
				InAppNotification.shownNotifications
					.put(key, value)
			}
			
			13 -> run {
				val view = target as NotificationViewBase
				val activity = argument as OsnovaActivity
				
				// Removal is skipped when the view is no longer attached.
				if (view.isAttachedToWindow) {
					activity
						.windowManager
						.removeViewImmediate(view)
				}
			}
			
			14 -> run {
				val view = target as NotificationViewBase
				val windowManager = argument as WindowManager
				
				// onDismiss runs only for a view that is still attached, and it runs before the
				// view is removed.
				if (view.isAttachedToWindow) {
					view.onDismiss
						?.invoke()
					windowManager.removeViewImmediate(view)
				}
			}
			
			15 -> run {
				val id = target as String?
				val fragment = argument as ThreeDsDialogFragment
				
				val payType = fragment.lazyPayType
				// A null or empty id reports failure; otherwise completion is reported with the
				// lazy id and this id, and both paths then dismiss the dialog with state loss
				// allowed.
				if (id.isNullOrEmpty()) {
					fragment.listener?.onAuthorizationFailed(
						payType.value
					)
				} else {
					fragment.listener?.onAuthorizationCompleted(
						fragment.lazyId.value,
						id, payType.value
					)
				}
				
				fragment.dismissAllowingStateLoss()
			}
			
			else -> run {
				val context = target as Context
				val acquire = argument as ConditionVariable
				
				// The cast is to a nullable type, so a null service result is stored as null
				// rather than failing.
				AudioManagerCompat.a = context.getSystemService(
					Context.AUDIO_SERVICE
				) as AudioManager?
				
				acquire.d()
			}
		}
	}
}
