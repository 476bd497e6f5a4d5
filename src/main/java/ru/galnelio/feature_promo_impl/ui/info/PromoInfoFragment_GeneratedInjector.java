package ru.galnelio.feature_promo_impl.ui.info;

/**
 * generatedComponent is cast to this in onAttach, which then injects the fragment.
 */
public interface PromoInfoFragment_GeneratedInjector {
  void injectPromoInfoFragment(PromoInfoFragment promoInfoFragment);
}
