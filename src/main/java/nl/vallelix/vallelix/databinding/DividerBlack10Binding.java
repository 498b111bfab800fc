/*
 * Wraps an already inflated divider view so callers reach it through the ViewBinding interface.
 * The constructor is private, so bind is the only way to build one.
 */
package nl.vallelix.vallelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for R.layout.divider_black_10, whose only view is its root. */
public final class DividerBlack10Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerBlack10Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBlack10Binding bind(@NonNull View rootView) {
    // An explicit check makes a null root fail right here, with rootView as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DividerBlack10Binding(rootView);
  }
}
