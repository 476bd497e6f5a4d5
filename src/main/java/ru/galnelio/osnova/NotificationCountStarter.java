package ru.galnelio.osnova;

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
        // Each run() launches a fresh count refresh in the model's scope.
        model.refreshCount();
    }
}
