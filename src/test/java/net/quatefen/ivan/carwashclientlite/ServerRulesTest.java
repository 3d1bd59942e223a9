/*
 * Checks the rules that every backend call follows: the headers each request carries, the device
 * ID kept across a restart, how a rejected ID token is refreshed and when the app gives up, and
 * the minimum app version. backend.requests() and backend.requestHeaders() are read in step, so
 * entry i of one belongs to entry i of the other. since(mark) takes the requests made after a
 * remembered count, so each test sees only the calls its own step caused.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.device.DeviceIdProvider;
import app.network.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;

public class ServerRulesTest extends AppTestBase {

    /**
     * Request lines are recorded as method, path and status, so these prefixes are joined with "
     * 401" or " 200" before comparing.
     */
    private static final String FCM = "POST /mobileapi/v1/enduser/fcmtoken";
    private static final String INFO = "GET /mobileapi/v1/enduser/vouchers/info";
    private static final String VOUCHER = "GET /mobileapi/v1/enduser/voucher/id/V1001A";

    @Test
    @Config(qualifiers = "+de")
    public void everyCallNamesTheDeviceAppVersionLanguageAndProvider() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord"));
        List<String> requests = backend.requests();
        List<Headers> headers = backend.requestHeaders();
        assertTrue(requests.toString(), requests.contains("GET /mobileapi/v1/enduser/signupin 200"));
        for (int i = 0; i < requests.size(); i++) {
            Headers h = headers.get(i);
            assertEquals(DeviceIdProvider.getDeviceId(activity), h.getFirst("Mobile-Device-ID"));
            assertEquals("110010", h.getFirst("App-Version"));
            // The "+de" qualifier sets the phone's language, which every call passes on.
            assertEquals("de", h.getFirst("Mobile-Device-Language-Code"));
            assertEquals("Firebase", h.getFirst("Identity-Provider"));
            // Before sign-in the FCM token goes without an ID token (and with no fresh one to get,
            // is tried three times); after it every call carries the user's.
            if (requests.get(i).equals(FCM + " 401")) {
                assertNull(h.getFirst("ID-Token"));
            } else {
                assertTrue(h.getFirst("ID-Token").startsWith("idt.u1001."));
            }
        }
        assertEquals(3, requests.stream().filter((FCM + " 401")::equals).count());
    }

    @Test
    public void withoutAndroidIdTheStoredDeviceIdIsSentAgainAfterARestart() {
        // An empty ANDROID_ID makes the app fall back to a generated ID, which the next lines show
        // starts with "U".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        signedIn("u1001");
        String id = DeviceIdProvider.getDeviceId(activity);
        assertTrue(id, id.startsWith("U"));
        // A new process reads the ID back from DevID.txt.
        DeviceIdProvider.cachedId = null;
        // Counting the requests first lets since(mark) and the header sublist cover only the calls
        // after the restart.
        int mark = backend.requests().size();
        restart();
        await("the owners request", () -> since(mark).contains(INFO + " 200"));
        // Every call after the restart must carry the same ID as before, so the ID was read back
        // and not generated anew.
        for (Headers h : backend.requestHeaders().subList(mark, backend.requests().size())) {
            assertEquals(id, h.getFirst("Mobile-Device-ID"));
        }
    }

    @Test
    public void aRejectedTokenIsRefreshedOnceForAllTheCallsWaiting() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord")
                && backend.requests().contains(FCM + " 200"));
        int mark = backend.requests().size();
        // Only the tokens issued so far are revoked, so the next fresh token is accepted.
        BackendStandIn.revokeTokensSeenSoFar();
        // Both calls of a voucher link (the voucher, the owners list) are answered 401 before either
        // can refresh the token.
        synchronized (ApiClient.authenticator) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://vendor.example/?voucherId=V1001A")));
            await("two rejected calls", () -> since(mark).containsAll(List.of(INFO + " 401", VOUCHER + " 401")));
        }
        await("the voucher", () -> since(mark).containsAll(List.of(INFO + " 200", VOUCHER + " 200"))
                && dialog() != null);
        assertTrue(screen().startsWith("Voucher already in your list"));
        // Two rejected calls plus one retry each makes four.
        assertEquals(4, since(mark).size());
        Set<String> tokens = new LinkedHashSet<>();
        for (Headers h : backend.requestHeaders().subList(mark, backend.requests().size())) {
            tokens.add(h.getFirst("ID-Token"));
        }
        // The old token and one fresh one.
        assertEquals(tokens.toString(), 2, tokens.size());
    }

    @Test
    public void theAuthenticatorGivesUpAfterThreeResponses() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord")
                && backend.requests().contains(FCM + " 200"));
        int mark = backend.requests().size();
        // Revoking every token up to Long.MAX_VALUE rejects even the fresh ones, so each retry
        // fails too.
        BackendStandIn.revokeTokensUpTo(Long.MAX_VALUE);
        network(false);
        // Dropping and restoring the network makes the app load the owners list again.
        network(true);
        await("the login screen", () -> destination() == R.id.loginFragment);
        // The first three calls after the mark are the owners request and its two retries.
        assertEquals(List.of(INFO + " 401", INFO + " 401", INFO + " 401"), since(mark).subList(0, 3));
        // Exactly three: the third rejection ends the retries instead of starting a fourth.
        assertEquals(3, since(mark).stream().filter(r -> r.startsWith(INFO)).count());
        Set<String> tokens = new LinkedHashSet<>();
        for (Headers h : backend.requestHeaders().subList(mark, mark + 3)) {
            tokens.add(h.getFirst("ID-Token"));
        }
        // Three distinct tokens show that a fresh one was fetched before each retry.
        assertEquals(tokens.toString(), 3, tokens.size());
        assertEquals("Please sign in again", toast());
    }

    @Test
    public void aServerRequiringANewerAppAsksForTheUpdate() {
        // The app's own version is still enough.
        BackendStandIn.setMinAppVersion(110010);
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord"));

        // This is one above 110010, the App-Version the header test sees sent, so the server now
        // refuses the app.
        BackendStandIn.setMinAppVersion(110011);
        network(false);
        network(true);
        await("the update dialog",
                () -> screen().startsWith("Update required\nA new version of the app is required."));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the store page for this package.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    private List<String> since(int mark) {
        List<String> requests = backend.requests();
        // Copies from index mark to the end; with mark 10 and 14 requests recorded, it returns the
        // last 4.
        return new ArrayList<>(requests.subList(mark, requests.size()));
    }
}
