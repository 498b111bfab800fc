package com.vallelix.ui.view.markdown

import android.content.Context
import android.text.Editable
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import io.noties.markwon.core.spans.BulletListItemSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan

/**
 * Edit text whose markdown spans can be looked up by [TextStyle] or by span class.
 */
class MarkdownEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Text styles, each matched by one span type.
     */
    enum class TextStyle { BOLD, ITALIC, STRIKE, LINK, UNORDERED_LIST }

    /**
     * Returns the spans of the whole [editable] that match one of [styles].
     */
    fun getGivenSpans(editable: Editable, styles: Array<out Any>): List<Any> =
        getGivenSpansAt(editable, styles, 0, editable.length)

    /**
     * Returns the spans that [Editable.getSpans] finds in [start]..[end] and that match one of
     * [styles]. A style is either a [TextStyle] or a span, which matches spans of its own class.
     */
    fun getGivenSpansAt(editable: Editable, styles: Array<out Any>, start: Int, end: Int): List<Any> {
        val types = styles.map { style -> if (style is TextStyle) spanTypeOf(style) else style.javaClass }
        return editable.getSpans(start, end, Any::class.java).filter { span ->
            types.any { it.isInstance(span) }
        }
    }

    private fun spanTypeOf(style: TextStyle): Class<*> = when (style) {
        TextStyle.BOLD -> StrongEmphasisSpan::class.java
        TextStyle.ITALIC -> EmphasisSpan::class.java
        TextStyle.STRIKE -> StrikethroughSpan::class.java
        TextStyle.LINK -> LinkSpan::class.java
        TextStyle.UNORDERED_LIST -> BulletListItemSpan::class.java
    }
}
