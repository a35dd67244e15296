package analytics;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Call adapter factory ApiClient adds to its Retrofit builder. Every RemoteApi method returns a
 * plain Call, so it adapts nothing itself and leaves each call to Retrofit's built-in adapter.
 */
public class JsonConverterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
