/*
 * Content lambda for the statistics screen. Each run reads the current toolbar and statistics
 * state values and passes them, with two callbacks bound to the view model, to
 * StatisticsScreenKt.StatisticsScreenContent. The callbacks are kept through the composer and
 * keyed on the view model instance, so reruns reuse them until the instance changes. When the
 * composer's check on the flags returns false, the body is not run and F is called instead.
 */
package ru.galnelio.feature_statistics.mvvm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarState;
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState;

public final class StatisticsScreenContent implements Function2 {

    public final StatisticsViewModel viewModel;

    public final State<StatisticsToolbarState> toolbarState;

    public final State<StatisticsState> statisticsState;

    /**
     * Stores the mutable states typed as read-only State, because this lambda only reads them.
     */
    public StatisticsScreenContent(StatisticsViewModel statisticsViewModel, MutableState<StatisticsToolbarState> toolbarState, MutableState<StatisticsState> statisticsState) {
        this.viewModel = statisticsViewModel;
        this.toolbarState = toolbarState;
        this.statisticsState = statisticsState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) changedArg;
        // The second argument is false only when the low two bits of flags equal 2. For example,
        // flags 2 gives false, while flags 0 or 3 gives true.
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            StatisticsToolbarState toolbarState = this.toolbarState.getValue();
            StatisticsState statisticsState = this.statisticsState.getValue();
            StatisticsViewModel statisticsViewModel = this.viewModel;
            boolean viewModelChanged = composer.z(statisticsViewModel);
            Object it = composer.x();
            Composer.Companion companion = Composer.a;
            // Recreate the remembered callback when the view model changed or nothing is remembered yet.
            if (!viewModelChanged) {
                companion.getClass();
            }
            if (viewModelChanged || it == Composer.Companion.b) {
                // Bound reference to onPostClicked; its descriptor (J)V means it takes a long and
                // returns nothing, which matches the arity of 1 and the Function1 use below.
                it = new StatisticsScreenKt$StatisticsScreen$3$1$1(1, statisticsViewModel, StatisticsViewModel.class, "onPostClicked", "onPostClicked(J)V", 0);
                composer.q(it);
            }
            Function1 onPostClicked = (Function1) ((KFunction) it);
            boolean viewModelChanged2 = composer.z(statisticsViewModel);
            Object it2 = composer.x();
            if (!viewModelChanged2) {
                companion.getClass();
            }
            if (viewModelChanged2 || it2 == Composer.Companion.b) {
                // Bound reference to the no-argument onBackClicked, used below as a Function0.
                it2 = new StatisticsScreenKt$StatisticsScreen$3$2$1(0, statisticsViewModel, StatisticsViewModel.class, "onBackClicked", "onBackClicked()V", 0);
                composer.q(it2);
            }
            // The last argument passes a flags value of 0 to the called function.
            StatisticsScreenKt.StatisticsScreenContent(toolbarState, statisticsState, onPostClicked, (Function0) ((KFunction) it2), composer, 0);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
