/*
 * Acts as a no-argument supplier whose index, fixed at construction, chooses among 29 cases in
 * invoke; every other index returns Unit. Cases that construct objects build a fresh one on each
 * call. The others return a shared constant, a boxed value, Unit or null, so callers must handle
 * null for indices 17 and 22.
 */
package app.lifecycle;

import androidx.compose.foundation.OverscrollConfiguration;
import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.RippleConfiguration;
import androidx.compose.material3.ShapeDefaults;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.material3.tokens.TypographyTokensKt;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.SpanStyleKt;
import androidx.compose.ui.unit.Dp;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import app.text.LambdaGroup;

import java.util.UUID;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.adapter.ListAdapter;
import ru.galnelio.osnova.adapter.paging.PagingFooterAdapter;
import ru.galnelio.osnova.sdk.API;

// Supplies default values and instances; the index picks which one.
public final class DefaultsFactory implements Function0 {
    public final int index;

    /**
     * The api argument is not kept; this constructor always selects index 1, so invoke yields a
     * new ChuckerInterceptor.
     */
    public DefaultsFactory(final API api) {
        this.index = 1;
    }

    public DefaultsFactory(final int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                // Each call starts a new single-threaded scheduled executor with its own thread,
                // which lives until that executor is shut down.
                return Executors.newSingleThreadScheduledExecutor();
            }
            case 1: {
                return new ChuckerInterceptor();
            }
            case 2: {
                return SpanStyleKt.d;
            }
            case 3: {
                return Unit.INSTANCE;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            case 5: {
                // A LambdaGroup built with 24 serves as the executor that the observer is
                // constructed with.
                final LambdaGroup onChangedExecutor = new LambdaGroup(24);
                final SnapshotStateObserver snapshotStateObserver = new SnapshotStateObserver(onChangedExecutor);
                // h is assigned from the observer's own d, so this step can only follow
                // construction; the observer is returned with h already set.
                snapshotStateObserver.h = Snapshot.Companion.d(snapshotStateObserver.d);
                return snapshotStateObserver;
            }
            case 6: {
                return ColorSchemeKt.e(0L, 0L, -1);
            }
            case 7: {
                // Indices 7 and 8 return TRUE, and 10 returns FALSE.
                return Boolean.TRUE;
            }
            case 8: {
                return Boolean.TRUE;
            }
            case 9: {
                return new Dp(48);
            }
            case 10: {
                return Boolean.FALSE;
            }
            case 11: {
                // Returns a new random UUID per call, so two calls on the same instance give
                // different values.
                return UUID.randomUUID();
            }
            case 12: {
                final long color = Color.i;
                return new RippleConfiguration(color, null);
            }
            case 13: {
                return new Shapes(ShapeDefaults.b, ShapeDefaults.c, ShapeDefaults.d, ShapeDefaults.e, ShapeDefaults.g);
            }
            case 14: {
                return new Dp(0);
            }
            case 15: {
                return TypographyTokensKt.a;
            }
            case 16: {
                return new Typography(null, 32767);
            }
            case 17: {
                // Indices 17 and 22 return null rather than Unit.
                return null;
            }
            case 18: {
                return PagingFooterAdapter.ViewHolder.create();
            }
            case 19: {
                return new ListAdapter();
            }
            case 20: {
                return new OverscrollConfiguration();
            }
            case 21: {
                return new ScrollState(0);
            }
            case 22: {
                return null;
            }
            case 23: {
                return Unit.INSTANCE;
            }
            case 24: {
                // Indices 19, 24, 25 and 26 each give a new, separate ListAdapter every time.
                return new ListAdapter();
            }
            case 25: {
                return new ListAdapter();
            }
            case 26: {
                return new ListAdapter();
            }
            case 27: {
                return Unit.INSTANCE;
            }
            case 28: {
                return Unit.INSTANCE;
            }
            // Any index above 28 or below 0 lands here.
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
