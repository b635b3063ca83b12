/*
 * Its constructor registers a single mapper; layout and variable-id lookups are then answered by
 * whichever of the merged mappers knows them.
 */
package androidx.databinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl, a class the data binding
 * annotation processor generates in the app. It merges the app's mapper, which in turn brings in
 * its dependencies (the base adapters and btcpay).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalvomex.moola.DataBinderMapperImpl());
  }
}
