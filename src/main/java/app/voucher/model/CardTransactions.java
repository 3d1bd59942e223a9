/*
 * Gson model for one card's entry in the transaction history: the card's identity and date, its
 * currency settings and its list of transactions. The currency getters replace missing or unusable
 * values with defaults, so callers can format amounts without checks.
 */
package app.voucher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardTransactions {

    @SerializedName("card_id")
    private String cardId;

    @SerializedName("card_no")
    private int cardNo;

    @SerializedName("card_date")
    private String cardDate;

    @SerializedName("owner_name")
    private String ownerName;

    @SerializedName("valuta")
    private String valuta;

    @SerializedName("valuta_format")
    private String valutaFormat;

    @SerializedName("valuta_divider")
    private Integer valutaDivider;

    @SerializedName("transactions")
    private List<VoucherTransaction> transactions;

    public String getCardDate() {
        return cardDate;
    }

    public int getCardNo() {
        return cardNo;
    }

    public List<VoucherTransaction> getTransactions() {
        return transactions;
    }

    public Integer getValutaDivider() {
        // A null or zero divider becomes 100, so dividing points by the result never divides by
        // zero.
        if (valutaDivider == null || valutaDivider == 0) {
            return 100;
        }
        return valutaDivider;
    }

    public String getValutaFormat() {
        // A format needs both a % and an f somewhere in it; an empty string or a bare %d falls
        // back to %.2f.
        if (valutaFormat == null || valutaFormat.isEmpty()
                || !valutaFormat.contains("%")
                || !valutaFormat.contains("f")) {
            return "%.2f";
        }
        return valutaFormat;
    }
}
