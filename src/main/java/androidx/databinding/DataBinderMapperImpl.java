/*
 * The app-level mapper that DataBindingUtil creates (new androidx.databinding.DataBinderMapperImpl()):
 * written by hand as the data-binding compiler would, it merges the app's own mapper,
 * com.example.sa2200.DataBinderMapperImpl, whose dependencies MergedDataBinderMapper adds in turn.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.sa2200.DataBinderMapperImpl());
  }
}
