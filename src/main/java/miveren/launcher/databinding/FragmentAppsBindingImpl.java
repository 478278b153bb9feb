// What the data-binding compiler generates for layout/fragment_apps.xml; the layout binds no
// variables, so there is nothing to execute.
package miveren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import miveren.launcher.R;

public class FragmentAppsBindingImpl extends FragmentAppsBinding {
  /**
   * Maps the recycler view's id to slot 1 of the array mapBindings returns; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  public FragmentAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings scans the tree once and fills an array of 2 slots, root at 0 and recycler_view
    // at 1, which the private constructor then unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so it can be found again from the view.
    setRootTag(root);
    // Requests a rebind; executeBindings has nothing to apply, so no view changes result.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false tells callers that no variable id belongs to this layout.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
