package ru.galnelio.core_utils.fragment.ktx

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

// Results travel through parentFragmentManager, shared by the screens and dialogs of one nav host.

fun Fragment.setFragmentResult(requestKey: String, result: Bundle) =
    parentFragmentManager.setFragmentResult(requestKey, result)

fun Fragment.clearFragmentResult(requestKey: String) = parentFragmentManager.clearFragmentResult(requestKey)

fun Fragment.clearFragmentResultListener(requestKey: String) =
    parentFragmentManager.clearFragmentResultListener(requestKey)

fun Fragment.setFragmentResultListener(requestKey: String, listener: (String, Bundle) -> Unit) =
    parentFragmentManager.setFragmentResultListener(requestKey, this, listener)

fun Fragment.setFragmentResultListener(requestKey: String, listener: (Bundle) -> Unit) =
    setFragmentResultListener(requestKey) { _, bundle -> listener(bundle) }

/** Hands on the first value of the result bundle that is a [T]; a result without one is skipped. */
@JvmName("setTypedFragmentResultListener")
inline fun <reified T : Parcelable> Fragment.setFragmentResultListener(
    requestKey: String,
    crossinline listener: (T) -> Unit
) = setFragmentResultListener(requestKey) { _, bundle ->
    bundle.keySet().firstNotNullOfOrNull { BundleCompat.getParcelable(bundle, it, T::class.java) }?.let { listener(it) }
}

/** As the typed listener above; a [Bundle] listener gets the result itself, so an empty result (a bare signal) reaches it too. */
inline fun <reified T : Parcelable> Fragment.listenFragmentResult(requestKey: String, noinline listener: (T) -> Unit) =
    if (T::class == Bundle::class) setFragmentResultListener(requestKey) { _, bundle -> listener(bundle as T) }
    else setFragmentResultListener(requestKey, listener)

inline fun <reified T : Parcelable> Fragment.observeFragmentResult(requestKey: String, noinline handler: (T) -> Unit) =
    setFragmentResultListener(requestKey, handler)
