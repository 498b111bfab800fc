/*
 * Turns a stream of event-detail actions into one stream of results for the event screen. Each
 * LoadData starts two flows at once. One fetches the event and marks it read, reporting progress
 * along the way. The other keeps combining the stored event with feature toggles, the active
 * network and pronoun options into LoadingSucceed. Event, HTML body and message actions go to
 * their delegates, and every branch is merged and run on the IO dispatcher.
 */
package com.vallelix.feature.event.detail

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.extensions.toTypedFlow
import com.vallelix.feature.event.usecase.LoadEventUseCase
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.module.data.model.domain.EventModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.MarkMessageReadUseCaseRx
import com.vallelix.viewmodel.delegates.event.EventActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

class EventInteractor(
    private val messageRepository: MessageRepository,
    private val loadMessageUseCase: LoadEventUseCase,
    private val markMessageReadUseCase: MarkMessageReadUseCaseRx,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val htmlBodyInteractorDelegate: HtmlBodyInteractorDelegateCo,
    private val eventActionsInteractorDelegate: EventActionsInteractorDelegate,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val networkRepositoryCo: NetworkRepositoryCo,
    private val pronounsRepository: PronounsRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<Action, Result> {

    /**
     * Emits LoadingSucceed only once all four sources have produced a value, and again whenever
     * any of them changes. A failure in any source, including the cast to EventModel, ends this
     * flow with a single Error.
     */
    private fun subscribeToData(data: EventItemAction.LoadData): Flow<EventItemResult> {
        return combine(
            messageRepository.observeByEidCo(data.messageEid).filterSome(),
            featureToggleRepository.observeCombinedToggles(),
            networkRepositoryCo.observeActiveNetwork(),
            pronounsRepository.observePronounsList(null)
        ) { message, featureToggles, activeNetwork, pronounsOptions ->
            EventItemResult.LoadingSucceed(
                message as EventModel,
                featureToggles,
                activeNetwork,
                pronounsOptions
            )
        }.catch<EventItemResult> { throwable -> emit(EventItemResult.Error(throwable)) }
    }

    /**
     * Load errors become LoadingFailed. LoadingFinished is emitted only after the suspending load
     * returns, so a failed load never reports LoadingFinished.
     */
    private fun loadData(data: EventItemAction.LoadData): Flow<EventItemResult> =
        flow<EventItemResult> {
            emit(EventItemResult.LoadingStarted)
            loadMessageUseCase.executeCo(
                data.networkEid,
                data.messageEid,
                data.audienceSize
            )
            emit(EventItemResult.LoadingFinished)
            // The empty catch swallows errors from marking the message read. A failed mark
            // therefore leaves LoadingFinished as the last progress state instead of turning into
            // LoadingFailed.
            emitAll(
                markMessageReadUseCase.executeCo(
                    data.networkEid,
                    data.messageEid,
                    MessageModel.Type.EVENT
                ).catch { }.toTypedFlow()
            )
        }.catch { throwable -> emit(EventItemResult.LoadingFailed(throwable)) }

    /**
     * Each branch uses flatMapLatest, so a new action of its type cancels the work started by the
     * previous one. A second LoadData therefore restarts both the load and the data subscription
     * for the new ids.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<EventItemAction.LoadData>().flatMapLatest { loadData(it) },
        action.filterIsInstance<EventItemAction.LoadData>().flatMapLatest { subscribeToData(it) },
        action.filterIsInstance<EventItemAction.EventActions>().flatMapLatest {
            // The delegate receives the whole action stream narrowed to its own type, not just the
            // triggering action. It is restarted each time such an action arrives.
            eventActionsInteractorDelegate.eventActionsProcessor(
                action.filterIsInstance()
            )
        },
        action.filterIsInstance<EventItemAction.HtmlBodyAction>().flatMapLatest {
            htmlBodyInteractorDelegate.htmlBodyActionsProcessor(
                action.filterIsInstance()
            )
        },
        action.filterIsInstance<MessageActions>().flatMapLatest {
            messageActionsInteractorDelegate.messageActionsProcessor(
                action.filterIsInstance<MessageActions>()
            )
        }
    ).flowOn(ioDispatcher)
}
