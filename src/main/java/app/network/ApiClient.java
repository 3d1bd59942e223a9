/*
 * Builds Retrofit service proxies that share one OkHttp configuration held in static builders set
 * up once at class load. Every client sends device, version and language headers through the
 * version interceptor, and `createService` adds or removes the token interceptor according to the
 * token it is given. When the server answers that authentication is needed, the shared
 * authenticator retries with the stored token or asks the user for a new one. Any new token is
 * written both to the static `token` and to the interceptor, so later requests pick it up.
 */
package app.network;

import com.google.gson.internal.Excluder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Retrofit;

import app.device.DeviceIdProvider;
import common.ui.dialogs.AppDialogs;

import net.quatefen.ivan.carwashclientlite.App;

public class ApiClient {

    public static final Gson gson;
    public static final OkHttpClient.Builder clientBuilder;
    public static final Retrofit.Builder retrofitBuilder;

    public static final AuthTokenInterceptor authInterceptor;
    public static final VersionCheckInterceptor versionInterceptor;
    public static final Authenticator authenticator;
    /**
     * The last token obtained through the authenticator; it stays null until a sign-in prompt
     * succeeds.
     */
    public static String token;

    static {
            /* initialize Gson*/
        gson = new GsonBuilder().setLenient().create();

        authInterceptor = new AuthTokenInterceptor();
        versionInterceptor = new VersionCheckInterceptor();

        authenticator = new Authenticator() {
            @Override
            public synchronized Request authenticate(Route route, Response response) {
                // The count includes the current response plus every earlier one in the chain, so
                // a second retry response reaches 3 and the call gives up.
                int responseCount = 1;

                Response priorResponse = response;
                while ((priorResponse = priorResponse.priorResponse()) != null) {
                    responseCount++;
                }

                // Give up after three attempts
                if (responseCount >= 3) {
                    return null;
                }

                // Another call already refreshed the token since this request was sent, so
                // retrying with the stored one avoids a prompt; application interceptors do not
                // run again for the retry, so the header is set here.
                if (token != null && !token.equals(response.request().header("ID-Token"))) {
                    Request.Builder requestBuilder = response.request().newBuilder();
                    requestBuilder.header("ID-Token", token);
                    Request build = requestBuilder.build();
                    return build;
                }

                String newToken = AppDialogs.getIdTokenBlocking();
                if (newToken == null) {
                    Request.Builder requestBuilder = response.request().newBuilder();
                    Request build = requestBuilder.build();
                    return build;
                }

                // Stored in both places so that requests through the interceptor, and later checks
                // in this method, use the new token.
                token = newToken;
                authInterceptor.token = newToken;

                Request.Builder requestBuilder = response.request().newBuilder();
                requestBuilder.header("ID-Token", newToken);
                Request build = requestBuilder.build();
                return build;
            }
        };

            /* Init Retrofit builder */
        clientBuilder = new OkHttpClient.Builder();
        // 25 second timeout
        long timeoutMillis = TimeUnit.SECONDS.toMillis(25L);
        // Applied to connecting, reading and writing alike.
        clientBuilder.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);

        // The version interceptor sits in front of any token interceptor added later, because
        // interceptors run in list order.
        clientBuilder.interceptors().add(versionInterceptor);
        clientBuilder.authenticator(authenticator);

        retrofitBuilder = new Retrofit.Builder();
        Objects.requireNonNull(gson, "gson == null");
        retrofitBuilder.addConverterFactory(new retrofit2.converter.gson.GsonConverterFactory(gson));
    }

    /**
     * Synchronized because it changes the shared builders; each call builds a fresh client from
     * the current interceptor list.
     */
    public static synchronized <S> S createService(Class<S> serviceClass, String newToken) {
        // The interceptor instance is shared, so this new token also reaches clients built by
        // earlier calls that included it.
        authInterceptor.token = newToken;

        if (newToken != null && !newToken.isEmpty()) {
            // The contains check keeps repeated calls with a token from adding the same
            // interceptor twice.
            if (!clientBuilder.interceptors().contains(authInterceptor)) {
                clientBuilder.interceptors().add(authInterceptor);
            }
        } else {
            // A null or empty token removes the interceptor, so no ID-Token header is added by it.
            clientBuilder.interceptors().remove(authInterceptor);
        }

        // Refreshed on each call; like the token, the field is shared by every client already
        // built.
        versionInterceptor.deviceId = DeviceIdProvider.getDeviceId(App.getAppContext());

        Retrofit.Builder retrofit = retrofitBuilder;
        retrofit.client(clientBuilder.build());
        // The setting api.base.url (a system property) names the server, this URL being its
        // default; it is read on each call, so a value set before any call (a run, a test) applies.
        retrofit.baseUrl(System.getProperty("api.base.url", "https://api.example/"));

        return retrofit.build().create(serviceClass);
    }
}
