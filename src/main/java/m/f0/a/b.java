package m.f0.a;

import g.d.c.j_2;
import g.d.c.w;

import i.n.c.i_2;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import k.c0;
import k.h0;

import l.f_2;
import l.g_2;

import m.h_2;

/**
 * Writes one value as a JSON request body through the adapter it was built with.
 */
public final class b<T> implements h_2
{
    public static final c0 c = c0.b("application/json; charset=UTF-8");

    public static final Charset d = Charset.forName("UTF-8");

    public final j_2 a;
    public final w<T> b;


    public b(j_2 gson, w<T> adapter)
    {
        this.a = gson;
        this.b = adapter;
    }


    @Override
    public Object a(Object value)
    {
        try
        {
            f_2 buffer = new f_2();
            Writer writer = new OutputStreamWriter(new g_2(buffer), d);
            j_2 gson = this.a;
            // When gson.g_3 is set, this fixed prefix comes before the JSON in every body.
            if (gson.g_3) {
                writer.write(")]}'\n");
            }
            g.d.c.b0.c_2 jsonWriter = new g.d.c.b0.c_2(writer);
            // Indentation and the ": " separator apply only when gson.h is set; otherwise the
            // writer's defaults stay.
            if (gson.h) {
                jsonWriter.i = "  ";
                jsonWriter.j = ": ";
            }
            jsonWriter.m = gson.f;
            this.b.b(jsonWriter, (T) value);
            // Closing flushes the writer's buffered characters into the buffer, so it must come
            // before the buffer is read.
            jsonWriter.close();
            c0 mediaType = c;
            l.j_2 content = buffer.q();
            i_2.e(content, "content");
            i_2.e(content, "$this$toRequestBody");
            return new h0(content, mediaType);
        }
        catch (Throwable throwable)
        {
            // Checked exceptions pass through unwrapped, since a(Object) declares none.
            throw sneakyThrow(throwable);
        }
    }


    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E
    {
        throw (E) throwable;
    }
}
