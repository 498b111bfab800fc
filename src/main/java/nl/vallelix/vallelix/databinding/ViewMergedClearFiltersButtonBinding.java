/*
 * Wraps an inflated clear-filters layout whose root is a Button and returns that root typed as
 * Button from getRoot. bind builds the binding after checking the root for null.
 */
package nl.vallelix.vallelix.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for R.layout.view_merged_clear_filters_button, whose only view is its root. */
public final class ViewMergedClearFiltersButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ViewMergedClearFiltersButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMergedClearFiltersButtonBinding bind(@NonNull View rootView) {
    // A null root is reported with the parameter name as the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a Button, such as a plain TextView, fails this cast with
    // ClassCastException.
    return new ViewMergedClearFiltersButtonBinding((Button) rootView);
  }
}
