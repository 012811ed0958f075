package androidx.databinding;

/**
 * The app's merged mapper, where DataBindingUtil starts: the app's own mapper and, through its
 * collectDependencies, every module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ds.app.DataBinderMapperImpl());
  }
}
