package ru.galnelio.feature_promo_impl

/** The promo booster's settings; bound to BoosterSettingsImpl. */
interface BoosterSettings
