package app.network;

import java.io.IOException;
import java.util.Locale;

import k.b0;
import k.g0;
import k.k0;
import k.p0.h.g_2;

import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;

/**
 * Intercepts request and
 * - add device ID to header
 * - add app version to header
 * - add device language to header
 */
public class VersionCheckInterceptor implements b0 {

    public String deviceId;

    @Override
    public k0 a(b0.a_2 chain) throws IOException {
        g_2 realChain = (g_2) chain;
        g0 request = realChain.f;
        Locale defaultLocale = Locale.getDefault();
        g0.a_2 requestBuilder = new g0.a_2(request);
        requestBuilder.b("Mobile-Device-ID", deviceId);
        // Must stay equal to the 110010 compared below, or the check drifts from the sent version.
        requestBuilder.b("App-Version", String.valueOf(110010));
        requestBuilder.b("Mobile-Device-Language-Code", defaultLocale.getLanguage());
        requestBuilder.b("Identity-Provider", "Firebase");
        g0 request2 = requestBuilder.a();
        k0 response = realChain.b(request2);

        String minApiVersion = k0.b(response, "Min-App-Version", null, 2);

        boolean isNumber = true;

        // A missing or non-numeric header makes parseInt throw, so the response is returned
        // unchecked.
        try {
            Integer.parseInt(minApiVersion);
        } catch (NumberFormatException e) {
            isNumber = false;
            e.printStackTrace();
        }

        // Reject the response when the API requires a newer app version
        if (isNumber && 110010 < Integer.parseInt(minApiVersion)) {
            throw new ApiVersionException("API requires min. application version : " +
                    minApiVersion.replaceAll("..(?!$)", "$0."));
        }
        return response;
    }
}
