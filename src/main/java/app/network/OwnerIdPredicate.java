/*
 * Matches voucher cards whose card ID equals the stored owner ID; a non-card argument throws
 * ClassCastException.
 */
package app.network;

import java.util.function.Predicate;

import app.voucher.model.VoucherCard;

public final class OwnerIdPredicate implements Predicate {
    public final String ownerId;

    @Override
    public final boolean test(Object o) {
        String ownerId = this.ownerId;
        return ((VoucherCard) o).getCardId().equals(ownerId);
    }

    public OwnerIdPredicate(String ownerId) {
        this.ownerId = ownerId;
    }
}
