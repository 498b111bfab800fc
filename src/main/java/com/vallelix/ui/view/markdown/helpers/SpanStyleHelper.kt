/*
 * Edits and reads the Markdown style spans on a MarkdownEditText's text, and turns a styled string
 * into Markdown source. The editing helpers clear a style inside the selection but keep it on
 * either side, drop the shortest of overlapping same-style spans, clip bullet spans to one
 * character and split style spans at line breaks. Each of them puts fresh span instances from
 * getSpanByType in place of the old ones. For conversion, shiftSpanStart copies the text into a
 * builder and re-inserts style spans that start together with a list item.
 * spannableStringToMarkdownWithListAndSingleFormats then walks the characters, writing opening
 * markers at span starts and closing markers taken from a stack at span ends.
 */
package com.vallelix.ui.view.markdown.helpers

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.ui.view.markdown.MarkdownEditText.TextStyle
import com.vallelix.ui.view.markdown.OrderedListItemSpan
import com.vallelix.util.Logger
import io.noties.markwon.LinkResolverDef
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.BulletListItemSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import java.util.Stack

/**
 * Clears `style` only inside the current selection: each matching span is removed, and new spans
 * of the same kind cover whatever part of it lay before or after the selection. Example: bold on
 * 2..10 with selection 4..6 leaves bold on 2..4 and on 6..10.
 */
fun MarkdownEditText.resetStyleFormat(style: TextStyle) {
    val selectionStartNonNull = selectionStart

    selectionEnd.let { selectionEndNonNull ->

        text!!.let { editable ->
            getGivenSpansAt(
                editable = editable,
                styles = arrayOf(style),
                start = selectionStartNonNull,
                end = selectionEndNonNull,
            ).forEach { span ->
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)

                // The original span is removed first, because the pieces below are new objects and
                // the old one would otherwise still cover the selected range.
                editable.removeSpan(span)

                if (spanStart < selectionStartNonNull) {
                    editable.setSpan(
                        getSpanByType(span),
                        spanStart,
                        selectionStartNonNull,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }

                // Right-hand remainder, only when the span ran past the selection end; a span
                // inside the selection leaves nothing.
                if (spanEnd > selectionEndNonNull) {
                    editable.setSpan(
                        getSpanByType(span),
                        selectionEndNonNull,
                        spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        }
    }
}

/**
 * Builds Markdown one character at a time: opening markers of spans starting at the character come
 * before it, then the escaped character, then closing markers of spans whose last character it is.
 * Example: "ab" bold over 0..2 becomes "**ab**".
 */
fun spannableStringToMarkdownWithListAndSingleFormats(spannableString: SpannableString): String {
    val spannableStringPost: SpannableStringBuilder = shiftSpanStart(spannableString)
    val markdownString = StringBuilder(spannableStringPost.length)
    val length = spannableStringPost.length
    var i = 0
    // All spans that are markdown related, ordered by their start.
    val spans = filterSupportedSpanTypes(
        spannableStringPost.getSpans(
            0,
            spannableStringPost.length,
            Any::class.java,
        ),
    ).sortedBy(spannableStringPost::getSpanStart)

    val spanBold = spannableStringPost.getSpans(
        0,
        spannableStringPost.length,
        StrongEmphasisSpan::class.java,
    )

    val spanLink = spannableStringPost.getSpans(
        0,
        spannableStringPost.length,
        LinkSpan::class.java,
    )

    val spanStrike = spannableStringPost.getSpans(
        0,
        spannableStringPost.length,
        StrikethroughSpan::class.java,
    )

    // These blocks only log positions of the last bold, the first and last link and the last
    // strike span; nothing here feeds the output.
    if (spanBold.isNotEmpty()) {
        val startBold = spannableStringPost.getSpanStart(spanBold[spanBold.size - 1])
        val endBold = spannableStringPost.getSpanEnd(spanBold[spanBold.size - 1])
        Logger.debug("_Span_Start_bold", startBold.toString())
        Logger.debug("_Span_End_bold", endBold.toString())
    }

    if (spanLink.isNotEmpty()) {
        val startLink0 = spannableStringPost.getSpanStart(spanLink[0])
        val endLink0 = spannableStringPost.getSpanEnd(spanLink[0])
        val startLinkLast = spannableStringPost.getSpanStart(spanLink[spanLink.size - 1])
        val endLinkLast = spannableStringPost.getSpanEnd(spanLink[spanLink.size - 1])

        Logger.debug("_Span_Start_link_0", startLink0.toString())
        Logger.debug("_Span_End_link_0", endLink0.toString())
        Logger.debug("_Span_Start_link_1", startLinkLast.toString())
        Logger.debug("_Span_End_link_1", endLinkLast.toString())
    }
    if (spanStrike.isNotEmpty()) {
        val startStrike = spannableStringPost.getSpanStart(spanStrike[spanStrike.size - 1])
        val endStrike = spannableStringPost.getSpanEnd(spanStrike[spanStrike.size - 1])
        Logger.debug("_Span_Start_strike", startStrike.toString())
        Logger.debug("_Span_End_strike", endStrike.toString())
    }

    // Closing markers are pushed when a span opens and popped when a span ends, so inner spans
    // close first. Example: "abcd" with bold 0..4 and italic 1..3 gives "**a*bc*d**".
    val trailingBuffer = Stack<String>()

    if (length > 0) {
        do {
            // Check if index is the start of any span, if so insert its opening tag.
            val char = spannableStringPost[i]
            val trailingBufferList = mutableListOf<String>()
            val leadingBufferList = mutableListOf<String>()
            spans.forEach {
                val startIndex = spannableStringPost.getSpanStart(it)
                val endIndex = spannableStringPost.getSpanEnd(it)
                if (i == startIndex) {
                    when (it) {
                        is StrongEmphasisSpan -> {
                            leadingBufferList.add("**")
                            trailingBuffer.push("**")
                        }

                        is EmphasisSpan -> {
                            leadingBufferList.add("*")
                            trailingBuffer.push("*")
                        }

                        is StrikethroughSpan -> {
                            leadingBufferList.add("~~")
                            trailingBuffer.push("~~")
                        }

                        is BulletListItemSpan -> {
                            leadingBufferList.add("* ")
                            trailingBuffer.push("* ")
                        }

                        is OrderedListItemSpan -> {
                            // An ordered item writes its `number` as its prefix, exactly as
                            // stored.
                            val itemLabel = it.number
                            leadingBufferList.add(itemLabel)
                            trailingBuffer.push(itemLabel)
                        }

                        is LinkSpan -> {
                            // A link wraps its text as "[text](url)"; the URL part is pushed at
                            // the opening so it is written after the link's last character.
                            leadingBufferList.add("[")
                            trailingBuffer.push("](${it.url})")
                        }
                    }
                }
                // Span ends are exclusive, so a span closes after the character at end - 1; list
                // item spans are skipped here and add only their prefix.
                if (i == endIndex - 1) {
                    if (it !is BulletListItemSpan && it !is OrderedListItemSpan) {
                        val closeTag = trailingBuffer.pop()
                        trailingBufferList.add(closeTag)
                    }
                }
            }
            // Append markdown string with leading format.
            markdownString.append(leadingBufferList.joinToString(""))

            // Escape special character.
            val escapedChar = escapeSpecialCharacter(char)
            // Escaping is applied only to the text character, after the leading markers, so the
            // markers themselves stay unescaped.
            markdownString.append(escapedChar)

            // Append markdown string with trailing closing tags.
            markdownString.append(trailingBufferList.joinToString(""))

            // Prepare for next cycle.
            i++
        } while (i < length)
    }
    return markdownString.toString()
}

/**
 * Maps a style to a new span: BOLD gives StrongEmphasisSpan, ITALIC gives EmphasisSpan, and every
 * other style gives StrikethroughSpan.
 */
fun getStyleSpansType(textStyle: TextStyle): Any = when (textStyle) {
    TextStyle.BOLD -> StrongEmphasisSpan()

    TextStyle.ITALIC -> EmphasisSpan()

    else -> StrikethroughSpan()
}

/**
 * Tidies the spans after an edit: for each bold, italic, strike or link span, one extra same-style
 * span in its range is dropped, and then bullet spans are clipped to their first character.
 */
fun MarkdownEditText.filterSpans() {
    text?.let { editable ->

        getGivenSpans(
            editable = editable,
            styles = arrayOf(
                TextStyle.BOLD,
                TextStyle.ITALIC,
                TextStyle.STRIKE,
                TextStyle.LINK,
            ),
        )
            .forEach { span ->
                val list = getGivenSpansAt(
                    editable = editable,
                    styles = arrayOf(span),
                    start = editable.getSpanStart(span),
                    end = editable.getSpanEnd(span),
                )

                // When the span's range holds more than one span of its style, only the shortest
                // is removed; ties keep the earliest. Example: lengths 5, 3, 3 remove the one at
                // index 1.
                if (list.size > 1) {

                    // The first value holds the shortest length seen so far (null until the first
                    // span is checked), and the second value holds that span's index in `list`.
                    var shortestSpan: Pair<Int?, Int> = null to 0

                    list.forEachIndexed { index, sameStyleSpan ->
                        val length =
                            editable.getSpanEnd(sameStyleSpan) - editable.getSpanStart(sameStyleSpan)

                        if (shortestSpan.first == null || length < shortestSpan.first!!) {
                            shortestSpan = length to index
                        }
                    }

                    editable.removeSpan(list[shortestSpan.second])
                }
            }

        //  Filter Bullet list span
        getGivenSpans(
            editable = editable,
            styles = arrayOf(TextStyle.UNORDERED_LIST),
        )
            .takeIf { it.isNotEmpty() }
            ?.forEach { span ->
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                // A bullet span longer than one character is reset to its first character; the
                // converter only uses a list span's start.
                if ((spanEnd - spanStart) > 1) {
                    editable.removeSpan(span)
                    editable.setSpan(span, spanStart, spanStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

    }
}

/**
 * Splits each bold, italic, strike or link span at the line breaks inside it, so that no style
 * span crosses a newline. Example: a span over 0..7 of "ab\ncdef" becomes spans on 0..2 and 3..7.
 */
fun MarkdownEditText.handleNewLineBetweenSameSpan() {
    text?.let { editable ->
        getGivenSpans(
            editable = editable,
            styles = arrayOf(
                TextStyle.BOLD,
                TextStyle.ITALIC,
                TextStyle.STRIKE,
                TextStyle.LINK,
            ),
        )
            .forEach { span ->
                // Get span boundaries
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)

                // Check for "\n" within the span's range
                val fullText = editable.toString()
                // Finds the positions of newlines from spanStart up to, but not including,
                // spanEnd.
                val newlineIndices = Regex("\n")
                    .findAll(fullText, spanStart)
                    .filter { it.range.first < spanEnd }
                    .map { it.range.first }
                    .toList().sorted()
                    .toMutableList()

                if (newlineIndices.isNotEmpty()) {

                    // The span's own bounds are added around the newline positions, so that each
                    // pair of neighbouring entries marks off one piece.
                    newlineIndices.add(0, spanStart)

                    newlineIndices.add(newlineIndices.count(), spanEnd)

                    // A newline at spanStart would repeat spanStart, so duplicates are dropped
                    // before the pairs are formed.
                    val distinctIndices = newlineIndices
                        .distinct()
                        .toMutableList()

                    distinctIndices
                        .mapIndexed { index, start ->
                            if (index != distinctIndices.count() - 1) {
                                // A piece that begins at a newline starts one character later, so
                                // the newline itself stays unstyled.
                                val pieceStart =
                                    if (start < fullText.length && fullText[start] == '\n') start + 1 else start
                                val pieceEnd = distinctIndices[index + 1]

                                if (pieceStart < pieceEnd) {
                                    Pair(pieceStart, pieceEnd)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                        .filterNotNull()
                        .filter {
                            // Pieces of a single character are dropped, so one lone character
                            // between newlines loses the style.
                            it.second - it.first > 1
                        }.also {
                            editable.removeSpan(span)
                            it.forEach {
                                editable.setSpan(
                                    getSpanByType(span),
                                    it.first,
                                    it.second,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                            }
                        }
                }
            }
    }
}

/**
 * A link yields a link to the same URL with Markwon's default look and resolver. Any other span
 * than bold, italic or a link yields a StrikethroughSpan.
 */
private fun getSpanByType(span: Any): Any = when (span) {
    is StrongEmphasisSpan -> {
        // Each case returns a new instance because a span object attached a second time is moved
        // rather than copied.
        StrongEmphasisSpan()
    }

    is EmphasisSpan -> {
        EmphasisSpan()
    }

    is LinkSpan -> {
        LinkSpan(MarkwonTheme.emptyBuilder().build(), span.link, LinkResolverDef())
    }

    else -> {
        StrikethroughSpan()
    }
}

/**
 * Reports which styles apply around a range. The lookup starts one character before `start`, and
 * the result has one entry per span class. Any span that is not bold or italic, links included, is
 * reported as STRIKE.
 */
fun MarkdownEditText.getGivenStylesAt(
    styles: Array<out TextStyle>,
    start: Int,
    end: Int,
): List<TextStyle> {
    return text!!.let { editable ->
        getGivenSpansAt(
            editable = editable,
            styles = styles,
            start = start - 1,
            end = end,
        )
    }
        .distinctBy { it::class.java }
        .map {
            when (it) {
                is StrongEmphasisSpan -> {
                    TextStyle.BOLD
                }

                is EmphasisSpan -> {
                    TextStyle.ITALIC
                }

                else -> {
                    TextStyle.STRIKE
                }
            }
        }
}

/**
 * A character found in SpecialCharactersMarkdown is prefixed with a backslash; every other
 * character is returned as is.
 */
private fun escapeSpecialCharacter(char: Char): String =
    SpecialCharactersMarkdown.values().firstOrNull { it.charValue == char }?.let { markdownChar ->
        "\\" + markdownChar.charValue
    } ?: char.toString()

/**
 * Moves the edges of bold, italic, strike and URL spans inward past spaces, changing the given
 * string in place and returning it. Example: " ab " with a span on 0..4 ends up with the span on
 * 1..3.
 */
fun shiftEmptySpacesInSpans(spannableString: SpannableString): SpannableString {
    val spans = spannableString.getSpans(0, spannableString.length, Any::class.java).filter {
        it is StrongEmphasisSpan || it is EmphasisSpan ||
            it is StrikethroughSpan || it is URLSpan
    }

    spans.forEach { span ->
        val spanStart = spannableString.getSpanStart(span)
        val spanEnd = spannableString.getSpanEnd(span)

        var newStart = spanStart
        var newEnd = spanEnd

        // Skip leading spaces by moving the start of the span forward.
        while (newStart < newEnd && spannableString[newStart] == ' ') {
            newStart++
        }

        // Skip trailing spaces by moving the end of the span backward.
        while (newEnd > newStart && spannableString[newEnd - 1] == ' ') {
            newEnd--
        }

        // If the new start or end is different from the original position, update the span.
        if (newStart != spanStart || newEnd != spanEnd) {
            // The span is removed and set again at the trimmed range with EXCLUSIVE_EXCLUSIVE
            // flags.
            spannableString.removeSpan(span)
            spannableString.setSpan(
                span,
                newStart,
                newEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }
    return spannableString
}

/**
 * Returns a builder copy of `spanned`, with every supported span set again with
 * EXCLUSIVE_EXCLUSIVE flags. A style span that starts at the same position as a list span is
 * replaced with a fresh span of the same kind.
 */
fun shiftSpanStart(spanned: Spanned): SpannableStringBuilder {
    // Get all spans applied in the spanned
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)

    // Keep only the supported spans
    val spannableList = filterSupportedSpanTypes(spans)

    // Create a new SpannableStringBuilder to apply modifications
    val modifiedSpannable = SpannableStringBuilder(spanned)

    // Ranges are read from the unchanged `spanned`. The builder already holds the same span
    // objects, so setSpan moves a span instead of adding a second copy.
    spannableList.forEach { currentSpan ->
        val start = spanned.getSpanStart(currentSpan)
        val end = spanned.getSpanEnd(currentSpan)

        if (getSupportedStyleSpanTypes().contains(currentSpan::class.java)) {
            // Check for nested condition: if the span starts together with a list item
            for (span in spannableList) {
                // Until a list span with the same start is found, each other entry sets the
                // original span again on its unchanged range. A match adds a fresh span on that
                // range and removes the original one.
                if (getSupportedListSpanTypes().contains(span::class.java) && start == spanned.getSpanStart(span)) {
                    // Apply a fresh span of the same type
                    modifiedSpannable.setSpan(
                        getSpanByType(currentSpan),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    // Remove the original span
                    modifiedSpannable.removeSpan(currentSpan)
                    break
                } else {
                    // If it's not nested, apply the original span
                    modifiedSpannable.setSpan(
                        currentSpan,
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        } else {
            // If it's not a style span, apply the original span
            modifiedSpannable.setSpan(
                currentSpan,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    return modifiedSpannable
}
