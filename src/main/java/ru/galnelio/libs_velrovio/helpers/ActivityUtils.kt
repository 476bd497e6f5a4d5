/*
 * Fragment helpers that empty a PaymentTipsActivity back stack or swap the fragment shown in
 * R.id.container.
 */
package ru.galnelio.libs_velrovio.helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velrovio.ui.activities.tips.PaymentTipsActivity

internal fun PaymentTipsActivity.popAllFragments() {
    supportFragmentManager.apply {
        // Queues one asynchronous pop per entry counted at call time.
        repeat(backStackEntryCount) {
            popBackStack()
        }
    }
}

fun FragmentActivity.replaceFragment(fragment: Fragment){
    supportFragmentManager.commit {
        replace(R.id.container, fragment)
    }
}
