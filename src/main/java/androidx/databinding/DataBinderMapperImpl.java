package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It merges the app's mapper, which in turn names
 * the mappers of the modules it builds on (base adapters, com.engine.game.base, rennerel).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.engine.game.car.DataBinderMapperImpl());
  }
}
