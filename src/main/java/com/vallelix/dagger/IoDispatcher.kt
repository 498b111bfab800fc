package com.vallelix.dagger

import javax.inject.Qualifier

/** Marks the dispatcher that runs blocking and network work. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
