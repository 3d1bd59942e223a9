package app.network.model;

import com.google.gson.annotations.SerializedName;

import app.voucher.model.ApiResponse;
import app.voucher.model.VoucherCard;

/**
 * Response model for voucher/campaign API calls that return a single card.
 * 
 * <h3>API Endpoints:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/campaign/id/{campaignId}} - Get campaign</li>
 *   <li>GET {@code mobileapi/v1/enduser/voucher/id/{cardId}} - Get voucher by ID</li>
 * </ul>
 * 
 * <h3>Response Fields:</h3>
 * <ul>
 *   <li>{@code result} - Boolean indicating success (true) or failure (false)</li>
 *   <li>{@code error} - ApiResponse object with detailed error information (if failed)</li>
 *   <li>{@code card} - The VoucherCard object</li>
 * </ul>
 * 
 * <p><b>Note:</b> This differs from {@link VoucherListResponse} which uses
 * a "cards" array to represent multiple vouchers.</p>
 * 
 * @see VoucherListResponse for responses containing multiple cards
 * @see VoucherCard for the card data structure
 * @see ApiResponse for error details
 */
public class VoucherCardResponse {

    /**
     * Mapped from "result"; Gson leaves the primitive false when the key is missing.
     */
    @SerializedName("result")
    private boolean success;

    @SerializedName("error")
    private ApiResponse error;

    /**
     * A single object under "card", not the "cards" array of list responses; null when the key is
     * absent.
     */
    @SerializedName("card")
    private VoucherCard card;

    public VoucherCard getCard() {
        return card;
    }

    public ApiResponse getError() {
        return error;
    }

    public boolean getSuccess() {
        return success;
    }
}
