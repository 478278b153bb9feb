// What the view-binding compiler generates for layout/activity_setup.xml.
package miveren.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import miveren.launcher.R;

/**
 * Exposes the root and the toolbar, looked up once in bind.
 */
public final class ActivitySetupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialToolbar toolbar;

  private ActivitySetupBinding(LinearLayout rootView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without container layout params and stays detached.
   */
  public static ActivitySetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a true attachToParent then adds the root with addView, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySetupBinding bind(View rootView) {
    // The root must be a LinearLayout and toolbar must be a MaterialToolbar, or the cast throws.
    return new ActivitySetupBinding((LinearLayout) rootView,
        (MaterialToolbar) rootView.findViewById(R.id.toolbar));
  }
}
