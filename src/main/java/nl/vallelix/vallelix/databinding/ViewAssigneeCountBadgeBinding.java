/*
 * Wraps an inflated assignee count badge whose root is a TextView, so getRoot gives callers a
 * TextView without casting. bind builds the binding after rejecting a null root.
 */
package nl.vallelix.vallelix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for R.layout.view_assignee_count_badge, whose only view is its root. */
public final class ViewAssigneeCountBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewAssigneeCountBadgeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAssigneeCountBadgeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any View passes the signature, but a root that is not a TextView throws ClassCastException
    // here rather than at first use.
    return new ViewAssigneeCountBadgeBinding((TextView) rootView);
  }
}
