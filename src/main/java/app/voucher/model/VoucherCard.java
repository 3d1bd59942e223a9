/*
 * Voucher card that serves both as the Gson model of the server's card JSON and as a Room entity
 * in the voucher_owners table, with each field using the same name for its JSON key and its
 * column. The card id is the primary key and also carries a unique index, while end_user_id has a
 * non-unique index for lookups by owner. Every field has a public setter and getter. Several
 * getters turn missing values into fixed defaults, so what callers read can differ from what the
 * server sent.
 */
package app.voucher.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "voucher_owners", indices = {
        @Index(value = "card_id", unique = true),
        @Index(value = "end_user_id", unique = false)})
public class VoucherCard {
    // Must be non-null, and with the unique index on the same column a second card with the same
    // id cannot sit beside the first.
    @SerializedName("card_id")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "card_id")
    private String cardId;

    // Compared with the userId given to the attach callback to decide which cards belong to that
    // user; the index is not unique because one user can own many cards.
    @SerializedName("end_user_id")
    @ColumnInfo(name = "end_user_id")
    private String endUserId;

    @SerializedName("user_email")
    @ColumnInfo(name = "user_email")
    private String userEmail;

    // Boxed so a missing card number stays null until getCardNo replaces it.
    @SerializedName("card_no")
    @ColumnInfo(name = "card_no")
    private Integer cardNo;

    @SerializedName("card_date")
    @ColumnInfo(name = "card_date")
    private String cardDate;

    @SerializedName("card_activefromdate")
    @ColumnInfo(name = "card_activefromdate")
    private String activeFromDate;

    // A primitive, so a missing user_id reads as 0; points and pointsBalance behave the same way.
    @SerializedName("user_id")
    @ColumnInfo(name = "user_id")
    private int userId;

    @SerializedName("user_name")
    @ColumnInfo(name = "user_name")
    private String userName;

    @SerializedName("points")
    @ColumnInfo(name = "points")
    private int points;

    @SerializedName("points_balance")
    @ColumnInfo(name = "points_balance")
    private int pointsBalance;

    @SerializedName("logo")
    @ColumnInfo(name = "logo")
    private String logo;

    // Primitive flags, so each one missing from the JSON reads as false.
    @SerializedName("is_active")
    @ColumnInfo(name = "is_active")
    private boolean active;

    @SerializedName("date_expired")
    @ColumnInfo(name = "date_expired")
    private String dateExpired;

    @SerializedName("is_expired")
    @ColumnInfo(name = "is_expired")
    private boolean expired;

    @SerializedName("is_gift")
    @ColumnInfo(name = "is_gift")
    private boolean gift;

    @SerializedName("is_deleted")
    @ColumnInfo(name = "is_deleted")
    private boolean deleted;

    @SerializedName("valuta")
    @ColumnInfo(name = "valuta")
    private String valuta;

    @SerializedName("valuta_divider")
    @ColumnInfo(name = "valuta_divider")
    private Integer valutaDivider;

    @SerializedName("valuta_format")
    @ColumnInfo(name = "valuta_format")
    private String valutaFormat;

    @SerializedName("google_maps")
    @ColumnInfo(name = "google_maps")
    private String googleMaps;

    public void setValutaDivider(Integer valutaDivider) {
        this.valutaDivider = valutaDivider;
    }

    public void setValutaFormat(String valutaFormat) {
        this.valutaFormat = valutaFormat;
    }

    public void setDateExpired(String dateExpired) {
        this.dateExpired = dateExpired;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEndUserId(String endUserId) {
        this.endUserId = endUserId;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setGoogleMaps(String googleMaps) {
        this.googleMaps = googleMaps;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPointsBalance(int pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getActiveFromDate() {
        // Null and empty both give the placeholder No date, and getCardDate follows the same rule.
        if (activeFromDate == null || activeFromDate.isEmpty()) {
            return "No date";
        }

        return activeFromDate;
    }

    public String getCardId() {
        return cardId;
    }

    public Integer getCardNo() {
        if (cardNo == null) {
            // A missing number returns the fixed value 99999999 instead of null, so callers that
            // unbox the result do not get null.
            return 99999999;
        }
        return cardNo;
    }

    public String getCardDate() {
        if (cardDate == null || cardDate.isEmpty()) {
            return "No date";
        }
        return cardDate;
    }

    public String getValuta() {
        if (valuta == null) {
            // Only null is replaced with the fixed text xx.; an empty label is returned as it is.
            return "xx.";
        }
        return valuta;
    }

    public Integer getValutaDivider() {
        // Zero is treated like null so the result can serve as a divisor; a card stored with 0
        // divides its amounts by 100.
        if (valutaDivider == null || valutaDivider == 0) {
            return 100;
        }
        return valutaDivider;
    }

    public String getValutaFormat() {
        // Same rule as the other currency models: the format needs both % and f, otherwise %.2f is
        // used.
        if (valutaFormat == null || valutaFormat.isEmpty()
                || !valutaFormat.contains("%")
                || !valutaFormat.contains("f")) {
            return "%.2f";
        }
        return valutaFormat;
    }

    public String getDateExpired() {
        return dateExpired;
    }

    public String getEndUserId() {
        return endUserId;
    }

    public String getLogo() {
        return logo;
    }

    public String getGoogleMaps() {
        return googleMaps;
    }

    public int getPoints() {
        return points;
    }

    public int getPointsBalance() {
        return pointsBalance;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        // A missing user name reads as an empty string rather than a placeholder text.
        if (userName == null) {
            return "";
        }
        return userName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isGift() {
        return gift;
    }

    public void setActiveFromDate(String activeFromDate) {
        this.activeFromDate = activeFromDate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(Integer cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public void setValuta(String valuta) {
        this.valuta = valuta;
    }
}
