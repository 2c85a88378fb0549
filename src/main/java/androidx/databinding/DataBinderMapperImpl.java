package androidx.databinding;

/** What the data-binding generator adds: the app's mapper, which DataBindingUtil loads by this name. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fendatec.app.CartDataBinderMapper());
    }
}
