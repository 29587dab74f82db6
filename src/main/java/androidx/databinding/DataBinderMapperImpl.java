package androidx.databinding;

/**
 * Generated in an app by the data-binding compiler: DataBindingUtil instantiates
 * androidx.databinding.DataBinderMapperImpl, which the runtime AAR does not ship. It merges the
 * app's mapper (com.renrerel.app.DataBinderMapperImpl), which adds its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renrerel.app.DataBinderMapperImpl());
  }
}
