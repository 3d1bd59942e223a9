/*
 * Tags every request with device ID, app version, device language and identity provider headers.
 * It then checks the server's Min-App-Version response header against the built-in version.
 */
package app.network;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;

/**
 * Intercepts request and
 * - add device ID to header
 * - add app version to header
 * - add device language to header
 */
public class VersionCheckInterceptor implements Interceptor {

    public String deviceId;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Locale defaultLocale = Locale.getDefault();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("Mobile-Device-ID", deviceId);
        requestBuilder.header("App-Version", String.valueOf(110010));
        requestBuilder.header("Mobile-Device-Language-Code", defaultLocale.getLanguage());
        requestBuilder.header("Identity-Provider", "Firebase");
        Request versionedRequest = requestBuilder.build();
        Response response = chain.proceed(versionedRequest);

        // A missing header yields null, which `parseInt` also rejects with NumberFormatException,
        // so it is treated like any non-numeric value.
        String minApiVersion = response.header("Min-App-Version");

        boolean isNumber = true;

        try {
            Integer.parseInt(minApiVersion);
        } catch (NumberFormatException e) {
            isNumber = false;
            e.printStackTrace();
        }

        // Reject the response when the API requires a newer app version
        if (isNumber && 110010 < Integer.parseInt(minApiVersion)) {
            // Closed before throwing, since the caller never receives this response to release it.
            response.close();
            throw new ApiVersionException("API requires min. application version : " +
                    minApiVersion.replaceAll("..(?!$)", "$0."));
        }
        return response;
    }
}
