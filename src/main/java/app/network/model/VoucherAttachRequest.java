package app.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request model for attaching vouchers to an end-user account.
 * 
 * <h3>API Endpoint:</h3>
 * <ul>
 *   <li>POST {@code mobileapi/v1/enduser/vouchers/attachtoenduser} - Attach vouchers</li>
 * </ul>
 * 
 * <h3>Request Format:</h3>
 * <pre>
 * {
 *   "cards": ["voucher_number_1", "voucher_number_2", ...]
 * }
 * </pre>
 * 
 * @see VoucherListResponse for the response model
 */
public class VoucherAttachRequest {

    @SerializedName("cards")
    private String[] cards;

    /**
     * The array is stored as passed, not copied, so later changes to it alter the serialized
     * "cards" body.
     */
    public VoucherAttachRequest(String[] cards) {
        this.cards = cards;
    }
}
