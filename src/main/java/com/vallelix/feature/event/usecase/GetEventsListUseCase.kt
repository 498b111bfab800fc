package com.vallelix.feature.event.usecase

/** The options of the events list. */
class GetEventsListUseCase {
    enum class SortingOption { UPCOMING, PAST }

    enum class PresenceOption { ALL, ATTENDING, CREATED_BY_ME, MAYBE, DECLINED, NO_RESPONSE }
}
