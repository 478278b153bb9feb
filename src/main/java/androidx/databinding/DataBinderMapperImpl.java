// What the data-binding compiler generates for the app: the mapper DataBindingUtil loads, joining
// this app's miveren.launcher.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The constructor registers only the app's mapper, so every layout lookup through this merged
    // mapper reaches that one delegate.
    addMapper(new miveren.launcher.DataBinderMapperImpl());
  }
}
