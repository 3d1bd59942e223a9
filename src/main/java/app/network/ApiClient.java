package app.network;

import com.google.gson.internal.Excluder;

import g.d.c.j_2;
import g.d.c.u;
import g.d.c.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.a0;
import k.e0;
import k.g0;
import k.k0;
import k.n0;

import app.device.DeviceIdProvider;

import net.quatefen.ivan.carwashclientlite.App;

public class ApiClient {

    public static final j_2 gson;
    public static final e0.a_2 clientBuilder;
    public static final m.a0.b retrofitBuilder;

    public static final AuthTokenInterceptor authInterceptor;
    public static final VersionCheckInterceptor versionInterceptor;
    public static final k.c_2 authenticator;
    public static String token;

    static {
            /* initialize Gson*/
        Excluder excluder = Excluder.k;
        u longSerializationPolicy = u.DEFAULT;
        g.d.c.c_2 fieldNamingPolicy = g.d.c.c_2.IDENTITY;
        Map instanceCreators = new HashMap<>();
        List<x> builderFactories = new ArrayList<>();
        List<x> builderHierarchyFactories = new ArrayList<>();
        int DEFAULT_DATE_STYLE = 2;
        int DEFAULT_TIME_STYLE = 2;
        // Capacity leaves room for three more; with both source lists empty the result is empty.
        List<x> factories = new ArrayList<>(builderFactories.size() + builderHierarchyFactories.size() + 3);
        factories.addAll(builderFactories);
        Collections.reverse(factories);
        ArrayList<x> builderHierarchyFactoriesReversed = new ArrayList<>(builderHierarchyFactories);
        Collections.reverse(builderHierarchyFactoriesReversed);
        factories.addAll(builderHierarchyFactoriesReversed);

        gson = new j_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false,
                true, false, true, false, longSerializationPolicy, null,
                DEFAULT_DATE_STYLE, DEFAULT_TIME_STYLE, builderFactories, builderHierarchyFactories, factories);

        authInterceptor = new AuthTokenInterceptor();
        versionInterceptor = new VersionCheckInterceptor();

        authenticator = new k.c_2() {
            @Override
            public synchronized g0 a(n0 route, k0 response) {
                // The current response counts as one; each earlier response in the chain adds one.
                int responseCount = 1;

                k0 priorResponse = response;
                while ((priorResponse = priorResponse.p) != null) {
                    responseCount++;
                }

                // Give up after three attempts
                if (responseCount >= 3) {
                    return null;
                }

                // Another call may already have refreshed the shared token; retry with it instead
                // of fetching again.
                if (token != null && !token.equals(response.g_3.b("ID-Token"))) {
                    g0.a_2 requestBuilder = new g0.a_2(response.g_3);
                    requestBuilder.b("ID-Token", token);
                    g0 build = requestBuilder.a();
                    return build;
                }

                String newToken = c.b.e.c_2.w();
                // With no new token the request is resent unchanged; the count limit above bounds
                // these retries.
                if (newToken == null) {
                    g0.a_2 requestBuilder = new g0.a_2(response.g_3);
                    g0 build = requestBuilder.a();
                    return build;
                }

                // Both must be updated so later requests and later authenticator calls see the
                // same token.
                token = newToken;
                authInterceptor.token = newToken;

                g0.a_2 requestBuilder = new g0.a_2(response.g_3);
                requestBuilder.b("ID-Token", newToken);
                g0 build = requestBuilder.a();
                return build;
            }
        };

            /* Init Retrofit builder */
        clientBuilder = new e0.a_2();
        // 25 second timeout
        long timeoutMillis = TimeUnit.SECONDS.toMillis(25L);
        // The value is stored as an int, so it must fit and be non-zero; 25 s gives 25000.
        if (timeoutMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (timeoutMillis == 0L) {
            throw new IllegalArgumentException("timeout too small.");
        }
        clientBuilder.t_2 = (int) timeoutMillis;

        // Added once here, ahead of any auth interceptor added later in createService.
        clientBuilder.c.add(versionInterceptor);
        clientBuilder.g = authenticator;

        retrofitBuilder = new m.a0.b();
        a0.a_2 urlBuilder = new a0.a_2();
        urlBuilder.d(null, "https://api.example/");
        a0 baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.g_3;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        retrofitBuilder.c = baseUrl;
        Objects.requireNonNull(gson, "gson == null");
        retrofitBuilder.d.add(new m.f0.a.a_2(gson));
    }

    /**
     * Synchronized because it mutates the shared builder and static interceptors.
     */
    public static synchronized <S> S createService(Class<S> serviceClass, String newToken) {
        authInterceptor.token = newToken;

        if (newToken != null && !newToken.isEmpty()) {
            // The contains check keeps repeated calls from adding the interceptor twice.
            if (!clientBuilder.c.contains(authInterceptor)) {
                clientBuilder.c.add(authInterceptor);
            }
        } else {
            // A null or empty token drops the header from clients built after this call.
            clientBuilder.c.remove(authInterceptor);
        }

        versionInterceptor.deviceId = DeviceIdProvider.getDeviceId(App.getAppContext());

        m.a0.b retrofit = retrofitBuilder;
        // A fresh client is built per call, so interceptor changes affect only services created
        // afterwards.
        retrofit.b = new e0(clientBuilder);

        return retrofit.a().b(serviceClass);
    }
}
