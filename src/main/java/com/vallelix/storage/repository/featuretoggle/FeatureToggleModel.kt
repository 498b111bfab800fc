package com.vallelix.storage.repository.featuretoggle

/** The feature toggles that are in force for the signed-in user, by name. */
data class FeatureToggleModel(val toggles: Map<String, Boolean>)
