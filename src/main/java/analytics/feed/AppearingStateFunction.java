/*
 * Adapts an ActionDispatcher to java.util.function.Function, returning the dispatcher's result for
 * each input.
 */
package analytics.feed;

import java.util.function.Function;

import app.dispatch2.ActionDispatcher;

import ru.galnelio.feature_analytics_impl.FeedViewsTrackerImpl;

public final class AppearingStateFunction implements Function {
    public final ActionDispatcher mapper;

    public AppearingStateFunction(ActionDispatcher mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object object) {
        int flags = FeedViewsTrackerImpl.flags;
        // A non-null result of another type throws ClassCastException here, while null passes the
        // cast unchanged.
        return (FeedViewsTrackerImpl.AppearingState) mapper.invoke(object);
    }
}
