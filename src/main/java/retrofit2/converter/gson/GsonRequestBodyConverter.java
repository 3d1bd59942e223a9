/*
 * Serializes a value into an okio Buffer through a JsonWriter made by Gson, so that instance's
 * settings such as null serialization and HTML escaping apply, then wraps the bytes as a JSON
 * request body. Any failure escapes through sneakyThrow unchanged.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

/**
 * Writes one value as a JSON request body through the adapter it was built with.
 */
public final class GsonRequestBodyConverter<T> implements Converter
{
    /**
     * Every body is labelled JSON in UTF-8, matching the charset the writer encodes with.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;


    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter)
    {
        this.gson = gson;
        this.adapter = adapter;
    }


    @Override
    public Object convert(Object value)
    {
        try
        {
            Buffer buffer = new Buffer();
            // The writer encodes UTF-8 to agree with MEDIA_TYPE; another charset here would
            // mislabel the bytes.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            Gson gson = this.gson;
            // Indentation and the ": " separator apply only when pretty printing is set; otherwise the
            // writer's defaults stay.
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            // The unchecked cast is not checked at run time; a value of the wrong type surfaces as
            // a ClassCastException inside the adapter.
            this.adapter.write(jsonWriter, (T) value);
            // Closing flushes the writer's buffered characters into the buffer, so it must come
            // before the buffer is read.
            jsonWriter.close();
            MediaType mediaType = MEDIA_TYPE;
            // readByteString drains the buffer into an immutable copy, so the body holds its bytes
            // and can be written more than once.
            ByteString content = buffer.readByteString();
            return RequestBody.create(content, mediaType);
        }
        catch (Throwable throwable)
        {
            // Checked exceptions pass through unwrapped, since convert(Object) declares none.
            throw sneakyThrow(throwable);
        }
    }


    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E
    {
        // The cast to E is erased, so the same throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw in front.
        throw (E) throwable;
    }
}
