/*
 * Application base that builds the app-wide Dagger component on demand and injects the application
 * into it once, before the base startup runs. The component manager holds a supplier. On first use
 * the supplier fills a builder with a context module wrapping this application and a default
 * instance of each other module not already set, checks the context module, and constructs the
 * singleton component from all twenty modules. generatedComponent() forwards to the manager, and
 * onCreate() casts that component to the application injector.
 */
package ru.galnelio.osnova;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.Preconditions;

import ru.galnelio.feature_gallery.di.GalleryModule;
import ru.galnelio.osnova.di.AnalyticsModule;
import ru.galnelio.osnova.di.FirebaseModule;
import ru.galnelio.osnova.di.PreferenceModule;
import ru.galnelio.osnova.di.ReactionModule;
import ru.galnelio.osnova.di.features.AchievementsFeatureModule;
import ru.galnelio.osnova.di.features.AppIconModule;
import ru.galnelio.osnova.di.features.AvatarFeatureModule;
import ru.galnelio.osnova.di.features.BadgesFeatureModule;
import ru.galnelio.osnova.di.features.CacheModule;
import ru.galnelio.osnova.di.features.DonationFeatureModule;
import ru.galnelio.osnova.di.features.DynamicColorsModule;
import ru.galnelio.osnova.di.features.GifFeatureModule;
import ru.galnelio.osnova.di.features.MediaPickerModule;
import ru.galnelio.osnova.di.features.PaymentFeatureModule;
import ru.galnelio.osnova.di.features.PushSuggestionFeatureModule;
import ru.galnelio.osnova.di.features.SearchFeatureModule;
import ru.galnelio.osnova.di.features.SubscriptionsFeatureModule;
import ru.galnelio.osnova.di.worker.WorkManagerModule;

public abstract class Hilt_MainApplication extends BaseApplication implements GeneratedComponentManagerHolder {
    /**
     * Created during construction, so the manager exists before onCreate() asks for the component;
     * the supplier is an inner object that keeps a reference to this application for the context
     * module.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public final Object get() {
                    DaggerMainApplication_HiltComponents_SingletonC$Builder builder =
                            new DaggerMainApplication_HiltComponents_SingletonC$Builder(0);
                    // Set unconditionally, unlike the modules below, so the required-module check
                    // that follows always finds it.
                    builder.applicationContextModule = new ApplicationContextModule(Hilt_MainApplication.this);
                    // Each module follows the same pattern: one already on the builder is kept,
                    // otherwise a new default instance is made, so every argument passed to the
                    // component below is non-null.
                    if (builder.achievementsFeatureModule == null) {
                        builder.achievementsFeatureModule = new AchievementsFeatureModule();
                    }
                    if (builder.analyticsModule == null) {
                        builder.analyticsModule = new AnalyticsModule();
                    }
                    if (builder.appIconModule == null) {
                        builder.appIconModule = new AppIconModule();
                    }
                    // Dagger's precondition check throws if the context module is null; it passes
                    // here because the module was assigned just above.
                    Preconditions.checkBuilderRequirement(builder.applicationContextModule, ApplicationContextModule.class);
                    if (builder.avatarFeatureModule == null) {
                        builder.avatarFeatureModule = new AvatarFeatureModule();
                    }
                    if (builder.badgesFeatureModule == null) {
                        builder.badgesFeatureModule = new BadgesFeatureModule();
                    }
                    if (builder.cacheModule == null) {
                        builder.cacheModule = new CacheModule();
                    }
                    if (builder.donationFeatureModule == null) {
                        builder.donationFeatureModule = new DonationFeatureModule();
                    }
                    if (builder.dynamicColorsModule == null) {
                        builder.dynamicColorsModule = new DynamicColorsModule();
                    }
                    if (builder.firebaseModule == null) {
                        builder.firebaseModule = new FirebaseModule();
                    }
                    if (builder.galleryModule == null) {
                        builder.galleryModule = new GalleryModule();
                    }
                    if (builder.gifFeatureModule == null) {
                        builder.gifFeatureModule = new GifFeatureModule();
                    }
                    if (builder.mediaPickerModule == null) {
                        builder.mediaPickerModule = new MediaPickerModule();
                    }
                    if (builder.paymentFeatureModule == null) {
                        builder.paymentFeatureModule = new PaymentFeatureModule();
                    }
                    if (builder.preferenceModule == null) {
                        builder.preferenceModule = new PreferenceModule();
                    }
                    if (builder.pushSuggestionFeatureModule == null) {
                        builder.pushSuggestionFeatureModule = new PushSuggestionFeatureModule();
                    }
                    if (builder.reactionModule == null) {
                        builder.reactionModule = new ReactionModule();
                    }
                    if (builder.searchFeatureModule == null) {
                        builder.searchFeatureModule = new SearchFeatureModule();
                    }
                    if (builder.subscriptionsFeatureModule == null) {
                        builder.subscriptionsFeatureModule = new SubscriptionsFeatureModule();
                    }
                    if (builder.workManagerModule == null) {
                        builder.workManagerModule = new WorkManagerModule();
                    }
                    // The twenty modules are passed by position and must follow the order of the
                    // component constructor's parameters.
                    return new DaggerMainApplication_HiltComponents_SingletonC$SingletonCImpl(
                            builder.achievementsFeatureModule, builder.analyticsModule, builder.appIconModule,
                            builder.applicationContextModule, builder.avatarFeatureModule,
                            builder.badgesFeatureModule, builder.cacheModule, builder.donationFeatureModule,
                            builder.dynamicColorsModule, builder.firebaseModule, builder.galleryModule,
                            builder.gifFeatureModule, builder.mediaPickerModule, builder.paymentFeatureModule,
                            builder.preferenceModule, builder.pushSuggestionFeatureModule, builder.reactionModule,
                            builder.searchFeatureModule, builder.subscriptionsFeatureModule,
                            builder.workManagerModule);
                }
            });

    /**
     * Lets Hilt code reach the manager through the GeneratedComponentManagerHolder interface.
     */
    @Override
    public final GeneratedComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Hilt's manager runs the supplier on the first call and returns the same component on
        // later calls.
        return this.componentManager.generatedComponent();
    }

    /**
     * Guards injection so that repeated onCreate() calls inject only once.
     */
    public boolean injected = false;

    @Override
    public final void onCreate() {
        // Injection runs before super.onCreate(), so members injected into MainApplication are
        // already set when BaseApplication's startup code runs. Trace: the first call sees false,
        // sets true, builds the component through the supplier and injects; a second call skips
        // straight to super.onCreate().
        if (!this.injected) {
            this.injected = true;
            ((MainApplication_GeneratedInjector) this.componentManager.generatedComponent())
                    .injectMainApplication((MainApplication) this);
        }
        super.onCreate();
    }
}
