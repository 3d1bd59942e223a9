/*
 * Opens wash devices from device links and sends credit to them. openDevice() delivers the link as
 * a new intent and waits for that device's panel, while row() and lcd() read the program rows and
 * the sum display. The send flow runs through a confirm dialog and a backend load_points call, and
 * ends in a result dialog. Balances are checked on both sides: in the backend by voucher and in
 * the app's cached owners list. deviceError() drives one device whose backend answer carries an
 * error code, then checks the dialog and the screen it leads to.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class TransferTest extends AppTestBase {

    /**
     * Joined with a device ID and an action path, e.g. "D100/lang/de 200" for loading D100's panel
     * in German.
     */
    private static final String API = "GET /mobileapi/v1/enduser/vouchers/device/";

    @Test
    @Config(qualifiers = "+de")
    public void sendsTheChosenSumToTheDeviceAndUpdatesTheCachedBalance() {
        String link = "https://maps.google.com/?q=53.5511,9.9937";
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord"));
        openDevice("D100");
        // The device panel comes in the phone's language.
        assertTrue(backend.requests().contains(API + "D100/lang/de 200"));
        String screen = screen();
        // The panel opens at 0.00 EUR with nothing chosen and lists each program with its price.
        assertTrue(screen, screen.startsWith("0.00 EUR") && screen.contains("Schaum\n1.50 EUR")
                && screen.contains("Spuelen\n1.00 EUR") && screen.contains("Wachs\n2.00 EUR"));

        // Nothing chosen: nothing to send.
        click(R.id.btn_send);
        assertTrue(screen().startsWith("Nothing selected"));
        press(DialogInterface.BUTTON_POSITIVE);

        // A program adds its price; +/- move by 0.50 but never below the programs chosen.
        row(0).findViewById(R.id.lt_name_price).performClick();
        // row(0) is Schaum, at 1.50 EUR.
        assertEquals("1.50 EUR", lcd());
        click(R.id.btn_inc_sum);
        assertEquals("2.00 EUR", lcd());
        click(R.id.btn_dec_sum);
        click(R.id.btn_dec_sum);
        // Two steps down from 2.00 stop at 1.50, the price of the chosen program.
        assertEquals("1.50 EUR", lcd());
        click(R.id.btn_inc_sum);

        click(R.id.btn_send);
        assertTrue(screen().startsWith("Send credit\nSend 2.00 EUR to device Box 1 at Wash Nord Hamburg?"));
        // Back on the main screen the phone is offline, so only the app's own update of the cache
        // can show the new sum.
        network(false);
        press(DialogInterface.BUTTON_POSITIVE);
        await("the maps dialog", () -> screen().startsWith("Credit sent\n2.00 EUR was sent to the wash device."));
        assertEquals(R.id.mainFragment, destination());
        // 2.00 EUR is sent as 200 points, which takes V1001B from 1000 to 800.
        assertTrue(backend.requests().contains(API + "D100/load_points/200 200"));
        assertEquals(800, backend.pointsBalance("V1001B"));
        // The owners' cached total drops from 45.00 to 43.00 EUR.
        await("the cached sum", () -> texts(activity.findViewById(R.id.rv_owners)).contains("43.00 EUR"));
        List<String> requests = backend.requests();
        // No owners reload follows the send, so the 43.00 can only come from the app's own update
        // of its cache.
        assertFalse(requests.subList(requests.indexOf(API + "D100/load_points/200 200"), requests.size())
                .toString().contains("vouchers/info"));

        // Rate opens the owner's place in the maps app; "do not show again" turns the dialog off.
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.google.android.apps.maps");
        // The maps app is registered as able to handle the link, so the rate button has an
        // activity to start.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.apps.maps";
        app.activityInfo.name = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(maps, app);
        dialog().findViewById(R.id.cb_do_not_show).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The rate button opens the owner's location link.
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());

        network(true);
        openDevice("D100");
        click(R.id.btn_inc_sum);
        click(R.id.btn_send);
        press(DialogInterface.BUTTON_POSITIVE);
        // Exact match: after the box was ticked, the dialog ends at OK with no rate offer.
        await("the sum-sent dialog", () -> screen().equals("Credit sent\n0.50 EUR was sent to the wash device.\nOK"));
        assertEquals(R.id.mainFragment, destination());
        // One 0.50 step up from zero sends 50 points, which takes V1001B from 800 to 750.
        assertEquals(750, backend.pointsBalance("V1001B"));
    }

    @Test
    public void aSumAboveTheCachedVouchersIsRefusedBeforeAnyRequest() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord"));
        openDevice("D200");
        for (int i = 0; i < 25; i++) {
            click(R.id.btn_inc_sum);
        }
        // Twenty-five steps up stop at 1000 CZK.
        assertEquals("1000 CZK", lcd());
        for (int i = 0; i < 14; i++) {
            // The sum left after these steps is more than the 250 CZK the active voucher holds;
            // one more step down gives exactly 250.
            click(R.id.btn_dec_sum);
        }
        // Sudwash vouchers: 250 active (V1001D), 300 deactivated.
        click(R.id.btn_send);
        press(DialogInterface.BUTTON_POSITIVE);
        await("the refusal",
                () -> screen().startsWith("Not enough credit\nYour vouchers of Sudwash hold only 250 CZK."));
        // Only the active voucher's 250 CZK counts, and the check runs in the app, so no
        // load_points request is made.
        assertFalse(backend.requests().toString().contains("load_points"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The send button is usable again after the refusal.
        assertTrue(activity.findViewById(R.id.btn_send).isEnabled());

        // Exactly the cached sum is enough.
        click(R.id.btn_dec_sum);
        click(R.id.btn_send);
        press(DialogInterface.BUTTON_POSITIVE);
        await("the maps dialog", () -> screen().startsWith("Credit sent\n250 CZK was sent"));
        // Sending exactly the held sum empties V1001D.
        assertEquals(0, backend.pointsBalance("V1001D"));
    }

    @Test
    public void aUserWithoutVouchersOfTheOwnerIsTold() {
        // u5555 has no vouchers of Wash Nord, so the app refuses before calling the device.
        signedIn("u5555");
        openDevice("D100");
        click(R.id.btn_inc_sum);
        click(R.id.btn_send);
        press(DialogInterface.BUTTON_POSITIVE);
        await("the dialog", () -> screen().startsWith("No vouchers\nYou have no vouchers of Wash Nord."));
        assertFalse(backend.requests().toString().contains("load_points"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void deviceErrorCodesShowTheirDialogs() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord"));
        // Opening: 50 and 51 lead back to the main screen.
        deviceError("D50", false, "Unknown device\nThis wash device is not registered.", R.id.mainFragment);
        deviceError("D51", false, "Device removed\nThis wash device has been removed.", R.id.mainFragment);
        // Sending: 52 leads back, the others stay on the device.
        deviceError("D52", true, "Device not in service\nThis wash device is not in service at the moment.",
                R.id.mainFragment);
        // D2 comes without colours: its panel keeps the default look.
        deviceError("D2", true, "No answer\nThe wash device did not answer. Please try again.", R.id.transferCredit);
        deviceError("D60", true, "Device offline\nThe wash device is offline. Please try again later.",
                R.id.transferCredit);
        deviceError("D61", true, "Device switched off\nThe wash device is switched off.", R.id.transferCredit);
        // 71: the server's own count of the usable vouchers (3500 + 1000).
        deviceError("D71", true, "Not enough credit\nYour vouchers of Wash Nord hold only 45.00 EUR.",
                R.id.transferCredit);
        // The refused send on D71 leaves both vouchers unchanged.
        assertEquals(3500, backend.pointsBalance("V1001A"));
        assertEquals(1000, backend.pointsBalance("V1001B"));

        // No server: Retry asks again, Back leaves the device.
        backend.stop();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/?device=D100")));
        await("the network dialog", () -> screen().startsWith("No connection")
                && toast() != null && toast().startsWith("Loading the device failed"));
        Dialog first = dialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // Retry shows a new dialog instance, so comparing it with the first proves that a second
        // attempt was made.
        await("the second try", () -> dialog() != null && dialog() != first);
        assertEquals(R.id.transferCredit, destination());
        // The negative button leaves the device screen for the main screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(R.id.mainFragment, destination());
    }

    private void deviceError(String device, boolean send, String text, int then) {
        // Counting first lets the wait look only at the requests this call causes.
        int requests = backend.requests().size();
        if (send) {
            openDevice(device);
            // One step up gives 0.50, which appears as the 50 in the load_points path below.
            click(R.id.btn_inc_sum);
            click(R.id.btn_send);
            press(DialogInterface.BUTTON_POSITIVE);
        } else {
            // Without send, the error comes from loading the panel, which is requested in English
            // here.
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/?device=" + device)));
        }
        String path = device + (send ? "/load_points/50" : "/lang/en");
        // The request is recorded with HTTP 200, so the error dialog comes from the answer's
        // content and not from its status.
        await(device, () -> backend.requests().subList(requests, backend.requests().size())
                .contains(API + path + " 200") && dialog() != null && screen().startsWith(text));
        press(DialogInterface.BUTTON_POSITIVE);
        // The device ID serves as the assertion message, naming the case that went wrong.
        assertEquals(device, then, destination());
    }

    /** The device link reaches the signed-in app as a new intent. */
    private void openDevice(String device) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/?device=" + device)));
        // Checking devId and the shown panel keeps a panel left over from the previous device from
        // passing the wait.
        await("the panel of " + device, () -> fragment() instanceof TransferCredit
                && device.equals(((TransferCredit) fragment()).devId)
                && activity.findViewById(R.id.lt_dev_panel).isShown());
    }

    private View row(int index) {
        // The children of lt_keyboard are the program rows in display order, so row(0) is the
        // first program.
        return ((ViewGroup) activity.findViewById(R.id.lt_keyboard)).getChildAt(index);
    }

    private String lcd() {
        // The sum display as text, e.g. "1.50 EUR".
        return ((TextView) activity.findViewById(R.id.tv_lcd)).getText().toString();
    }
}
