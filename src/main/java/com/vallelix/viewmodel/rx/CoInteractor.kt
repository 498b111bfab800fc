package com.vallelix.viewmodel.rx

import kotlinx.coroutines.flow.Flow

/** Marks what a screen asks of its interactor. */
interface Action

/** Marks what an interactor answers. */
interface Result

/** Turns a screen's actions into results. */
interface CoInteractor<A : Action, R : Result> {
    fun actionProcessor(action: Flow<A>): Flow<R>
}
