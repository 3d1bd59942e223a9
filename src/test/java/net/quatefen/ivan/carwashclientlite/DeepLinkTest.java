/*
 * Tests how MainActivity routes an incoming link, extra or NFC tag to the voucher, campaign and
 * device screens. Each test launches or sends a new intent, then checks which requests reached the
 * backend, as recorded by its requests list, and where navigation ended. signedInAndClosed leaves
 * a signed-in session and an ended activity behind, so the next launch behaves like a cold start
 * from a link.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import java.nio.charset.StandardCharsets;

import net.quatefen.ivan.carwashclientlite.room.AppDatabase;

import org.junit.Test;

public class DeepLinkTest extends AppTestBase {

    private static Intent link(String query) {
        // Builds a VIEW intent whose data is a link carrying query as its query string.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/?" + query));
    }

    private boolean requested(String part) {
        // Any recorded request containing part counts, so a prefix such as "/voucher/id/" matches
        // every voucher request.
        return backend.requests().stream().anyMatch(request -> request.contains(part));
    }

    private void signedInAndClosed() {
        signedIn("u1001");
        // Ends the activity as restart does but without relaunching, so the test can launch with
        // its own intent.
        controller.pause().stop().destroy();
        AppDatabase.instance = null;
    }

    @Test
    public void linkAtLaunchOpensTheVoucher() {
        signedInAndClosed();
        launch(link("voucherId=V9001"));

        await("the new voucher dialog", () -> screen().contains(
                activity.getString(R.string.show_scanned_voucher_info_heading_new_voucher)));
        assertTrue(requested("/voucher/id/V9001 200"));
        // The link is used once: the intent's data is cleared.
        assertEquals(null, activity.getIntent().getData());
    }

    @Test
    public void linkOnTheLoginScreenWaitsForTheSignIn() {
        launch(link("campaignId=CAMP-SPRING"));
        // Right after launch the app is on login and has sent no campaign request, so the link
        // must be kept until sign-in.
        assertEquals(R.id.loginFragment, destination());
        assertFalse(requested("/campaign/id/"));

        signInWithGoogle("u1001");

        await("the campaign request", () -> requested("/campaign/id/CAMP-SPRING 200"));
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void newIntentOnTheLoginScreenIsHandedToMainAfterSignIn() {
        launch();
        // newIntent delivers the intent to the running activity, as when the app is already open.
        controller.newIntent(new Intent().putExtra("voucherId", "V9002"));
        settle(200);
        assertEquals(R.id.loginFragment, destination());

        signInWithGoogle("u1001");

        await("the voucher request", () -> requested("/voucher/id/V9002 200"));
    }

    @Test
    public void newIntentOnMainOpensTheDevice() {
        signedIn("u1001");
        // An empty extra is passed over; the device extra is read next.
        controller.newIntent(new Intent().putExtra("voucherId", "").putExtra("device", "D100"));

        await("the transfer screen", () -> destination() == R.id.transferCredit);
        await("the device request", () -> requested("/device/D100/"));
        // The empty voucherId produced no request.
        assertFalse(requested("/voucher/id/"));
    }

    @Test
    public void nfcTagOpensTheDeviceAndComesBeforeExtrasAndLink() {
        signedInAndClosed();
        NdefMessage message = new NdefMessage(new NdefRecord[]{
                // Not hierarchical: logged and skipped.
                NdefRecord.createMime("text/plain", "mailto:a@b.c".getBytes(StandardCharsets.UTF_8)),
                NdefRecord.createMime("text/plain", "https://vendor.example/?device=D200".getBytes(StandardCharsets.UTF_8))});
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://vendor.example/?voucherId=V9001"))
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message})
                .putExtra("campaignId", "CAMP-SPRING");
        // The tag, the data link and the campaign extra each point somewhere else; only the device
        // request from the tag may happen.
        launch(tag);

        await("the transfer screen", () -> destination() == R.id.transferCredit);
        await("the device request", () -> requested("/device/D200/"));
        assertFalse(requested("/voucher/id/"));
        assertFalse(requested("/campaign/id/"));
    }

    @Test
    public void launchFromHistoryReadsExtrasButNeitherTagNorLink() {
        signedInAndClosed();
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks a relaunch from recent apps, where the old
        // link must not be replayed.
        launch(link("voucherId=V9001").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        // A fixed settle rather than await, since the test checks that something does not happen.
        settle(1000);
        assertEquals(R.id.mainFragment, destination());
        assertFalse(requested("/voucher/id/"));

        NdefMessage message = new NdefMessage(NdefRecord.createUri("https://vendor.example/?device=D200"));
        // This second intent is also flagged as from history, so its tag is ignored while its
        // campaign extra is still used.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message})
                .putExtra("campaignId", "CAMP-SPRING").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        await("the campaign request", () -> requested("/campaign/id/CAMP-SPRING 200"));
        assertFalse(requested("/device/"));
    }
}
