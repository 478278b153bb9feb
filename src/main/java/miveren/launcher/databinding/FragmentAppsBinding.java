// What the data-binding compiler generates for layout/fragment_apps.xml.
package miveren.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import miveren.launcher.R;

/**
 * Abstract, so callers hold this type while the instance built by inflateInternal is a concrete
 * subclass such as FragmentAppsBindingImpl.
 */
public abstract class FragmentAppsBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
   */
  protected FragmentAppsBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static FragmentAppsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Goes through ViewDataBinding rather than plain findViewById, so the binding is created with
    // the default component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_apps, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
