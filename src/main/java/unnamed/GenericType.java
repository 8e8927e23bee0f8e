package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// The type argument given by a subclass, for Gson
public class GenericType<T> {
    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
