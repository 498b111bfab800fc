/*
 * A Dagger factory that supplies EventInteractor instances. It keeps ten providers, one per
 * constructor dependency. get() pulls one value from each provider in a fixed order and passes
 * them to newInstance, which calls the EventInteractor constructor. create is the static entry
 * point that wraps the providers, and newInstance lets callers construct directly from ready-made
 * dependencies.
 */
package com.vallelix.feature.event.detail;

import com.vallelix.feature.event.usecase.LoadEventUseCase;
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;
import com.vallelix.usecase.MarkMessageReadUseCaseRx;
import com.vallelix.viewmodel.delegates.event.EventActionsInteractorDelegate;
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Silences unchecked, raw-type and Kotlin-internal access warnings across the class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventInteractor_Factory implements Factory<EventInteractor> {
  // Providers are stored unresolved; each dependency is fetched only when get() runs, so whether
  // instances are shared or fresh depends on how each provider is bound.
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<LoadEventUseCase> loadMessageUseCaseProvider;

  private final Provider<MarkMessageReadUseCaseRx> markMessageReadUseCaseProvider;

  private final Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider;

  private final Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider;

  private final Provider<EventActionsInteractorDelegate> eventActionsInteractorDelegateProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryCoProvider;

  private final Provider<PronounsRepository> pronounsRepositoryProvider;

  // The dispatcher handed to EventInteractor; which dispatcher it is depends entirely on the
  // binding behind this provider.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Parameter order here, in create, in get() and in newInstance must line up, because every value
  // is passed by position. Each of the ten types differs, so a swapped pair fails to compile
  // rather than miswiring.
  public EventInteractor_Factory(Provider<MessageRepository> messageRepositoryProvider,
      Provider<LoadEventUseCase> loadMessageUseCaseProvider,
      Provider<MarkMessageReadUseCaseRx> markMessageReadUseCaseProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider,
      Provider<EventActionsInteractorDelegate> eventActionsInteractorDelegateProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.loadMessageUseCaseProvider = loadMessageUseCaseProvider;
    this.markMessageReadUseCaseProvider = markMessageReadUseCaseProvider;
    this.messageActionsInteractorDelegateProvider = messageActionsInteractorDelegateProvider;
    this.htmlBodyInteractorDelegateProvider = htmlBodyInteractorDelegateProvider;
    this.eventActionsInteractorDelegateProvider = eventActionsInteractorDelegateProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.networkRepositoryCoProvider = networkRepositoryCoProvider;
    this.pronounsRepositoryProvider = pronounsRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public EventInteractor get() {
    // Calls get() on each provider once, in constructor order, and returns a new EventInteractor
    // on every call to this factory method. Any provider that builds new objects therefore yields
    // fresh dependencies per interactor.
    return newInstance(messageRepositoryProvider.get(), loadMessageUseCaseProvider.get(), markMessageReadUseCaseProvider.get(), messageActionsInteractorDelegateProvider.get(), htmlBodyInteractorDelegateProvider.get(), eventActionsInteractorDelegateProvider.get(), featureToggleRepositoryProvider.get(), networkRepositoryCoProvider.get(), pronounsRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  // Static equivalent of the constructor; it returns a new factory wrapping the same ten
  // providers.
  public static EventInteractor_Factory create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<LoadEventUseCase> loadMessageUseCaseProvider,
      Provider<MarkMessageReadUseCaseRx> markMessageReadUseCaseProvider,
      Provider<MessageActionsInteractorDelegate> messageActionsInteractorDelegateProvider,
      Provider<HtmlBodyInteractorDelegateCo> htmlBodyInteractorDelegateProvider,
      Provider<EventActionsInteractorDelegate> eventActionsInteractorDelegateProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider,
      Provider<NetworkRepositoryCo> networkRepositoryCoProvider,
      Provider<PronounsRepository> pronounsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new EventInteractor_Factory(messageRepositoryProvider, loadMessageUseCaseProvider, markMessageReadUseCaseProvider, messageActionsInteractorDelegateProvider, htmlBodyInteractorDelegateProvider, eventActionsInteractorDelegateProvider, featureToggleRepositoryProvider, networkRepositoryCoProvider, pronounsRepositoryProvider, ioDispatcherProvider);
  }

  // Builds the interactor from already-resolved dependencies, bypassing the providers, for callers
  // that hold the values directly.
  public static EventInteractor newInstance(MessageRepository messageRepository,
      LoadEventUseCase loadMessageUseCase, MarkMessageReadUseCaseRx markMessageReadUseCase,
      MessageActionsInteractorDelegate messageActionsInteractorDelegate,
      HtmlBodyInteractorDelegateCo htmlBodyInteractorDelegate,
      EventActionsInteractorDelegate eventActionsInteractorDelegate,
      FeatureToggleRepositoryCo featureToggleRepository,
      NetworkRepositoryCo networkRepositoryCo, PronounsRepository pronounsRepository,
      CoroutineDispatcher ioDispatcher) {
    // Arguments go straight to the EventInteractor constructor in the same order as this method's
    // parameters.
    return new EventInteractor(messageRepository, loadMessageUseCase, markMessageReadUseCase, messageActionsInteractorDelegate, htmlBodyInteractorDelegate, eventActionsInteractorDelegate, featureToggleRepository, networkRepositoryCo, pronounsRepository, ioDispatcher);
  }
}
