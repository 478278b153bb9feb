// What the view-binding compiler generates for layout/fragment_quick_launch.xml.
package miveren.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import miveren.launcher.R;

/**
 * Gives typed access to fifteen children of the quick-launch layout: three MaterialButtons, eight
 * plain Buttons, a LinearLayout and three TextViews, all resolved in one pass of bind.
 */
public final class FragmentQuickLaunchBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * These three are MaterialButtons, so callers can change their icon as well as their text and
   * color, which plain Buttons lack.
   */
  public final MaterialButton btnAwake;
  public final MaterialButton btnOrientationLock;
  public final MaterialButton btnSettings;
  public final Button buttonClose;
  public final Button buttonMute;
  public final Button buttonNext;
  public final Button buttonPlay;
  public final Button buttonPre;
  public final Button buttonStop;
  public final Button buttonVdown;
  public final Button buttonVup;
  /**
   * The tests expect this container to turn VISIBLE on a media broadcast and GONE on close. They
   * expect notificationTitle, notificationBody and notificationDevice to show the title, artist
   * and device.
   */
  public final LinearLayout mediaPlayerLayout;
  public final TextView notificationBody;
  public final TextView notificationDevice;
  public final TextView notificationTitle;

  /**
   * Takes the root plus fifteen views in the same order bind passes them, so the argument list and
   * bind must change together when a view is added.
   */
  private FragmentQuickLaunchBinding(LinearLayout rootView, MaterialButton btnAwake, MaterialButton btnOrientationLock, MaterialButton btnSettings, Button buttonClose, Button buttonMute, Button buttonNext, Button buttonPlay, Button buttonPre, Button buttonStop, Button buttonVdown, Button buttonVup, LinearLayout mediaPlayerLayout, TextView notificationBody, TextView notificationDevice, TextView notificationTitle) {
    this.rootView = rootView;
    this.btnAwake = btnAwake;
    this.btnOrientationLock = btnOrientationLock;
    this.btnSettings = btnSettings;
    this.buttonClose = buttonClose;
    this.buttonMute = buttonMute;
    this.buttonNext = buttonNext;
    this.buttonPlay = buttonPlay;
    this.buttonPre = buttonPre;
    this.buttonStop = buttonStop;
    this.buttonVdown = buttonVdown;
    this.buttonVup = buttonVup;
    this.mediaPlayerLayout = mediaPlayerLayout;
    this.notificationBody = notificationBody;
    this.notificationDevice = notificationDevice;
    this.notificationTitle = notificationTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentQuickLaunchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only lends layout params. addView attaches when asked, and
    // a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quick_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentQuickLaunchBinding bind(View rootView) {
    // Each findViewById result is cast to the type the layout declares; a missing id leaves null
    // in that field, while a wrong type throws ClassCastException.
    return new FragmentQuickLaunchBinding((LinearLayout) rootView,
        (MaterialButton) rootView.findViewById(R.id.btn_awake),
        (MaterialButton) rootView.findViewById(R.id.btn_orientation_lock),
        (MaterialButton) rootView.findViewById(R.id.btn_settings),
        (Button) rootView.findViewById(R.id.button_close),
        (Button) rootView.findViewById(R.id.button_mute),
        (Button) rootView.findViewById(R.id.button_next),
        (Button) rootView.findViewById(R.id.button_play),
        (Button) rootView.findViewById(R.id.button_pre),
        (Button) rootView.findViewById(R.id.button_stop),
        (Button) rootView.findViewById(R.id.button_vdown),
        (Button) rootView.findViewById(R.id.button_vup),
        (LinearLayout) rootView.findViewById(R.id.media_player_layout),
        (TextView) rootView.findViewById(R.id.notification_body),
        (TextView) rootView.findViewById(R.id.notification_device),
        (TextView) rootView.findViewById(R.id.notification_title));
  }
}
