package com.vallelix.ui.view.markdown.helpers

/**
 * Characters that get a leading backslash in the markdown output.
 */
enum class SpecialCharactersMarkdown(val charValue: Char) {
    ASTERISK('*'),
    TILDE('~'),
    OPENING_BRACKET('['),
    CLOSING_BRACKET(']'),
    OPENING_PARENTHESIS('('),
    CLOSING_PARENTHESIS(')'),
    BACKSLASH('\\'),
}
