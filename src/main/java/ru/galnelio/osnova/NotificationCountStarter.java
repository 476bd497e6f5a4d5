package ru.galnelio.osnova;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

/**
 * Holds only the model; all state for the job lives there.
 */
public final class NotificationCountStarter implements Runnable
{
    public final BasicMainModel model;
    public NotificationCountStarter(BasicMainModel model)
    {
        this.model = model;
    }
    @Override
    public final void run()
    {
        // Each run() builds a fresh job block bound to the model and passes it to BuildersKt.c.
        BuildersKt.c(
                ViewModelKt.a(model),
                null, null,
                new BasicMainModel$startNotificationCountJob$runnable$1$1(model, null),
                3);
    }
}
