/*
 * Robolectric tests of the task detail and due date filter bindings. Inflating each one checks
 * that included and direct views are the same objects found by id in the tree, and that strings
 * load. Binding a tree that lacks a view must throw with that view's id.
 */
package nl.vallelix.vallelix.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.vallelix.brico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaskBindingsTest {
    /**
     * The ContextThemeWrapper gives the inflated layouts an AppCompat theme to resolve their theme
     * attributes from.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
        )
    )

    @Test
    fun inflatesBothLayoutsWithEveryView() {
        val detail = FragmentTaskDetailBinding.inflate(inflater)
        val root = detail.root
        // assertSame checks identity: the included layout's binding root must be the very view
        // found under its include id.
        assertSame(root.findViewById<View>(R.id.includeAssigneeCountView), detail.includeAssigneeCountView.root)
        assertSame(root.findViewById<View>(R.id.messageBodyView), detail.messageBodyView.root)
        assertSame(root.findViewById<View>(R.id.tagsTextView), detail.tagsTextView)
        assertEquals("Assigned to", detail.assignedToLabelTextView.text.toString())

        val filter = FragmentTaskDueDateFilterListBinding.inflate(inflater)
        assertSame(filter.root.findViewById<View>(R.id.btnClearFilters), filter.btnClearFilters.root)
        assertSame(filter.root.findViewById<View>(R.id.dividerOverdue), filter.dividerOverdue.root)
        assertEquals("Overdue", filter.checkBoxOverdue.text.toString())
        assertEquals("Clear filters", filter.btnClearFilters.root.text.toString())
    }

    @Test
    fun bindOfTreeMissingAViewNamesItsId() {
        val detail = FragmentTaskDetailBinding.inflate(inflater)
        (detail.tagsTextView.parent as ViewGroup).removeView(detail.tagsTextView)
        try {
            // tagsTextView was removed from its parent just above, so bind cannot find it.
            FragmentTaskDetailBinding.bind(detail.root)
            fail("bind() should throw")
        } catch (e: NullPointerException) {
            // Only the end of the message is checked, the id's resource name, not the package
            // before it; the message itself is also shown if the assertion fails.
            assertTrue(e.message, e.message!!.endsWith(":id/tagsTextView"))
        }
    }
}
