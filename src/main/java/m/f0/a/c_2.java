package m.f0.a;

import com.google.gson.JsonIOException;

import g.d.c.j_2;
import g.d.c.w;

import java.io.Reader;
import java.nio.charset.Charset;

import k.c0;
import k.l0;

import l.i_2;

import m.h_2;

/**
 * Reads one JSON value from a response body and always closes the body.
 */
public final class c_2<T> implements h_2
{
    public final j_2 a;
    public final w<T> b_3;


    public c_2(j_2 gson, w<T> adapter)
    {
        this.a = gson;
        this.b_3 = adapter;
    }


    @Override
    public Object a(Object value)
    {
        l0 body = (l0) value;
        j_2 gson = this.a;
        Reader reader = body.f;
        // The reader is cached in body.f, so a later call reuses it instead of wrapping the source
        // again.
        if (reader == null) {
            i_2 source = body.c();
            c0 contentType = body.b();
            Charset charset;
            // With no content type, or one naming no charset, the same default passed as fallback
            // is used.
            if (contentType == null || (charset = contentType.a(i.r.a_2.a)) == null) {
                charset = i.r.a_2.a;
            }
            reader = new l0.a_2(source, charset);
            body.f = reader;
        }
        g.d.c.b0.a_2 jsonReader = new g.d.c.b0.a_2(reader);
        jsonReader.g_3 = gson.i;
        Object result;
        try {
            result = b_3.a(jsonReader);
            // Tokens after the first value fail the read, so a body like "{} {}" is rejected.
            if (jsonReader.N() != g.d.c.b0.b.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        }
        finally {
            // Runs whether the adapter returns or throws.
            body.close();
        }
        return result;
    }
}
