package app.network;

import java.io.IOException;

import k.b0;
import k.g0;
import k.k0;
import k.p0.h.g_2;

/**
 * Intercepts request and add 'ID-Token' to header
 */
public class AuthTokenInterceptor implements b0 {
    /**
     * Read on every request, so a new value applies to later calls without rebuilding.
     */
    public String token;

    @Override
    public k0 a(b0.a_2 chain) throws IOException {
        g_2 realChain = (g_2) chain;
        g0 request = realChain.f;
        g0.a_2 requestBuilder = new g0.a_2(request);
        String value = token;
        // Header name must match the "ID-Token" comparison in ApiClient's authenticator.
        requestBuilder.b("ID-Token", value);
        g0 build = requestBuilder.a();
        return realChain.b(build);
    }
}
