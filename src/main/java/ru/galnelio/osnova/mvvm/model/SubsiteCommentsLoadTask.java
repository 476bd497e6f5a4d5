/*
 * Runs one of two actions on a SubsiteCommentsModel.DataLoader, picked by mode, as a Kotlin
 * no-argument function that returns Unit on every path. One path re-sorts the data. The other
 * starts a background comment load only when isEndReached is false and the paged list's d() is
 * non-null. Before any work starts, it reports either a connection failure or LOADING through the
 * loader's networkState.
 */
package ru.galnelio.osnova.mvvm.model;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.mvvm.BaseViewModel;

public final class SubsiteCommentsLoadTask implements Function0 {
    // 0 applies the sorting, any other value loads comments with it
    public final int mode;
    public final SubsiteCommentsModel.DataLoader loader;
    public final SubsiteCommentsModel.Sorting sorting;

    public SubsiteCommentsLoadTask(SubsiteCommentsModel.DataLoader loader, SubsiteCommentsModel.Sorting sorting, int mode) {
        this.mode = mode;
        this.loader = loader;
        this.sorting = sorting;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.loader.applySorting(this.sorting);
                return Unit.INSTANCE;
            default:
                LiveData liveData = this.loader.networkState;
                // If the end is reached or d() gives null, nothing is reported or started, and the
                // call still returns Unit.
                if (!this.loader.isEndReached && this.loader.liveDataPagedList.d() != null) {
                    if (!this.loader.networkChecker.isConnected()) {
                        liveData.k(new BaseViewModel.NetworkState(BaseViewModel.NetworkState.Status.FAILED, Integer.valueOf(R.string.error_loading_wrong), R.string.error_default, false));
                    } else {
                        // The previous job is cancelled before the new one replaces it in
                        // loadingJob, so repeated calls keep only the newest job referenced and
                        // ask the older one to stop.
                        Job job = this.loader.loadingJob;
                        if (job != null) {
                            ((JobSupport) job).cancel(null);
                        }
                        // isLoading and the LOADING state are set before the job is created, so
                        // they are already in place when the background work begins.
                        this.loader.isLoading = true;
                        liveData.k(BaseViewModel.NetworkState.LOADING);
                        // The load runs on the IO scheduler inside the loader's coroutineScope,
                        // using the sorting this task was built with. The returned Job is stored
                        // so the next call can cancel it.
                        this.loader.loadingJob = BuildersKt.c(this.loader.coroutineScope, DefaultIoScheduler.INSTANCE, null, new SubsiteCommentsModel$DataLoader$loading$1(this.loader, this.sorting, null), 2);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
