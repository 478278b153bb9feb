// What the view-binding compiler generates for layout/activity_app_setup.xml.
package miveren.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import miveren.launcher.R;

/**
 * Holds direct references to the layout's root and its two id'd children, found once in bind so
 * callers skip repeated lookups.
 */
public final class ActivityAppSetupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button buttonBack;
  public final RecyclerView recyclerView;

  private ActivityAppSetupBinding(LinearLayout rootView, Button buttonBack, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a container and is left
   * unattached.
   */
  public static ActivityAppSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAppSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only lends layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAppSetupBinding bind(View rootView) {
    // The casts assume the root is a LinearLayout and that buttonBack and recycler_view resolve to
    // these view types; a mismatch throws ClassCastException here.
    return new ActivityAppSetupBinding((LinearLayout) rootView,
        (Button) rootView.findViewById(R.id.buttonBack),
        (RecyclerView) rootView.findViewById(R.id.recycler_view));
  }
}
