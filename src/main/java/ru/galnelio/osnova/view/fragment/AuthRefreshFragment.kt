/*
 * Watches the auth subsite flow while the fragment is started and calls onSubsiteSelected when the
 * chosen subsite changes. The id is kept in two places: currentSubsiteId, which survives
 * recreation through the instance state bundle, and the activity-wide AuthRefreshModel, which
 * fragments of one activity share. Collection starts in onStart and is cancelled in onPause and
 * onDetach; onResume restarts it only if no job is running.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.model.AuthRefreshModel

@AndroidEntryPoint(Fragment::class)
abstract class AuthRefreshFragment(contentLayoutId: Int) : Hilt_AuthRefreshFragment(contentLayoutId) {
    companion object {
        const val ZERO_ID = 0
    }

    abstract val auth: Auth
    var refreshJob: Job? = null

    private val authViewModel by activityViewModels<AuthRefreshModel>()
    var onSubsiteSelected: ((DBSubsite?) -> Unit)? = null

    // -2 marks an id that has not been set yet
    var currentSubsiteId = -2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the "currentId" key that onSaveInstanceState writes, falling back to -2.
        savedInstanceState?.let { bundle ->
            currentSubsiteId = bundle.getInt("currentId", -2)
        }
    }

    override fun onDetach() {
        super.onDetach()
        refreshJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        refreshJob?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentId", currentSubsiteId)
    }

    override fun onStart() {
        super.onStart()
        launchRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Right after onStart the job is still active, so this only relaunches after onPause
        // cancelled it.
        if (refreshJob?.isActive != true) launchRefresh()
    }

    private fun launchRefresh() {
        refreshJob = lifecycleScope.launchWhenStarted {
            runCatching {
                auth.subsiteFlow.collectLatest { subsite ->
                    val newId = subsite?.id ?: -1
                    when {
                        // The first value the activity sees only records the id and does not fire
                        // the callback.
                        authViewModel.subsiteId == -2 -> {
                            currentSubsiteId = newId
                            authViewModel.subsiteId = newId
                        }
                        // A fresh fragment takes the new id without firing the callback, even when
                        // it differs from the shared id.
                        currentSubsiteId == -2 -> {
                            currentSubsiteId = newId
                        }
                        // Example: shared id 5, fragment id 5, new id 7 gives both ids 7 and fires
                        // the callback. The callback also fires when the fragment's id differs
                        // from the shared one, even if the new id matches it. Exceptions from the
                        // callback are swallowed, so collection goes on.
                        authViewModel.subsiteId != newId || currentSubsiteId != authViewModel.subsiteId -> {
                            currentSubsiteId = newId
                            authViewModel.subsiteId = newId
                            try {
                                onSubsiteSelected?.invoke(subsite)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }
}
