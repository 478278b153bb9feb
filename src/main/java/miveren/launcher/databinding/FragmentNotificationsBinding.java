// What the view-binding compiler generates for layout/fragment_notifications.xml.
package miveren.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import miveren.launcher.R;

/**
 * Root and two children from layout/fragment_notifications.xml, found once in bind; unlike the
 * other view bindings here, it offers no single-argument inflate.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ExtendedFloatingActionButton fabClearNotify;
  public final RecyclerView notificationList;

  /**
   * Only stores references; no lookups happen here.
   */
  private FragmentNotificationsBinding(FrameLayout rootView, ExtendedFloatingActionButton fabClearNotify, RecyclerView notificationList) {
    this.rootView = rootView;
    this.fabClearNotify = fabClearNotify;
    this.notificationList = notificationList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; addView then attaches it when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNotificationsBinding bind(View rootView) {
    // The casts require a FrameLayout root, an ExtendedFloatingActionButton at fab_clear_notify
    // and a RecyclerView at notificationList; any other type throws ClassCastException.
    return new FragmentNotificationsBinding((FrameLayout) rootView,
        (ExtendedFloatingActionButton) rootView.findViewById(R.id.fab_clear_notify),
        (RecyclerView) rootView.findViewById(R.id.notificationList));
  }
}
