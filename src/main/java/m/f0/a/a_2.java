package m.f0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class a_2 extends Converter.Factory
{
    public final Gson a;

    public a_2(Gson gson)
    {
        this.a = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit)
    {
        // Both directions resolve the adapter for the full declared type, so generic arguments are
        // kept; the annotations and retrofit are not consulted.
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new b<>(a, adapter);
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new c_2<>(a, adapter);
    }
}
