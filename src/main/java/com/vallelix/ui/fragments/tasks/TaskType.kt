package com.vallelix.ui.fragments.tasks

/** How a task is assigned: to one person, shared by several, or split between several. */
enum class TaskType { SINGLE, SHARED, SPLIT }
