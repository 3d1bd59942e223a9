/*
 * Decodes a response body with the adapter chosen for the call's declared type, through a
 * JsonReader from the shared Gson so its leniency setting applies. The whole body must be one JSON
 * value; trailing content fails with JsonIOException, and once reading starts the body is closed
 * on every path.
 */
package retrofit2.converter.gson;

import com.google.gson.JsonIOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Reads one JSON value from a response body and always closes the body.
 */
public final class GsonResponseBodyConverter<T> implements Converter
{
    public final Gson gson;
    public final TypeAdapter<T> adapter;


    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter)
    {
        this.gson = gson;
        this.adapter = adapter;
    }


    @Override
    public Object convert(Object value) throws IOException
    {
        // Retrofit passes a ResponseBody here; any other argument fails this cast before anything
        // is opened.
        ResponseBody body = (ResponseBody) value;
        Gson gson = this.gson;
        // The reader is cached in the body, so a later call reuses it instead of wrapping the source
        // again.
        // With no content type, or one naming no charset, the same default passed as fallback
        // is used.
        Reader reader = body.charStream();
        JsonReader jsonReader = gson.newJsonReader(reader);
        Object result;
        try {
            // Adapter errors such as a type mismatch propagate as thrown, after the finally block
            // closes the body.
            result = adapter.read(jsonReader);
            // Tokens after the first value fail the read, so a body like "{} {}" is rejected.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        }
        finally {
            // Runs whether the adapter returns or throws.
            body.close();
        }
        // For the literal null the usual Gson adapters return null, so the result may be null.
        return result;
    }
}
