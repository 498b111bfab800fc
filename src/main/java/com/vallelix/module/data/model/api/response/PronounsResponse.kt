package com.vallelix.module.data.model.api.response

/** The pronouns that a network offers; options is null where it offers none. */
data class PronounsResponse(val options: List<Options>?) {
    data class Options(val eid: String, val label: String)
}
