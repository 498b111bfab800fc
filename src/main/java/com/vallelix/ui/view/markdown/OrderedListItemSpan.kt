package com.vallelix.ui.view.markdown

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import io.noties.markwon.core.MarkwonTheme

/**
 * Ordered list item: indents the item by the theme's block margin and draws its label [number],
 * such as "1. ", on the item's first line.
 */
class OrderedListItemSpan(
    private val theme: MarkwonTheme,
    val number: String,
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = theme.blockMargin

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        if (first && text is Spanned && text.getSpanStart(this) == start) {
            val left = if (dir > 0) x.toFloat() else x - p.measureText(number)
            c.drawText(number, left, baseline.toFloat(), p)
        }
    }
}
