package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * Shows the toast in the host activity's in-app toast view; does nothing unless the host is an
 * OsnovaActivity.
 */
internal fun Fragment.showInAppToast(data: InAppToastView.Data) {
    (activity as? OsnovaActivity)?.showToast(data)
}
