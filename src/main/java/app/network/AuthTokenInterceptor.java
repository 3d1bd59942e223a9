/*
 * Stamps each outgoing request with an ID-Token header taken from the public `token` field.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts request and add 'ID-Token' to header
 */
public class AuthTokenInterceptor implements Interceptor {
    public String token;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // The field is read per request, not at construction, so later assignments affect clients
        // already built.
        String value = token;
        requestBuilder.header("ID-Token", value);
        Request build = requestBuilder.build();
        return chain.proceed(build);
    }
}
