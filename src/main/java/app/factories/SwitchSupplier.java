/*
 * Builds or looks up one value on each call to invoke, chosen by an int code fixed at
 * construction. The values include window-extension backends, service-loaded component lists, list
 * and paging adapters, JSON serializers, a main-thread Handler, an HTTP inspection interceptor and
 * several shared constants. The code is the instance's only state, so one instance always takes
 * the same branch. Some branches allocate a fresh object on each call, others hand back a shared
 * static value, and a few return null, so callers must accept null.
 */
package app.factories;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner;
import androidx.activity.result.ActivityResultRegistry;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.ConsumerAdapter;
import androidx.window.core.ExtensionsUtil;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackend;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi2;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi6;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi9;

import coil3.util.Collections_jvmCommonKt;
import coil3.util.DecoderServiceLoaderTarget;
import coil3.util.FetcherServiceLoaderTarget;
import coil3.util.ServiceLoaderComponentRegistry;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager$Period;
import com.google.accompanist.drawablepainter.DrawablePainterKt;

import java.util.ServiceLoader;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import ru.galnelio.core_recyclerview.adapter.ListItem;
import ru.galnelio.feature_avatar.scroll.AvatarViewPagerCallback;
import ru.galnelio.feature_promo_impl.di.PromoModule;
import ru.galnelio.feature_reaction.view.ReactionsView;
import ru.galnelio.osnova.adapter.ListAdapter;
import ru.galnelio.osnova.adapter.paging.PagingListAdapter;
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment;
import ru.galnelio.osnova.view.widget.comments.CommentInputView;
import ru.galnelio.osnova.view.widget.comments.CommentMentionsView;

public final class SwitchSupplier implements Function0<Object> {
    /**
     * Selects the branch of invoke; codes 0 to 28 have their own case, and any other code falls to
     * the default.
     */
    public final int variant;

    /**
     * Stores the code as given with no range check, so an out-of-range code is accepted and ends
     * in the default branch.
     */
    public SwitchSupplier(int variant) {
        this.variant = variant;
    }

    /**
     * The Context is not kept; instances built this way always take case 13 and yield a new
     * ChuckerInterceptor.
     */
    public SwitchSupplier(Context context) {
        this.variant = 13;
    }

    @Override
    public final Object invoke() {
        // Example: a supplier built with 4 returns a new random UUID string on every call, while
        // one built with 40 returns Unit.a, the same as case 28.
        switch (variant) {
            case 0:
                WindowInfoTracker.Companion companion = WindowInfoTracker.Companion.a;
                // Stays null unless every lookup below succeeds, so a null result means no usable
                // window-extension backend was found.
                ExtensionWindowBackendApi0 extensionWindowBackend = null;
                try {
                    SafeWindowLayoutComponentProvider provider = null;
                    ClassLoader classLoader = WindowInfoTracker.class.getClassLoader();
                    // With no class loader there is no provider, and the method returns null.
                    if (classLoader != null) {
                        provider = new SafeWindowLayoutComponentProvider(classLoader, new ConsumerAdapter(classLoader));
                    }
                    if (provider != null) {
                        WindowLayoutComponent component = provider.a();
                        // A null component leaves the backend null.
                        if (component != null) {
                            ExtensionWindowBackend.Companion backendCompanion = ExtensionWindowBackend.a;
                            ConsumerAdapter consumerAdapter = new ConsumerAdapter(classLoader);
                            backendCompanion.getClass();
                            ExtensionsUtil extensionsUtil = ExtensionsUtil.a;
                            extensionsUtil.getClass();
                            int vendorApiLevel = ExtensionsUtil.a();
                            // Picks a backend by vendor API level, testing from the highest down:
                            // 9 or more gives Api9, 6 to 8 gives Api6, 2 to 5 gives Api2, exactly
                            // 1 gives Api1, and 0 or lower gives Api0. For example, level 7 fails
                            // the first test and passes the second, giving Api6.
                            extensionWindowBackend = vendorApiLevel >= 9 ? new ExtensionWindowBackendApi9(component, consumerAdapter) : vendorApiLevel >= 6 ? new ExtensionWindowBackendApi6(component, consumerAdapter) : vendorApiLevel >= 2 ? new ExtensionWindowBackendApi2(component, consumerAdapter) : vendorApiLevel == 1 ? new ExtensionWindowBackendApi1(component, consumerAdapter) : new ExtensionWindowBackendApi0();
                        }
                    }
                } catch (Throwable ignored) {
                    // Window extensions are not available; no backend is returned.
                }
                // Holds the chosen backend, or null from any failed probe path, so callers must
                // handle both.
                return extensionWindowBackend;
            case 1:
                ServiceLoaderComponentRegistry fetcherRegistry = ServiceLoaderComponentRegistry.a;
                // Finds every FetcherServiceLoaderTarget registered with java.util.ServiceLoader
                // through that interface's own class loader, then passes the iterator through the
                // SequencesKt and Collections_jvmCommonKt helpers to form the result; each call
                // runs a new ServiceLoader lookup.
                return Collections_jvmCommonKt.a(SequencesKt.u(SequencesKt.b(ServiceLoader.load(FetcherServiceLoaderTarget.class, FetcherServiceLoaderTarget.class.getClassLoader()).iterator())));
            case 2:
                ServiceLoaderComponentRegistry decoderRegistry = ServiceLoaderComponentRegistry.a;
                // Same discovery as case 1, for DecoderServiceLoaderTarget implementations.
                return Collections_jvmCommonKt.a(SequencesKt.u(SequencesKt.b(ServiceLoader.load(DecoderServiceLoaderTarget.class, DecoderServiceLoaderTarget.class.getClassLoader()).iterator())));
            case 3:
                return new ListAdapter();
            case 4:
                // A new version-4 random UUID is made on each call.
                String uuid = UUID.randomUUID().toString();
                return uuid;
            case 5:
                return Unit.a;
            case 6:
                LocalActivityResultRegistryOwner registryOwnerLocal = LocalActivityResultRegistryOwner.a;
                return null;
            case 7:
                LocalOnBackPressedDispatcherOwner dispatcherOwnerLocal = LocalOnBackPressedDispatcherOwner.a;
                return null;
            case 8:
                return new ListAdapter();
            case 9:
                int subsiteConstant = SubsiteFragment.s;
                return new AvatarViewPagerCallback();
            case 10:
                int registryConstant = ActivityResultRegistry.h;
                Random.a.getClass();
                // If the draw lies in [0, 2147418112), adding 65536 gives a value from 65536 up to
                // 2147483647, which is Integer.MAX_VALUE, so the sum cannot overflow; the result
                // is boxed.
                return Integer.valueOf(Random.b.d(2147418112) + 65536);
            case 11:
                DynamicProvidableCompositionLocal contextMenuLocal = TextContextMenuProviderKt.a;
                return null;
            case 12:
                PagingDataAdapter<ListItem, RecyclerView.ViewHolder> pagingDataAdapter = new PagingListAdapter();
                // Passes StateRestorationPolicy.ALLOW to the new adapter before it is returned, so
                // callers receive it already configured.
                pagingDataAdapter.E(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);
                return pagingDataAdapter;
            case 13:
                PromoModule promoModule = PromoModule.a;
                RetentionManager$Period[] periods = RetentionManager$Period.$VALUES;
                // Each call creates a new interceptor; this is also the branch taken by instances
                // from the Context constructor.
                return new ChuckerInterceptor();
            case 14:
                return new ListAdapter();
            case 15:
                JsonElementSerializer elementSerializerPrimitive = JsonElementSerializer.a;
                JsonPrimitiveSerializer.a.getClass();
                // Cases 15 to 18 return static serializer instances for JSON primitives, null,
                // objects and arrays rather than creating new ones.
                return JsonPrimitiveSerializer.b;
            case 16:
                JsonElementSerializer elementSerializerNull = JsonElementSerializer.a;
                JsonNullSerializer.a.getClass();
                return JsonNullSerializer.b;
            case 17:
                JsonElementSerializer elementSerializerObject = JsonElementSerializer.a;
                JsonObjectSerializer.a.getClass();
                return JsonObjectSerializer.b;
            case 18:
                JsonElementSerializer elementSerializerArray = JsonElementSerializer.a;
                JsonArraySerializer.a.getClass();
                return JsonArraySerializer.b;
            case 19:
                return new ListAdapter();
            case 20:
                Object painterField = DrawablePainterKt.a;
                // A new Handler on the main looper is made per call, so work posted to it runs on
                // the main thread.
                return new Handler(Looper.getMainLooper());
            case 21:
                return Unit.a;
            case 22:
                int inputViewConstant = CommentInputView.r;
                return new ListAdapter();
            case 23:
                int mentionsViewConstant = CommentMentionsView.q1;
                return new ListAdapter();
            case 24:
                StaticProvidableCompositionLocal selectionBehaviorsLocal = PlatformSelectionBehaviors_androidKt.a;
                DefaultScheduler defaultScheduler = Dispatchers.a;
                // Returns the static scheduler instance held by DefaultIoScheduler rather than a
                // new one.
                return DefaultIoScheduler.c;
            case 25:
                DynamicProvidableCompositionLocal selectionRegistrarLocal = SelectionRegistrarKt.a;
                return null;
            case 26:
                // Returns a shared static value directly, with no allocation.
                return TextSelectionColorsKt.b;
            case 27:
                // A fresh SavedStateViewModelFactory is built with the no-argument constructor.
                return new SavedStateViewModelFactory();
            case 28:
                int reactionsConstant = ReactionsView.c;
                return Unit.a;
            // Codes outside 0 to 28, including negatives, end here and give the same result as
            // case 28.
            default:
                int reactionsDefaultConstant = ReactionsView.c;
                return Unit.a;
        }
    }
}
