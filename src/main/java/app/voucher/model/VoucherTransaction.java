/*
 * Gson model for one entry in a card's transaction history: a date string, object and cell names,
 * a cell id and an int points amount. The transactions callback parses the date with the pattern
 * yyyy-MM-dd HH:mm:ss and divides the points by the card's currency divider for display.
 */
package app.voucher.model;

import com.google.gson.annotations.SerializedName;

public class VoucherTransaction {
    @SerializedName("date")
    private String date;

    @SerializedName("object_name")
    private String objectName;

    @SerializedName("cell_name")
    private String cellName;

    @SerializedName("cell_id")
    private String cellId;

    /**
     * A primitive, so a missing points value reads as 0.
     */
    @SerializedName("points")
    private int points;

    public String getCellName() {
        return cellName;
    }

    public String getDate() {
        return date;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getPoints() {
        return points;
    }
}
