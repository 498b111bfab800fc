/*
 * Wraps an inflated message body layout whose root is a TextView, and returns that root typed as
 * TextView from getRoot. bind, after a null check, is the only way to build one.
 */
package nl.vallelix.vallelix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for R.layout.message_body_view, whose only view is its root. */
public final class MessageBodyViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MessageBodyViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBodyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the given root is not a TextView, so a mismatched
    // layout fails at bind time.
    return new MessageBodyViewBinding((TextView) rootView);
  }
}
