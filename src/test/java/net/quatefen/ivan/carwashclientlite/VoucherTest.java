/*
 * Exercises the app's voucher and campaign deep links against the BackendStandIn server. Each test
 * signs in as u1001 and sends a VIEW intent through link() with a voucherId or campaignId query.
 * It then waits for the dialog text and checks the server's request log. Screen text is matched as
 * substrings, with "\n" separating dialog lines and separating an owner's name from its sum. The
 * server keeps its state within a test, so a second link for the same voucher or campaign gets a
 * different answer. A network failure is produced by stopping the server; the test then starts a
 * new one and sets api.base.url to its URL before pressing retry.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;

import backend.BackendStandIn;

public class VoucherTest extends AppTestBase {

    @Test
    public void voucherLinkShowsTheNewGiftVoucherAndCachesIt() {
        signedIn("u1001");
        // Waiting for the $0.00 sum first makes the later $5.00 prove that the new voucher's
        // balance was added: 0.00 + 5.00.
        await("the owners list", () -> screen().contains("Blue Bay Wash\n$0.00"));

        link("voucherId=V9002");

        await("the summary", () -> screen().contains("New voucher"));
        assertTrue(screen().contains("Voucher of Blue Bay Wash added.\nNominal: $5.00\nBalance: $5.00"));
        assertNotNull(icon());
        // Log lines have the form "METHOD path STATUS", so this line proves the voucher was
        // fetched by its id and answered with 200.
        assertTrue(backend.requests().contains("GET /mobileapi/v1/enduser/voucher/id/V9002 200"));
        press(DialogInterface.BUTTON_POSITIVE);
        await("the cached voucher in the sum", () -> screen().contains("Blue Bay Wash\n$5.00"));

        // The second time the cached card makes it a known voucher.
        link("voucherId=V9002");
        await("the known voucher", () -> screen().contains("Voucher already in your list"));
        assertTrue(screen().contains("Voucher of Blue Bay Wash updated.\nNominal: $5.00\nBalance: $5.00"));
    }

    @Test
    public void expiredAndBlockedVouchersGetTheirTitlesWithoutIcon() {
        signedIn("u1001");

        link("voucherId=V9003");
        await("the expired voucher", () -> screen().contains("Expired voucher"));
        assertTrue(screen().contains("Voucher of Sudwash added.\nNominal: 400 CZK\nBalance: 400 CZK"));
        // Index 0 of getCompoundDrawables() is the left drawable, so null means the header shows
        // no icon.
        assertNull(icon());
        press(DialogInterface.BUTTON_POSITIVE);

        link("voucherId=V9004");
        await("the blocked voucher", () -> screen().contains("Blocked voucher"));
        assertNull(icon());
    }

    @Test
    public void usedInvalidAndFailedVoucherRequestsShowTheirDialogs() {
        signedIn("u1001");

        link("voucherId=V2002A");
        await("the used voucher", () -> screen().contains("Voucher used"));
        assertTrue(screen().contains("This voucher has already been used."));
        press(DialogInterface.BUTTON_POSITIVE);

        link("voucherId=V9099");
        await("the invalid voucher", () -> screen().contains("Invalid voucher"));
        assertTrue(screen().contains("This voucher is not valid.\nInvalid voucher."));
        press(DialogInterface.BUTTON_POSITIVE);

        // The server reads the decoded path, so V9%2F1 becomes voucher/id/V9/1. That path has four
        // segments and matches no route, which gives HTTP 404 with the message "Not Found".
        link("voucherId=V9%2F1");
        await("the HTTP error", () -> screen().contains("This voucher is not valid.\nNot Found"));
        assertEquals("Server error while loading the voucher\nNot Found", toast());
        press(DialogInterface.BUTTON_POSITIVE);

        // Blue Bay Wash still at $0.00 shows that none of the three failed links added a voucher.
        await("the owners list", () -> screen().contains("Sudwash"));
        assertTrue(screen().contains("Blue Bay Wash\n$0.00"));
    }

    @Test
    public void unreachableServerOffersARetry() throws Exception {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Sudwash"));
        // The server is stopped only after the list has loaded, so only the voucher request fails.
        backend.stop();

        link("voucherId=V9001");

        await("the network error", () -> screen().contains("No connection"));
        assertTrue(activity.findViewById(R.id.tv_alert).isShown());
        // Port 0 picks a new free port, so the URL property must be set again before the retry.
        // The new server also reloads the seed data.
        backend = BackendStandIn.start(0);
        System.setProperty("api.base.url", backend.baseUrl());
        // The positive button of the "No connection" dialog repeats the request for the same link.
        press(DialogInterface.BUTTON_POSITIVE);
        await("the summary", () -> screen().contains("New voucher"));
        assertTrue(screen().contains("Voucher of Wash Nord added.\nNominal: 20.00 EUR\nBalance: 20.00 EUR"));
        press(DialogInterface.BUTTON_POSITIVE);

        backend.stop();
        // Repeats the stop, fail and retry sequence for a campaign link.
        link("campaignId=CAMP-SPRING");
        await("the network error", () -> screen().contains("No connection"));
        backend = BackendStandIn.start(0);
        System.setProperty("api.base.url", backend.baseUrl());
        press(DialogInterface.BUTTON_POSITIVE);
        await("the campaign's voucher", () -> screen().contains("Nominal: 10.00 EUR"));
        assertTrue(backend.requests().contains("GET /mobileapi/v1/enduser/campaign/id/CAMP-SPRING 200"));
    }

    @Test
    public void campaignLinkGivesAGiftVoucherOnceThenTheCampaignError() {
        signedIn("u1001");
        // The sum grows from 45.00 to 55.00 EUR, adding the campaign voucher's 10.00.
        await("the owners list", () -> screen().contains("Wash Nord\n45.00 EUR"));

        link("campaignId=CAMP-SPRING");

        await("the summary", () -> screen().contains("New voucher"));
        assertTrue(screen().contains("Voucher of Wash Nord added.\nNominal: 10.00 EUR\nBalance: 10.00 EUR"));
        assertNotNull(icon());
        assertTrue(backend.requests().contains("GET /mobileapi/v1/enduser/campaign/id/CAMP-SPRING 200"));
        press(DialogInterface.BUTTON_POSITIVE);
        await("the cached voucher in the sum", () -> screen().contains("Wash Nord\n55.00 EUR"));

        // The server adds u1001 to the campaign's taken_by list, so the second request gets error
        // 42 instead of a voucher.
        link("campaignId=CAMP-SPRING");
        await("the campaign error", () -> screen().contains("Campaign"));
        assertTrue(screen().contains("You have already received a voucher from this campaign."));
    }

    @Test
    public void campaignHttpErrorShowsItsCode() {
        signedIn("u1001");

        // C%2F1 decodes to campaign/id/C/1, which matches no route, so the server answers 404 "Not
        // Found". The app shows that status as "code : 404".
        link("campaignId=C%2F1");

        await("the campaign error", () -> screen().contains("Campaign"));
        String error = "Server error while loading the campaign\nNot Found\ncode : 404";
        assertTrue(screen().contains(error));
        assertEquals(error, toast());
    }

    /**
     * newIntent hands the VIEW intent to the activity that is already running. Only the query
     * differs between links.
     */
    private void link(String query) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/?" + query)));
        settle(100);
    }

    /**
     * Returns the left drawable of the dialog header, or null when the header has none.
     */
    private Drawable icon() {
        return ((TextView) dialog().findViewById(R.id.tv_header)).getCompoundDrawables()[0];
    }
}
