package m.f0.a;

import g.d.c.j_2;
import g.d.c.w;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.j0;
import k.l0;

import m.a0;
import m.h_2;

public final class a_2 extends h_2.a_2
{
    public final j_2 a;

    public a_2(j_2 gson)
    {
        this.a = gson;
    }


    @Override
    public h_2<?, j0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, a0 retrofit)
    {
        // Both directions resolve the adapter for the full declared type, so generic arguments are
        // kept; the annotations and retrofit are not consulted.
        w adapter = a.b(new g.d.c.a0.a_2(type));
        return new b<>(a, adapter);
    }


    @Override
    public h_2<l0, ?> b(Type type, Annotation[] annotations, a0 retrofit)
    {
        w adapter = a.b(new g.d.c.a0.a_2(type));
        return new c_2<>(a, adapter);
    }
}
