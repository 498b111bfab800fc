package com.vallelix.ui.view.markdown.helpers

import android.text.style.StrikethroughSpan
import com.vallelix.ui.view.markdown.OrderedListItemSpan
import io.noties.markwon.core.spans.BulletListItemSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan

/**
 * Keeps the spans that the markdown conversion handles.
 */
fun filterSupportedSpanTypes(spans: Array<out Any>): List<Any> {
    val types = getSupportedStyleSpanTypes() + getSupportedListSpanTypes() + LinkSpan::class.java
    return spans.filter { span -> types.any { it.isInstance(span) } }
}

/**
 * Bold, italic and strikethrough span classes.
 */
fun getSupportedStyleSpanTypes(): List<Class<*>> = listOf(
    StrongEmphasisSpan::class.java,
    EmphasisSpan::class.java,
    StrikethroughSpan::class.java,
)

/**
 * Bullet and ordered list item span classes.
 */
fun getSupportedListSpanTypes(): List<Class<*>> = listOf(
    BulletListItemSpan::class.java,
    OrderedListItemSpan::class.java,
)
