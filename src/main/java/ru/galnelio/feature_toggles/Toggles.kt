package ru.galnelio.feature_toggles

interface Toggles {

    /**
     * Initialization configuration of feature toggles. Runs only once.
     * @param defaultFeatureToggles Default features from local values that are used before updating features from server
     */
    fun initialize(defaultFeatureToggles: List<Feature<*>>)

    /**
     * Returns the new year [Feature] with its current value from remote config and its stored default value
     */
    fun getNewYearFeature(): Feature<*>

    /**
     * onChanged carries no value; a listener has to read the feature again, for example through
     * getNewYearFeature.
     */
    interface Listener<T : Any> {

        /**
         * Callback when feature toggle updated
         */
        fun onChanged()
    }
}
