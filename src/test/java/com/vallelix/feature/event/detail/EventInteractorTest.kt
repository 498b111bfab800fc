/*
 * Robolectric tests that drive EventInteractor, built through EventInteractor_Factory around one
 * shared MessageRepository and the three delegates, and read the results it emits. The server
 * holds an event with an HTML body and a yes answer from Ann, and also a poll. run sends actions
 * one at a time and waits, capped at ten seconds, until the results gathered so far meet each
 * step's condition. With it, the tests check loading and marking read, RSVP answers, HTML bodies,
 * pinning and each delegate's failure result.
 */
package com.vallelix.feature.event.detail

import com.vallelix.VallelixApplication
import com.vallelix.feature.event.usecase.LoadEventUseCase
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.module.data.model.api.response.AudienceMemberResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.MessageResponse.RsvpStatus
import com.vallelix.module.data.model.domain.EventModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.stubs.StubServer
import com.vallelix.usecase.MarkMessageReadUseCaseRx
import com.vallelix.viewmodel.delegates.event.EventActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.event.EventActionsResult
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsResult
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Result
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nl.vallelix.brico.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventInteractorTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val server = StubServer(AudienceMemberResponse("me", "Me", RsvpStatus.UNSPECIFIED))
        .start(app.getString(R.string.api_base_url))
    /**
     * The same repository instance goes to the load use case and to the delegates. What a delegate
     * stores is therefore what the interactor sees, which the answering and pinning tests need for
     * their updated LoadingSucceed.
     */
    private val repository = MessageRepository()
    /**
     * Each dependency is wrapped in a Provider, as the factory takes them. JUnit makes a new test
     * instance per test, so each test gets its own interactor and repository.
     */
    private val interactor = EventInteractor_Factory.create(
        Provider { repository },
        Provider { LoadEventUseCase(app.api, repository) },
        Provider { MarkMessageReadUseCaseRx(app.api) },
        Provider { MessageActionsInteractorDelegate(app.api, repository) },
        Provider { HtmlBodyInteractorDelegateCo(repository) },
        Provider { EventActionsInteractorDelegate(app.api, repository) },
        Provider { FeatureToggleRepositoryCo(app.api) },
        Provider { NetworkRepositoryCo(app.api) },
        Provider { PronounsRepository(app.api) },
        Provider { Dispatchers.IO }
    ).get()

    init {
        // This htmlBody is what theHtmlBodyResultCarriesTheStoredBody expects back from the
        // repository after loading.
        server.putMessage(MessageResponse("event", MessageModel.Type.EVENT, htmlBody = "<p>Party</p>"))
        server.putRsvp("event", AudienceMemberResponse("ann", "Ann", RsvpStatus.YES))
        // The poll test asks for this message like an event and expects an Error wrapping a
        // ClassCastException.
        server.putMessage(MessageResponse("poll", MessageModel.Type.POLL))
    }

    @After
    fun stop() = server.stop()

    /** Sends each action once the results so far meet its condition, then waits for the last one. */
    private fun run(vararg steps: Pair<Action?, (List<Result>) -> Boolean>): List<Result> = runBlocking {
        // replay = 1 keeps the last action, so the first action, emitted before the collector has
        // subscribed, is still delivered; a shared flow with no replay drops values emitted
        // without subscribers.
        val actions = MutableSharedFlow<Action>(replay = 1)
        // Filled by the collector and read by the conditions. Both run on runBlocking's single
        // thread, since collect runs its block in the collector's context.
        val results = mutableListOf<Result>()
        // If a condition never holds, withTimeout throws TimeoutCancellationException and the test
        // fails instead of hanging.
        withTimeout(10_000) {
            // launch only schedules the collector; it first runs when the loop below suspends in
            // delay, and the replayed action then reaches it.
            val job = launch { interactor.actionProcessor(actions).collect { results += it } }
            for ((action, until) in steps) {
                // A null action sends nothing and only waits on its condition, as the read check
                // in loadDataGivesTheEventAndMarksItRead does.
                action?.let { actions.emit(it) }
                // Polls every 20 ms; each delay lets the collector run and add results.
                while (!until(results)) delay(20)
            }
            // A shared flow never completes, so without this cancel runBlocking would wait on the
            // collector forever.
            job.cancel()
        }
        results
    }

    /**
     * Holds once any LoadingSucceed so far carries an event that passes check. check receives a
     * MessageModel, so callers cast it when they need EventModel fields.
     */
    private fun succeeded(check: (MessageModel) -> Boolean): (List<Result>) -> Boolean =
        { results -> results.any { it is EventItemResult.LoadingSucceed && check(it.event) } }

    /**
     * The common first step: load the event and wait until any load succeeds.
     */
    private val loaded = EventItemAction.LoadData("network", "event", 10) to succeeded { true }

    @Test
    fun loadDataGivesTheEventAndMarksItRead() {
        // The second step sends nothing and waits until the server reports the event as read; no
        // further action triggers that.
        val results = run(loaded, null to { _ -> server.isRead("event") })
        assertEquals(EventItemResult.LoadingStarted, results.first())
        assertTrue(EventItemResult.LoadingFinished in results)
        // single also fails if more than one LoadingSucceed arrived while run waited.
        val event = results.filterIsInstance<EventItemResult.LoadingSucceed>().single().event
        assertEquals("event", event.eid)
        // Ann is the only answer on the server, so she is the whole audience.
        assertEquals(listOf("Ann"), event.audience.map { it.name })
    }

    @Test
    fun aMissingMessageFailsTheLoadAndAPollFailsTheObservation() {
        // For an id the server lacks, waits until exactly two results are in and expects the
        // second to be LoadingFailed.
        val missing = run(EventItemAction.LoadData("network", "nothing", 10) to { r -> r.size == 2 })
        assertTrue(missing[1] is EventItemResult.LoadingFailed)
        // Each run call collects the interactor again from a fresh action flow; last picks the
        // latest Error if there are several.
        val poll = run(
            EventItemAction.LoadData("network", "poll", 10) to { r -> r.any { it is EventItemResult.Error } }
        )
        assertTrue((poll.last { it is EventItemResult.Error } as EventItemResult.Error).throwable is ClassCastException)
    }

    @Test
    fun answeringYesUpdatesTheObservedEventAndTheServersAudience() {
        // Passes only once Answered is emitted and a new LoadingSucceed shows rsvpStatus YES, so
        // the stored reply must reach the observed event.
        val results = run(
            loaded,
            EventItemAction.EventActions("network", "event", RsvpStatus.YES) to
                succeeded { (it as EventModel).rsvpStatus == RsvpStatus.YES }
        )
        assertTrue(EventActionsResult.Answered(RsvpStatus.YES) in results)
        // Checks the server side too: the user me now has YES in the event's audience.
        assertEquals(RsvpStatus.YES, server.audienceOf("event").single { it.eid == "me" }.rsvpStatus)
    }

    @Test
    fun theHtmlBodyResultCarriesTheStoredBody() {
        // Loading first puts the event in the repository, which is where the HTML action reads the
        // body from.
        val results = run(loaded, EventItemAction.HtmlBodyAction("event") to { r -> r.any { it is HtmlBodyResult } })
        assertTrue(HtmlBodyResult.Loaded("<p>Party</p>") in results)
    }

    @Test
    fun pinningMakesTheObservedEventPinned() {
        // Pinning must give Applied and a later successful load whose event is pinned.
        val results = run(loaded, MessageActions("network", "event", OptionType.PIN) to succeeded { it.pinned })
        assertTrue(MessageActionsResult.Applied(OptionType.PIN) in results)
    }

    @Test
    fun callsThatTheServerRefusesGiveEachDelegatesFailure() {
        // There are no asserts. Each step's condition must be met: EDIT ends in
        // MessageActionsResult.Failed, an answer for an unknown event in
        // EventActionsResult.Failed, and an HTML request for an id never stored in NotStored. A
        // result that never comes makes run time out, which fails the test.
        run(
            loaded,
            MessageActions("network", "event", OptionType.EDIT) to { r -> r.any { it is MessageActionsResult.Failed } },
            EventItemAction.EventActions("network", "nothing", RsvpStatus.NO) to
                { r -> r.any { it is EventActionsResult.Failed } },
            EventItemAction.HtmlBodyAction("nothing") to { r -> HtmlBodyResult.NotStored in r }
        )
    }
}
