/*
 * Holds an owner's id, name and logo, fixed at construction, while the card list starts empty and
 * points starts at zero; both are public and mutable for callers to fill.
 */
package app.voucher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One owner on the main list: its cached cards and the summed balance of those that count.
 */
public class GroupedSum {
    public final int userId;
    public final String userName;
    public final String logo;
    public final List<VoucherCard> cards = new ArrayList<>();
    public int points;

    public GroupedSum(int userId, String userName, String logo) {
        this.userId = userId;
        this.userName = userName;
        this.logo = logo;
    }
}
