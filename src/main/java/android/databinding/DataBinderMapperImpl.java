/*
 * Registers the app package's own binding mapper, so layout lookups made through the merged mapper
 * reach it.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new za.co.jalvenex.photoaday.DataBinderMapperImpl());
  }
}
