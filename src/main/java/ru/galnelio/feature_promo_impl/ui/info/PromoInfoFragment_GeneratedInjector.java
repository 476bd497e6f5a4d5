/*
 * A Hilt entry point in the fragment component. Hilt_PromoInfoFragment casts its generated
 * component to this interface to run field injection.
 */
package ru.galnelio.feature_promo_impl.ui.info;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PromoInfoFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PromoInfoFragment_GeneratedInjector {
  void injectPromoInfoFragment(PromoInfoFragment promoInfoFragment);
}
