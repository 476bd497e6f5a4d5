/*
 * Cleanup callback for a post-hiding delegate. When invoked it cancels the delegate's pending hide
 * timer. If both a hide type and a hidden post are stored, it then calls updateHiddenPosts with
 * false for them.
 */
package ru.galnelio.osnova.delegate.postHide;

import android.view.View;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

public final class PostHideCleanupAction implements Function1<View, Unit> {
    public final PostHideDelegateImpl delegate;

    public PostHideCleanupAction(PostHideDelegateImpl postHideDelegateImpl) {
        this.delegate = postHideDelegateImpl;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        cleanup(view);
        return Unit.INSTANCE;
    }

    public final void cleanup(View view) {
        PostHideDelegateImpl postHideDelegateImpl = this.delegate;
        Job job = postHideDelegateImpl.hideTimerJob;
        if (job != null) {
            job.cancel(null);
        }
        // Cleared even when it was already null, so after cleanup the delegate holds no cancelled
        // job.
        this.delegate.hideTimerJob = null;
        PostHideDelegate.Type type = postHideDelegateImpl.hideType;
        // Both type and post must be set; if either is null the update is skipped, but the timer
        // has already been cancelled by then.
        if (type == null) {
            return;
        }
        PostHideDelegate.HiddenPost hiddenPost = postHideDelegateImpl.hiddenPost;
        if (hiddenPost == null) {
            return;
        }
        this.delegate.updateHiddenPosts(type, false, hiddenPost);
    }
}
