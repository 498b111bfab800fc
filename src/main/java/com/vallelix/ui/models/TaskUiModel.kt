/*
 * Models the entries of a task list as one sealed type with two cases, so a when over an entry can
 * cover both without an else branch.
 */
package com.vallelix.ui.models

import com.vallelix.ui.fragments.tasks.TaskType
import java.net.URL
import java.util.Date

sealed class TaskUiModel {
    /**
     * Carries the values needed to show one task; the nullable fields, such as dueDate and both
     * avatar URLs, may be absent.
     */
    data class TaskItemUiModel(
        val eid: String,
        val title: String,
        val isCompleted: Boolean,
        val assignmentLabel: String?,
        val isAllowedToChangeStatus: Boolean,
        val hasAttachments: Boolean,
        val showSharedIcon: Boolean,
        val showSplitIcon: Boolean,
        val firstAvatarUrl: String?,
        val secondAvatarUrl: String?,
        val dueDate: Date?,
        val taskType: TaskType,
        val showMoreIcon: Boolean,
        val canEditTask: Boolean,
        val canDeleteTask: Boolean,
        val canDuplicateTask: Boolean,
        val authorName: String,
        val isCreatedByActiveUser: Boolean,
        val assigneeCountText: String?
    ) : TaskUiModel()

    /**
     * An entry holding only a URL and no task data.
     */
    data class TaskFeedbackUiModel(
        val url: URL
    ) : TaskUiModel()
}
