/*
 * Tests the transaction history screen that opens from an owner row. It checks the request sent
 * for each owner, the rows merged from all of an owner's vouchers, and the empty view. It also
 * checks pull-to-refresh when the server demands a newer app, is unreachable, or rejects the
 * sign-in. Each test signs in, opens the history through openHistory and waits for the three rows
 * before acting, because pull and rows() need the list on screen.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import backend.BackendStandIn;

public class HistoryTest extends AppTestBase {

    /**
     * Recorded requests read as method, path with query, and status. Appending an owner id and "
     * 200" gives, for example, "...ownerId=11 200" for a successful load of owner 11.
     */
    private static final String HISTORY = "GET /mobileapi/v1/enduser/vouchers/transactions?ownerId=";

    @Test
    public void historyIconListsTheOwnersTransactionsNewestFirst() {
        signedIn("u1001");
        openHistory("Wash Nord");
        // rows() reads only laid-out children of the list, so a count of three means every
        // transaction is bound and visible.
        await("the rows", () -> rows().size() == 3);
        assertTrue(backend.requests().contains(HISTORY + "11 200"));
        assertTrue(screen().startsWith("History of Wash Nord\n"));
        // The transactions of all the owner's vouchers, merged and sorted by date.
        assertEquals("[2024-03-05 18:40:00 | -10.00 EUR | Voucher #100101 (2024-01-10) | Wash Nord Hamburg | Box 2, "
                + "2024-02-01 10:15:00 | -5.00 EUR | Voucher #100101 (2024-01-10) | Wash Nord Hamburg | Box 1, "
                + "2023-07-12 07:05:00 | -12.00 EUR | Voucher #100103 (2022-06-01) | Wash Nord Hamburg | Box 1]",
                rows().toString());
        assertFalse(activity.findViewById(R.id.tv_empty_list).isShown());

        activity.onBackPressed();
        openHistory("Blue Bay Wash");
        await("the empty view", () -> activity.findViewById(R.id.tv_empty_list).isShown());
        assertTrue(backend.requests().contains(HISTORY + "13 200"));
        // Splitting on "\nPull Down" drops the refresh header texts that follow the empty text on
        // screen.
        assertEquals("History of Blue Bay Wash\nNo transactions yet", screen().split("\nPull Down")[0]);
    }

    @Test
    public void pullToRefreshReloadsAndAFailedLoadKeepsTheList() {
        signedIn("u1001");
        openHistory("Wash Nord");
        await("the rows", () -> rows().size() == 3);

        // A server that requires a newer app: the update dialog, the list stays.
        BackendStandIn.setMinAppVersion(110011);
        pull();
        await("the update dialog", () -> screen().startsWith("Update required"));
        // Dismissing with the negative button keeps the history screen, so its rows can still be
        // counted.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, rows().size());

        BackendStandIn.setMinAppVersion(null);
        pull();
        // The test waits on the request count rather than the rows, since the rows already number
        // three before the reload.
        await("the reload", () -> count(HISTORY + "11 200") == 3);
        assertEquals(3, rows().size());
        assertFalse(activity.findViewById(R.id.tv_alert).isShown());

        // No server: the failure and the offline banner, the list stays.
        backend.stop();
        pull();
        await("the failure", () -> toast() != null && toast().startsWith("Loading the history failed"));
        assertTrue(activity.findViewById(R.id.tv_alert).isShown());
        assertEquals(3, rows().size());
    }

    @Test
    public void aRejectedSignInLeadsBackToTheLogin() {
        signedIn("u1001");
        openHistory("Wash Nord");
        await("the rows", () -> rows().size() == 3);
        // Revoking every token up to the largest possible value covers the session's token, so the
        // next pull is refused.
        BackendStandIn.revokeTokensUpTo(Long.MAX_VALUE);
        pull();
        await("the login screen", () -> destination() == R.id.loginFragment);
        assertEquals("Please sign in again", toast());
    }

    private void openHistory(String owner) {
        // Owners are found by text rather than by position, and only the first row containing the
        // name gets its history icon clicked. If no row matches, nothing is clicked and the wait
        // for the history screen fails.
        await("the owners list", () -> screen().contains(owner));
        RecyclerView owners = activity.findViewById(R.id.rv_owners);
        for (int i = 0; i < owners.getAdapter().getItemCount(); i++) {
            if (texts(owners.findViewHolderForAdapterPosition(i).itemView).contains(owner)) {
                clickRow(R.id.rv_owners, i, R.id.iv_history);
                break;
            }
        }
        await("the history screen", () -> destination() == R.id.vouchersTransactionsInfoFragment);
    }

    private void pull() {
        RefreshLayout layout = activity.findViewById(R.id.lt_swipe_refresh);
        // Waiting for the None state lets an earlier refresh finish first, and the assertion
        // checks that autoRefresh actually started.
        await("the list at rest", () -> layout.getState() == RefreshState.None);
        assertTrue(layout.autoRefresh());
        settle(500);
    }

    private int count(String request) {
        // Only exact matches count, so a request for another owner or with another status is left
        // out.
        return (int) backend.requests().stream().filter(request::equals).count();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rv_transactions);
        // The null check yields an empty list until the history screen has inflated its list; each
        // row becomes its texts joined by " | ".
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return rows;
    }
}
