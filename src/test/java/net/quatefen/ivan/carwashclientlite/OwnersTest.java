/*
 * Tests the main screen's owner list: the cached vouchers in the cards table and the sum per
 * owner. It also covers the hint for an account without vouchers, reloads when the network returns
 * or on pull, and sign-out on an unauthorized answer. Other tests cover attaching cached vouchers
 * on refresh, removing vouchers cached for another account, the per-owner voucher list under saved
 * filters, and the map icon. Results come from the screen texts, the backend's request log, and
 * the cards table read directly by cached().
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import net.quatefen.ivan.carwashclientlite.room.AppDatabase;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

public class OwnersTest extends AppTestBase {

    /**
     * This is the full log entry of a successful vouchers info load, so it is compared whole.
     */
    private static final String INFO = "GET /mobileapi/v1/enduser/vouchers/info 200";

    @Test
    public void mainScreenCachesTheVouchersAndShowsTheOwnersWithTheirSums() {
        signedIn("u1001");

        await("the owners list", () -> screen().contains("Sudwash"));
        assertTrue(backend.requests().contains(INFO));
        // Sums count only active, unexpired vouchers: 3500 + 1000 of Wash Nord (V1001C expired),
        // 250 of Sudwash (V1001E deactivated), 0 of Blue Bay Wash.
        String screen = screen();
        assertTrue(screen, screen.contains("Wash Nord\n45.00 EUR"));
        assertTrue(screen, screen.contains("Sudwash\n250 CZK"));
        assertTrue(screen, screen.contains("Blue Bay Wash\n$0.00"));
        assertTrue(screen, screen.contains("To send credit, tap Scan and scan the QR code on the wash device."));
        // Entries read card id/end user id, sorted by card id. All six vouchers are cached,
        // including those left out of the sums.
        assertEquals("[V1001A/u1001, V1001B/u1001, V1001C/u1001, V1001D/u1001, V1001E/u1001, V1001F/u1001]",
                cached().toString());
    }

    @Test
    public void accountWithoutVouchersShowsTheFirstHintAndNoOwners() {
        signedIn("u5005");

        // With no owner rows to wait for, the test waits for the answer and then settles so the
        // hint can appear.
        await("the owners answer", () -> backend.requests().contains(INFO));
        settle(500);
        assertTrue(screen().contains("Scan the QR code of a voucher to add it to your list."));
        // Without owner rows, no row label reading History is shown.
        assertFalse(screen().contains("History"));
    }

    @Test
    public void offlineShowsTheBannerAndNetworkBackOrPullReloads() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Sudwash"));
        View banner = activity.findViewById(R.id.tv_alert);
        assertFalse(banner.isShown());

        network(false);
        assertTrue(banner.isShown());
        // The count is taken while offline, so the reload when the network returns shows as
        // exactly one more.
        int before = count(INFO);
        network(true);
        assertFalse(banner.isShown());
        await("the reload on network back", () -> count(INFO) == before + 1);

        pull();
        await("the reload on pull", () -> count(INFO) == before + 2);
    }

    @Test
    public void unauthorizedAnswerSignsOutToLogin() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Sudwash"));

        BackendStandIn.revokeTokensUpTo(Long.MAX_VALUE);
        pull();

        await("the login screen", () -> destination() == R.id.loginFragment);
        assertEquals("Please sign in again", toast());
        assertFalse(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", true));
    }

    @Test
    public void refreshAttachesCachedVouchersNotYetOnTheAccount() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Sudwash"));
        // A VIEW link carrying a voucherId opens the new voucher dialog. Accepting it caches the
        // voucher with no end user, shown as "V9001/null".
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/?voucherId=V9001")));
        await("the voucher dialog", () -> screen().contains("New voucher"));
        press(DialogInterface.BUTTON_POSITIVE);
        await("the cached voucher", () -> cached().contains("V9001/null"));

        // Replies without their cards list are told as errors, and the cache stays as it was.
        Interceptor noCards = chain -> {
            Response reply = chain.proceed(chain.request());
            String path = reply.request().url().encodedPath();
            if (!path.endsWith("/attachtoenduser") && !path.endsWith("/vouchers/info")) return reply;
            reply.close();
            return reply.newBuilder().body(ResponseBody.create(null, "{\"result\": true}")).build();
        };
        String noList = "Response cards list is null.";
        // Removing it in finally keeps a failed wait from leaving the interceptor on the shared
        // builder for the pulls after it.
        ApiClient.clientBuilder.interceptors().add(noCards);
        try {
            pull();
            await("the errors", () -> ShadowToast.showedToast("Error while loading the vouchers\n" + noList)
                    && ShadowToast.showedToast("Error while attaching the vouchers\n" + noList));
        } finally {
            ApiClient.clientBuilder.interceptors().remove(noCards);
        }
        // Both failures leave the voucher cached and still without an end user.
        assertTrue(cached().contains("V9001/null"));

        pull();

        // Without the interceptor, the next pull attaches the voucher; the cache and the backend
        // both show the signed-in user.
        await("the attached voucher", () -> cached().contains("V9001/u1001"));
        assertEquals("u1001", backend.endUserId("V9001"));
        assertTrue(backend.requests().contains("POST /mobileapi/v1/enduser/vouchers/attachtoenduser 200"));
    }

    @Test
    public void cachedVouchersOfAnotherAccountAreRemovedWithANotice() {
        // The first account caches its own vouchers and signs out; a second account then signs in
        // on the same device.
        signedIn("fb2002");
        await("the owners list", () -> cached().contains("V2002B/fb2002"));
        shadowOf(activity).clickMenuItem(R.id.menu_sign_out);
        await("the login screen", () -> activity.findViewById(R.id.btn_google_login) != null);

        signInWithGoogle("u1001");

        await("the notice", () -> screen().contains("Vouchers removed"));
        assertTrue(screen().contains("already attached"));
        press(DialogInterface.BUTTON_POSITIVE);
        // After confirming, every voucher of the first account leaves the cache, while the backend
        // keeps them attached to that account.
        await("the removal", () -> !cached().toString().contains("V2002"));
        assertEquals("fb2002", backend.endUserId("V2002A"));
        await("the owners list", () -> screen().contains("Wash Nord\n45.00 EUR"));
    }

    @Test
    public void ownerShowsItsVouchersNewestFirstThroughTheSavedFilters() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Sudwash"));
        // Index 2 is the third owner row in the order the list shows.
        clickRow(R.id.rv_owners, 2, R.id.lt_owner);
        await("Blue Bay Wash's vouchers", () -> voucherNumbers().equals("[130301]"));
        assertTrue(screen().contains("Vouchers of Blue Bay Wash"));

        shadowOf(activity).clickMenuItem(R.id.menu_filter_vouchers);
        // The three filter switches are turned off, and the positive button saves each one as
        // false.
        for (int id : new int[]{R.id.sw_filter_sum_zero, R.id.sw_filter_expired, R.id.sw_filter_deactivated}) {
            ((SwitchCompat) dialog().findViewById(id)).setChecked(false);
        }
        press(DialogInterface.BUTTON_POSITIVE);
        for (String filter : new String[]{"show_zero_sum_vouchers", "show_expired_vouchers", "show_deactivated_vouchers"}) {
            assertFalse(filter, App.instance.sharedPreferences.getBoolean(filter, true));
        }
        // This owner's only voucher has a zero balance, so the filtered list is empty.
        await("the reload without the zero balance voucher", () -> voucherNumbers().equals("[]"));

        // Wash Nord without its expired voucher, newest activation first; Sudwash without the deactivated one.
        back();
        clickRow(R.id.rv_owners, 0, R.id.lt_owner);
        await("Wash Nord's vouchers", () -> voucherNumbers().equals("[100102, 100101]"));
        back();
        clickRow(R.id.rv_owners, 1, R.id.lt_owner);
        await("Sudwash's vouchers", () -> voucherNumbers().equals("[120201]"));
    }

    @Test
    public void mapIconOpensTheMapsAppOrTellsThereIsNoLink() {
        // A resolver registered for the package-bound maps intent lets the app find the maps app
        // on this phone.
        String link = "https://maps.google.com/?q=53.5511,9.9937";
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.google.android.apps.maps");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.apps.maps";
        app.activityInfo.name = "Maps";
        signedIn("u1001");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(maps, app);
        await("the owners list", () -> screen().contains("Sudwash"));

        clickRow(R.id.rv_owners, 0, R.id.lt_google_maps);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());

        // The second owner has no maps link, so a toast appears instead of an intent.
        clickRow(R.id.rv_owners, 1, R.id.lt_google_maps);
        assertEquals("No Google Maps information for this car wash", toast());
    }

    private void back() {
        activity.onBackPressed();
        await("the owners list", () -> screen().contains("Sudwash"));
    }

    private void pull() {
        ((RefreshLayout) activity.findViewById(R.id.lt_swipe_refresh)).autoRefresh();
        settle(1500);
    }

    private int count(String request) {
        return (int) backend.requests().stream().filter(request::equals).count();
    }

    private String voucherNumbers() {
        View list = activity.findViewById(R.id.rv_transactions);
        // "no list" stands apart from "[]", so a wait for an empty list does not pass before the
        // voucher screen appears.
        if (list == null) return "no list";
        List<String> numbers = new ArrayList<>();
        for (String text : texts(list)) {
            // "Voucher #" is 9 characters long, so substring(9, 15) takes the six digits after it.
            // For example, "Voucher #130301 (...)" gives "130301".
            if (text.startsWith("Voucher #")) numbers.add(text.substring(9, 15));
        }
        return numbers.toString();
    }

    private List<String> cached() {
        List<String> cards = new ArrayList<>();
        // The table is read through Room's open helper rather than the app's queries; a null end
        // user prints as "null".
        try (Cursor cursor = AppDatabase.instance.getOpenHelper().getWritableDatabase()
                .query("SELECT card_id, end_user_id FROM cards ORDER BY card_id")) {
            while (cursor.moveToNext()) cards.add(cursor.getString(0) + "/" + cursor.getString(1));
        }
        return cards;
    }
}
