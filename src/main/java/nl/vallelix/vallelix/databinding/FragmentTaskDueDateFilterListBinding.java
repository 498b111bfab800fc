/*
 * Binds the due-date filter list layout, which has two checkboxes, two dividers and a
 * clear-filters button, to typed fields. Construction runs inflate, then bind, then the private
 * constructor. The button and both dividers come from included layouts, so bind wraps each found
 * view in its own binding class instead of storing the raw view.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.brico.R;

/**
 * Instances are created only through bind; all fields are final and point into the tree rooted at
 * the ConstraintLayout that bind was given.
 */
public final class FragmentTaskDueDateFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewMergedClearFiltersButtonBinding btnClearFilters;

  @NonNull
  public final AppCompatCheckBox checkBoxDueWithin24Hours;

  @NonNull
  public final AppCompatCheckBox checkBoxOverdue;

  /**
   * Both divider fields share the DividerBlack10Binding type because each is a separate include of
   * the same layout, told apart only by the id given to that include.
   */
  @NonNull
  public final DividerBlack10Binding dividerDueWithin24Hours;

  @NonNull
  public final DividerBlack10Binding dividerOverdue;

  private FragmentTaskDueDateFilterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewMergedClearFiltersButtonBinding btnClearFilters,
      @NonNull AppCompatCheckBox checkBoxDueWithin24Hours,
      @NonNull AppCompatCheckBox checkBoxOverdue,
      @NonNull DividerBlack10Binding dividerDueWithin24Hours,
      @NonNull DividerBlack10Binding dividerOverdue) {
    this.rootView = rootView;
    this.btnClearFilters = btnClearFilters;
    this.checkBoxDueWithin24Hours = checkBoxDueWithin24Hours;
    this.checkBoxOverdue = checkBoxOverdue;
    this.dividerDueWithin24Hours = dividerDueWithin24Hours;
    this.dividerOverdue = dividerOverdue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskDueDateFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDueDateFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_task_due_date_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDueDateFilterListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnClearFilters;
      View btnClearFilters = rootView.findViewById(id);
      if (btnClearFilters == null) {
        break missingId;
      }
      // The nested bind may throw for views missing inside the button's own layout before any
      // checkbox here is looked up.
      ViewMergedClearFiltersButtonBinding btnClearFiltersBinding = ViewMergedClearFiltersButtonBinding.bind(btnClearFilters);

      id = R.id.checkBoxDueWithin24Hours;
      AppCompatCheckBox checkBoxDueWithin24Hours = rootView.findViewById(id);
      if (checkBoxDueWithin24Hours == null) {
        break missingId;
      }

      id = R.id.checkBoxOverdue;
      AppCompatCheckBox checkBoxOverdue = rootView.findViewById(id);
      if (checkBoxOverdue == null) {
        break missingId;
      }

      id = R.id.dividerDueWithin24Hours;
      View dividerDueWithin24Hours = rootView.findViewById(id);
      if (dividerDueWithin24Hours == null) {
        break missingId;
      }
      // Each divider's id is checked here before its nested binding is made, so a missing divider
      // is reported under this layout's id.
      DividerBlack10Binding dividerDueWithin24HoursBinding = DividerBlack10Binding.bind(dividerDueWithin24Hours);

      id = R.id.dividerOverdue;
      View dividerOverdue = rootView.findViewById(id);
      if (dividerOverdue == null) {
        break missingId;
      }
      DividerBlack10Binding dividerOverdueBinding = DividerBlack10Binding.bind(dividerOverdue);

      // Reached only after all five lookups succeed; the cast then requires the layout's root
      // element to be a ConstraintLayout.
      return new FragmentTaskDueDateFilterListBinding((ConstraintLayout) rootView, btnClearFiltersBinding,
          checkBoxDueWithin24Hours, checkBoxOverdue, dividerDueWithin24HoursBinding,
          dividerOverdueBinding);
    }
    // Here id holds the last id tried, which is the one that was missing, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
