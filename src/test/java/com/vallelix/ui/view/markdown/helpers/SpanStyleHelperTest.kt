/*
 * Robolectric tests of the markdown span helpers on MarkdownEditText and on plain spannables. They
 * cover converting bold, italic, link and bullet spans to markdown, removing a style from a
 * selection, dropping a bold span that another contains, splitting spans at a line break and
 * moving edge spaces out of a span. Each test places spans at given character ranges and compares
 * the resulting ranges or markdown.
 */
package com.vallelix.ui.view.markdown.helpers

import android.text.SpannableString
import android.text.Spanned
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.ui.view.markdown.MarkdownEditText.TextStyle
import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.BulletListItemSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpanStyleHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Spans are set after setText with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at their edges does
     * not join them. Ranges are start-inclusive, end-exclusive offsets.
     */
    private fun editText(text: String, vararg spans: Triple<Any, Int, Int>) =
        MarkdownEditText(context).apply {
            setText(text)
            spans.forEach { (span, start, end) ->
                this.text!!.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    /**
     * Returns every bold span as a start-to-end pair sorted by start, so the assertions do not
     * depend on the order getSpans returns.
     */
    private fun boldRanges(spanned: Spanned) =
        spanned.getSpans(0, spanned.length, StrongEmphasisSpan::class.java)
            .map { spanned.getSpanStart(it) to spanned.getSpanEnd(it) }
            .sortedBy { it.first }

    @Test
    fun convertsStyledTextToMarkdown() {
        val theme = MarkwonTheme.create(context)
        // The resolver does nothing; only the URL reaches the markdown.
        val link = LinkSpan(theme, "https://example.org", LinkResolver { _, _ -> })
        // Offsets: bold 0 to 4, italic 5 to 11, link 12 to 16, then the newline at 16 and the
        // bullet from 17 to the end at 25.
        val editText = editText(
            "bold italic link\nitem (a)",
            Triple(StrongEmphasisSpan(), 0, 4),
            Triple(EmphasisSpan(), 5, 11),
            Triple(link, 12, 16),
            Triple(BulletListItemSpan(theme, 0), 17, 25),
        )

        // The text is copied into a SpannableString, spans included, before conversion.
        val markdown = spannableStringToMarkdownWithListAndSingleFormats(SpannableString(editText.text))

        // Parentheses in plain text come out backslash-escaped, and the bullet span becomes a
        // leading asterisk and space.
        assertEquals("**bold** *italic* [link](https://example.org)\n* item \\(a\\)", markdown)
    }

    @Test
    fun resetStyleFormatInsideSpanKeepsBothOuterPieces() {
        // Bold covers 2 to 10, and the selection 4 to 6 sits inside it.
        val editText = editText("abcdefghijkl", Triple(StrongEmphasisSpan(), 2, 10))
        editText.setSelection(4, 6)

        editText.resetStyleFormat(TextStyle.BOLD)

        // Removing bold from the selection keeps the bold pieces on both sides: 2 to 4 and 6 to
        // 10.
        assertEquals(listOf(2 to 4, 6 to 10), boldRanges(editText.text!!))
    }

    @Test
    fun filterSpansDropsShorterOfOverlappingBoldSpans() {
        val editText = editText(
            "abcdefghij",
            Triple(StrongEmphasisSpan(), 0, 8),
            Triple(StrongEmphasisSpan(), 2, 5),
        )

        // Bold 2 to 5 lies inside bold 0 to 8, so only the longer span is kept.
        editText.filterSpans()

        assertEquals(listOf(0 to 8), boldRanges(editText.text!!))
    }

    @Test
    fun handleNewLineBetweenSameSpanSplitsSpanAtLineBreak() {
        // One bold span over abc, newline, def; the newline is at offset 3.
        val editText = editText("abc\ndef", Triple(StrongEmphasisSpan(), 0, 7))

        editText.handleNewLineBetweenSameSpan()

        // The newline falls outside both pieces: 0 to 3 and 4 to 7.
        assertEquals(listOf(0 to 3, 4 to 7), boldRanges(editText.text!!))
    }

    @Test
    fun linkPiecesStayLinksWhenSplitAtLineBreakOrReset() {
        val theme = MarkwonTheme.create(context)
        val url = "https://example.org"
        val split = editText("abc\ndef", Triple(LinkSpan(theme, url, LinkResolver { _, _ -> }), 0, 7))
        // Each edit text gets its own LinkSpan, so the two cases share no span object.
        val reset = editText("abcdef", Triple(LinkSpan(theme, url, LinkResolver { _, _ -> }), 0, 6))
        reset.setSelection(2, 4)

        split.handleNewLineBetweenSameSpan()
        reset.resetStyleFormat(TextStyle.LINK)

        // Both pieces keep the URL after the split and after the reset. Resetting 2 to 4 leaves cd
        // as plain text between two links.
        assertEquals(
            "[abc]($url)\n[def]($url)",
            spannableStringToMarkdownWithListAndSingleFormats(SpannableString(split.text)),
        )
        assertEquals(
            "[ab]($url)cd[ef]($url)",
            spannableStringToMarkdownWithListAndSingleFormats(SpannableString(reset.text)),
        )
    }

    @Test
    fun shiftEmptySpacesInSpansMovesEdgeSpacesOutOfSpan() {
        // Bold 1 to 7 begins and ends on spaces: offsets 1, 2, 5 and 6 are spaces, and bc sits at
        // 3 and 4.
        val text = SpannableString("a  bc  d")
        text.setSpan(StrongEmphasisSpan(), 1, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The span shrinks to 3 to 5, covering only bc; boldRanges reads the spannable that
        // shiftEmptySpacesInSpans returns.
        assertEquals(listOf(3 to 5), boldRanges(shiftEmptySpacesInSpans(text)))
    }
}
