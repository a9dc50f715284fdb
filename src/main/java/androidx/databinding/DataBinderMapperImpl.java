/*
 * The constructor adds a single mapper to the merged chain, and the app's layout lookups go to it.
 */
package androidx.databinding;

/**
 * DataBindingUtil's mapper: it asks the app's own mapper for every layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanranex.www.tkrally.DataBinderMapperImpl());
  }
}
