/*
 * Gives typed, ready-made access to the views of the task detail screen layout, so callers do not
 * need to look up views themselves. Creation runs through inflate, then bind, then the private
 * constructor: inflate builds the view tree from R.layout.fragment_task_detail, bind finds every
 * required view under the given root by id, and the constructor stores them in final fields. Two
 * included sub-layouts are not stored as plain views; the view found for each is passed to that
 * layout's own binding class, and the resulting binding is kept instead. An instance holds only
 * references into the one tree it was built from, and there is no call order to follow once bind
 * has returned.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.brico.R;

/**
 * Instances can only come from bind, because the constructor is private, so every field is
 * guaranteed to have been found in the layout before anyone can read it.
 */
public final class FragmentTaskDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is LinearLayout because bind casts the
   * given root to that class, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assignedToLabelTextView;

  @NonNull
  public final Barrier assigneeAvatarBarrier;

  @NonNull
  public final ImageView assigneeChevronImageView;

  @NonNull
  public final View assigneeClickContainer;

  /**
   * A ConstraintLayout Group applies a visibility change to every view it references, so setting
   * visibility on this one field shows or hides all of those views together.
   */
  @NonNull
  public final Group assigneeGroup;

  @NonNull
  public final TextView assigneeNameTextView;

  @NonNull
  public final View assigneesClickContainer;

  @NonNull
  public final TextView assigneesCompletedByTextView;

  @NonNull
  public final RecyclerView attachmentsRecyclerView;

  @NonNull
  public final View avatarImageBorder;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final FrameLayout commentListFrameLayout;

  @NonNull
  public final View completedByClickContainer;

  @NonNull
  public final ImageView completedByImageView;

  @NonNull
  public final TextView completedByLabelTextView;

  @NonNull
  public final TextView completedByNameTextView;

  @NonNull
  public final Barrier completedByTopBarrier;

  @NonNull
  public final FrameLayout composeCommentContainer;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView createdByTextView;

  @NonNull
  public final TextView dateCreatedTextView;

  @NonNull
  public final ImageView dueDateImageView;

  @NonNull
  public final TextView dueDateLabelTextView;

  @NonNull
  public final TextView dueDateTextView;

  /**
   * Holds a nested binding rather than a View, so the views of the included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final ViewAssigneeCountBadgeBinding includeAssigneeCountView;

  /**
   * Also a nested binding, created the same way as includeAssigneeCountView from the view found
   * under the messageBodyView id.
   */
  @NonNull
  public final MessageBodyViewBinding messageBodyView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshLayout;

  @NonNull
  public final Group secondAvatarGroup;

  @NonNull
  public final View secondAvatarImageBorder;

  @NonNull
  public final ImageView secondAvatarImageView;

  @NonNull
  public final ImageView tagImageView;

  @NonNull
  public final Group tagsGroup;

  @NonNull
  public final TextView tagsLabelTextView;

  @NonNull
  public final TextView tagsTextView;

  @NonNull
  public final CheckBox taskStatusCheckBox;

  /**
   * Takes the looked-up views in the same order as the fields and only assigns them; it does no
   * lookups or null checks of its own, so the non-null guarantee on each field comes from bind.
   */
  private FragmentTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assignedToLabelTextView, @NonNull Barrier assigneeAvatarBarrier,
      @NonNull ImageView assigneeChevronImageView, @NonNull View assigneeClickContainer,
      @NonNull Group assigneeGroup, @NonNull TextView assigneeNameTextView,
      @NonNull View assigneesClickContainer, @NonNull TextView assigneesCompletedByTextView,
      @NonNull RecyclerView attachmentsRecyclerView, @NonNull View avatarImageBorder,
      @NonNull ImageView avatarImageView, @NonNull FrameLayout commentListFrameLayout,
      @NonNull View completedByClickContainer, @NonNull ImageView completedByImageView,
      @NonNull TextView completedByLabelTextView, @NonNull TextView completedByNameTextView,
      @NonNull Barrier completedByTopBarrier, @NonNull FrameLayout composeCommentContainer,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView createdByTextView,
      @NonNull TextView dateCreatedTextView, @NonNull ImageView dueDateImageView,
      @NonNull TextView dueDateLabelTextView, @NonNull TextView dueDateTextView,
      @NonNull ViewAssigneeCountBadgeBinding includeAssigneeCountView,
      @NonNull MessageBodyViewBinding messageBodyView,
      @NonNull ContentLoadingProgressBar progressBar,
      @NonNull SwipeRefreshLayout pullToRefreshLayout, @NonNull Group secondAvatarGroup,
      @NonNull View secondAvatarImageBorder, @NonNull ImageView secondAvatarImageView,
      @NonNull ImageView tagImageView, @NonNull Group tagsGroup,
      @NonNull TextView tagsLabelTextView, @NonNull TextView tagsTextView,
      @NonNull CheckBox taskStatusCheckBox) {
    this.rootView = rootView;
    this.assignedToLabelTextView = assignedToLabelTextView;
    this.assigneeAvatarBarrier = assigneeAvatarBarrier;
    this.assigneeChevronImageView = assigneeChevronImageView;
    this.assigneeClickContainer = assigneeClickContainer;
    this.assigneeGroup = assigneeGroup;
    this.assigneeNameTextView = assigneeNameTextView;
    this.assigneesClickContainer = assigneesClickContainer;
    this.assigneesCompletedByTextView = assigneesCompletedByTextView;
    this.attachmentsRecyclerView = attachmentsRecyclerView;
    this.avatarImageBorder = avatarImageBorder;
    this.avatarImageView = avatarImageView;
    this.commentListFrameLayout = commentListFrameLayout;
    this.completedByClickContainer = completedByClickContainer;
    this.completedByImageView = completedByImageView;
    this.completedByLabelTextView = completedByLabelTextView;
    this.completedByNameTextView = completedByNameTextView;
    this.completedByTopBarrier = completedByTopBarrier;
    this.composeCommentContainer = composeCommentContainer;
    this.containerLayout = containerLayout;
    this.createdByTextView = createdByTextView;
    this.dateCreatedTextView = dateCreatedTextView;
    this.dueDateImageView = dueDateImageView;
    this.dueDateLabelTextView = dueDateLabelTextView;
    this.dueDateTextView = dueDateTextView;
    this.includeAssigneeCountView = includeAssigneeCountView;
    this.messageBodyView = messageBodyView;
    this.progressBar = progressBar;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.secondAvatarGroup = secondAvatarGroup;
    this.secondAvatarImageBorder = secondAvatarImageBorder;
    this.secondAvatarImageView = secondAvatarImageView;
    this.tagImageView = tagImageView;
    this.tagsGroup = tagsGroup;
    this.tagsLabelTextView = tagsLabelTextView;
    this.tagsTextView = tagsTextView;
    this.taskStatusCheckBox = taskStatusCheckBox;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the view to place in a
   * hierarchy; the other fields all point at views inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's XML layout parameters are not resolved against any
   * container, and the returned tree is left detached.
   */
  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root, while
    // attaching is always refused here and done by hand below, so bind receives the root view
    // itself in both cases rather than the parent.
    View root = inflater.inflate(R.layout.fragment_task_detail, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly;
    // with a null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind propagates, and if attachToParent was true the root has already been
    // added to the parent by then.
    return bind(root);
  }

  /**
   * Looks up each required view id in a fixed order, stopping at the first one that is missing;
   * the views need not be direct children, because findViewById searches the whole tree under
   * rootView.
   */
  @NonNull
  public static FragmentTaskDetailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw below; leaving the block any other way is impossible, since its last
    // statement returns.
    missingId: {
      // Assigning id before every lookup is what lets the code after the block name the missing
      // view; for example, if only dueDateImageView is absent, every earlier lookup succeeds, id
      // holds R.id.dueDateImageView at the break, and that is the name in the message.
      id = R.id.assignedToLabelTextView;
      TextView assignedToLabelTextView = rootView.findViewById(id);
      if (assignedToLabelTextView == null) {
        break missingId;
      }

      id = R.id.assigneeAvatarBarrier;
      Barrier assigneeAvatarBarrier = rootView.findViewById(id);
      if (assigneeAvatarBarrier == null) {
        break missingId;
      }

      id = R.id.assigneeChevronImageView;
      ImageView assigneeChevronImageView = rootView.findViewById(id);
      if (assigneeChevronImageView == null) {
        break missingId;
      }

      id = R.id.assigneeClickContainer;
      View assigneeClickContainer = rootView.findViewById(id);
      if (assigneeClickContainer == null) {
        break missingId;
      }

      id = R.id.assigneeGroup;
      Group assigneeGroup = rootView.findViewById(id);
      if (assigneeGroup == null) {
        break missingId;
      }

      id = R.id.assigneeNameTextView;
      TextView assigneeNameTextView = rootView.findViewById(id);
      if (assigneeNameTextView == null) {
        break missingId;
      }

      id = R.id.assigneesClickContainer;
      View assigneesClickContainer = rootView.findViewById(id);
      if (assigneesClickContainer == null) {
        break missingId;
      }

      id = R.id.assigneesCompletedByTextView;
      TextView assigneesCompletedByTextView = rootView.findViewById(id);
      if (assigneesCompletedByTextView == null) {
        break missingId;
      }

      id = R.id.attachmentsRecyclerView;
      RecyclerView attachmentsRecyclerView = rootView.findViewById(id);
      if (attachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.avatarImageBorder;
      View avatarImageBorder = rootView.findViewById(id);
      if (avatarImageBorder == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.commentListFrameLayout;
      FrameLayout commentListFrameLayout = rootView.findViewById(id);
      if (commentListFrameLayout == null) {
        break missingId;
      }

      id = R.id.completedByClickContainer;
      View completedByClickContainer = rootView.findViewById(id);
      if (completedByClickContainer == null) {
        break missingId;
      }

      id = R.id.completedByImageView;
      ImageView completedByImageView = rootView.findViewById(id);
      if (completedByImageView == null) {
        break missingId;
      }

      id = R.id.completedByLabelTextView;
      TextView completedByLabelTextView = rootView.findViewById(id);
      if (completedByLabelTextView == null) {
        break missingId;
      }

      id = R.id.completedByNameTextView;
      TextView completedByNameTextView = rootView.findViewById(id);
      if (completedByNameTextView == null) {
        break missingId;
      }

      id = R.id.completedByTopBarrier;
      Barrier completedByTopBarrier = rootView.findViewById(id);
      if (completedByTopBarrier == null) {
        break missingId;
      }

      id = R.id.composeCommentContainer;
      FrameLayout composeCommentContainer = rootView.findViewById(id);
      if (composeCommentContainer == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.createdByTextView;
      TextView createdByTextView = rootView.findViewById(id);
      if (createdByTextView == null) {
        break missingId;
      }

      id = R.id.dateCreatedTextView;
      TextView dateCreatedTextView = rootView.findViewById(id);
      if (dateCreatedTextView == null) {
        break missingId;
      }

      id = R.id.dueDateImageView;
      ImageView dueDateImageView = rootView.findViewById(id);
      if (dueDateImageView == null) {
        break missingId;
      }

      id = R.id.dueDateLabelTextView;
      TextView dueDateLabelTextView = rootView.findViewById(id);
      if (dueDateLabelTextView == null) {
        break missingId;
      }

      id = R.id.dueDateTextView;
      TextView dueDateTextView = rootView.findViewById(id);
      if (dueDateTextView == null) {
        break missingId;
      }

      id = R.id.includeAssigneeCountView;
      View includeAssigneeCountView = rootView.findViewById(id);
      if (includeAssigneeCountView == null) {
        break missingId;
      }
      // The view found here is the root of the included layout; the nested bind does its own
      // lookups inside it and may itself throw, naming an id from the included layout rather than
      // from this one.
      ViewAssigneeCountBadgeBinding includeAssigneeCountBinding = ViewAssigneeCountBadgeBinding.bind(includeAssigneeCountView);

      id = R.id.messageBodyView;
      View messageBodyView = rootView.findViewById(id);
      if (messageBodyView == null) {
        break missingId;
      }
      // Same pattern as the assignee badge above: a missing messageBodyView id breaks out here,
      // while a view missing inside the included layout makes the nested bind throw.
      MessageBodyViewBinding messageBodyViewBinding = MessageBodyViewBinding.bind(messageBodyView);

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pullToRefreshLayout;
      SwipeRefreshLayout pullToRefreshLayout = rootView.findViewById(id);
      if (pullToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.secondAvatarGroup;
      Group secondAvatarGroup = rootView.findViewById(id);
      if (secondAvatarGroup == null) {
        break missingId;
      }

      id = R.id.secondAvatarImageBorder;
      View secondAvatarImageBorder = rootView.findViewById(id);
      if (secondAvatarImageBorder == null) {
        break missingId;
      }

      id = R.id.secondAvatarImageView;
      ImageView secondAvatarImageView = rootView.findViewById(id);
      if (secondAvatarImageView == null) {
        break missingId;
      }

      id = R.id.tagImageView;
      ImageView tagImageView = rootView.findViewById(id);
      if (tagImageView == null) {
        break missingId;
      }

      id = R.id.tagsGroup;
      Group tagsGroup = rootView.findViewById(id);
      if (tagsGroup == null) {
        break missingId;
      }

      id = R.id.tagsLabelTextView;
      TextView tagsLabelTextView = rootView.findViewById(id);
      if (tagsLabelTextView == null) {
        break missingId;
      }

      id = R.id.tagsTextView;
      TextView tagsTextView = rootView.findViewById(id);
      if (tagsTextView == null) {
        break missingId;
      }

      id = R.id.taskStatusCheckBox;
      CheckBox taskStatusCheckBox = rootView.findViewById(id);
      if (taskStatusCheckBox == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another type fails here
      // with ClassCastException rather than with the missing-view error.
      return new FragmentTaskDetailBinding((LinearLayout) rootView, assignedToLabelTextView,
          assigneeAvatarBarrier, assigneeChevronImageView, assigneeClickContainer, assigneeGroup,
          assigneeNameTextView, assigneesClickContainer, assigneesCompletedByTextView,
          attachmentsRecyclerView, avatarImageBorder, avatarImageView, commentListFrameLayout,
          completedByClickContainer, completedByImageView, completedByLabelTextView,
          completedByNameTextView, completedByTopBarrier, composeCommentContainer, containerLayout,
          createdByTextView, dateCreatedTextView, dueDateImageView, dueDateLabelTextView,
          dueDateTextView, includeAssigneeCountBinding, messageBodyViewBinding, progressBar,
          pullToRefreshLayout, secondAvatarGroup, secondAvatarImageBorder, secondAvatarImageView,
          tagImageView, tagsGroup, tagsLabelTextView, tagsTextView, taskStatusCheckBox);
    }
    // The local variable may share the label's name because Java keeps labels and variables in
    // separate namespaces; getResourceName yields the full resource name in its package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as a NullPointerException, so a caller catching that type sees
    // layout mismatches from this class and from the nested bindings alike.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
