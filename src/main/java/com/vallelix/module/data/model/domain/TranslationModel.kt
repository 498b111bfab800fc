package com.vallelix.module.data.model.domain

/** A translation of a message, shown in place of the original. */
data class TranslationModel(val language: String, val htmlBody: String)
