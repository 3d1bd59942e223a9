package app.transfer;

import java.util.Comparator;

import app.voucher.model.VoucherCard;

/**
 * Sorts vouchers by activation date in descending order.
 */
public final class DescendingByNameComparator implements Comparator<VoucherCard> {

    public static final DescendingByNameComparator INSTANCE = new DescendingByNameComparator();

    @Override
    public final int compare(VoucherCard a, VoucherCard b) {

        // The dates are compared as strings, so the order is newest first only when text order
        // matches time order, as with year-first formats. A null date throws.
        String nameA = a.getActiveFromDate();
        String nameB = b.getActiveFromDate();

        int comparison;
        // Reversed comparison gives descending order.
        comparison = nameB.compareTo(nameA);

        return comparison;
    }

}
