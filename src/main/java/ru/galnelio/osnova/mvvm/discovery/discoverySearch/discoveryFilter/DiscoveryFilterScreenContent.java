/*
 * Supplies the body of the discovery filter screen as a two-argument function that takes a
 * Composer and an int. When the branch condition holds, it reads five current values from the view
 * model's snapshot states and builds or reuses seven zero-argument references to view model
 * handlers. It then passes the values and references to DiscoveryFilterContent. Otherwise it only
 * calls F on the composer. The view model given at construction is the only state the class holds.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotMutableStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter;

/**
 * Implements the raw Function2, so both arguments arrive as Object and invoke casts them.
 */
public final class DiscoveryFilterScreenContent implements Function2 {
    /**
     * Both the state values read on each pass and the receiver bound into every handler reference
     * come from this view model.
     */
    public final DiscoveryFilterViewModel viewModel;

    public DiscoveryFilterScreenContent(DiscoveryFilterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int integer = (Integer) changedArg;
        // The second argument is true unless the low two bits of changedArg equal 2. For
        // changedArg 6, 6 & 3 is 2, so it is false and the first argument is 0. For changedArg 1,
        // 1 & 3 is 1, so it is true and the first argument is 1.
        if (composer.p(integer & 1, (integer & 3) != 2)) {

            // Each state is cast to SnapshotMutableStateImpl before getValue and read on every
            // pass through this branch; the three flags are unboxed, so a null in a flag state
            // would throw.
            DiscoveryFilter.Sort sort = (DiscoveryFilter.Sort) ((SnapshotMutableStateImpl) this.viewModel.sortState).getValue();
            DiscoveryFilter.Date date = (DiscoveryFilter.Date) ((SnapshotMutableStateImpl) this.viewModel.dateState).getValue();
            boolean flag1 = (Boolean) ((SnapshotMutableStateImpl) this.viewModel.flagOneState).getValue();
            boolean flag2 = (Boolean) ((SnapshotMutableStateImpl) this.viewModel.flagTwoState).getValue();
            boolean flag3 = (Boolean) ((SnapshotMutableStateImpl) this.viewModel.flagThreeState).getValue();

            // A new reference is built when z returns true for the view model or when x returns
            // Composer.Companion.b; the new one is then passed to q, and otherwise the value from
            // x is reused.
            boolean it = composer.z(this.viewModel);
            Object rememberedValue = composer.x();
            if (it || rememberedValue == Composer.Companion.b) {
                // Built with arity 0, the view model as bound receiver, and onSortClicked's name
                // and JVM signature.
                rememberedValue = new DiscoveryFilterScreenKt$DiscoveryFilterScreen$3$1$1(0, this.viewModel, DiscoveryFilterViewModel.class, "onSortClicked", "onSortClicked()V", 0);
                composer.q(rememberedValue);
            }
            // Held as a KFunction and narrowed to Function0, the type DiscoveryFilterContent takes
            // for each click handler.
            Function0 onSortClick = (Function0) ((KFunction) rememberedValue);

            // The same check-and-build pattern repeats for each handler in a fixed order, so every
            // pass issues the z, x and q calls in the same sequence.
            it = composer.z(this.viewModel);
            rememberedValue = composer.x();
            if (it || rememberedValue == Composer.Companion.b) {
                rememberedValue = new DiscoveryFilterScreenKt$DiscoveryFilterScreen$3$2$1(0, this.viewModel, DiscoveryFilterViewModel.class, "onDateClicked", "onDateClicked()V", 0);
                composer.q(rememberedValue);
            }
            Function0 onDateClick = (Function0) ((KFunction) rememberedValue);

            it = composer.z(this.viewModel);
            rememberedValue = composer.x();
            if (it || rememberedValue == Composer.Companion.b) {
                rememberedValue = new DiscoveryFilterScreenKt$DiscoveryFilterScreen$3$3$1(0, this.viewModel, DiscoveryFilterViewModel.class, "onIsExactMatchClicked", "onIsExactMatchClicked()V", 0);
                composer.q(rememberedValue);
            }
            Function0 onExactMatchClick = (Function0) ((KFunction) rememberedValue);

            it = composer.z(this.viewModel);
            rememberedValue = composer.x();
            if (it || rememberedValue == Composer.Companion.b) {
                rememberedValue = new DiscoveryFilterScreenKt$DiscoveryFilterScreen$3$4$1(0, this.viewModel, DiscoveryFilterViewModel.class, "onIsSearchInTitlesClicked", "onIsSearchInTitlesClicked()V", 0);
                composer.q(rememberedValue);
            }
            Function0 onSearchInTitlesClick = (Function0) ((KFunction) rememberedValue);

            it = composer.z(this.viewModel);
            rememberedValue = composer.x();
            if (it || rememberedValue == Composer.Companion.b) {
                rememberedValue = new DiscoveryFilterScreenKt$DiscoveryFilterScreen$3$5$1(0, this.viewModel, DiscoveryFilterViewModel.class, "onIsEditorialPostsClicked", "onIsEditorialPostsClicked()V", 0);
                composer.q(rememberedValue);
            }
            Function0 onEditorialPostsClick = (Function0) ((KFunction) rememberedValue);

            it = composer.z(this.viewModel);
            rememberedValue = composer.x();
            if (it || rememberedValue == Composer.Companion.b) {
                rememberedValue = new DiscoveryFilterScreenKt$DiscoveryFilterScreen$3$6$1(0, this.viewModel, DiscoveryFilterViewModel.class, "onBackClicked", "onBackClicked()V", 0);
                composer.q(rememberedValue);
            }
            Function0 onBackClick = (Function0) ((KFunction) rememberedValue);

            it = composer.z(this.viewModel);
            rememberedValue = composer.x();
            if (it || rememberedValue == Composer.Companion.b) {
                rememberedValue = new DiscoveryFilterScreenKt$DiscoveryFilterScreen$3$7$1(0, this.viewModel, DiscoveryFilterViewModel.class, "onSaveClicked", "onSaveClicked()V", 0);
                composer.q(rememberedValue);
            }
            Function0 onSaveClick = (Function0) ((KFunction) rememberedValue);
            // The argument order must match DiscoveryFilterContent: sort, date, the three flags in
            // state order, then the seven handlers, the composer and a final 0.
            DiscoveryFilterScreenKt.DiscoveryFilterContent(sort, date, flag1, flag2, flag3, onSortClick, onDateClick, onExactMatchClick,
                    onSearchInTitlesClick, onEditorialPostsClick, onBackClick, onSaveClick, composer, 0);
        } else {
            // Reached only when the branch condition is false, so no state is read and no
            // reference is built.
            composer.F();
        }
        // Both branches return Unit.a as the function result.
        return Unit.a;
    }
}
