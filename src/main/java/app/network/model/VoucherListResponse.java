package app.network.model;

import com.google.gson.annotations.SerializedName;

import app.voucher.model.ApiResponse;
import app.voucher.model.VoucherCard;

import java.util.List;

/**
 * Response model for voucher-related API calls that return a list of
 * {@link VoucherCard} objects.
 * 
 * <h3>API Endpoints:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/info} - Get user vouchers</li>
 *   <li>POST {@code mobileapi/v1/enduser/vouchers/attachtoenduser} - Attach vouchers</li>
 * </ul>
 * 
 * <h3>Response Fields:</h3>
 * <ul>
 *   <li>{@code result} - Boolean indicating success (true) or failure (false)</li>
 *   <li>{@code error} - ApiResponse object with detailed error information (if failed)</li>
 *   <li>{@code cards} - List of VoucherCard objects with voucher details</li>
 * </ul>
 * 
 * @see VoucherCardResponse for single card responses (different structure)
 * @see VoucherCard for the card data structure
 * @see ApiResponse for error details
 */
public class VoucherListResponse {

    /**
     * Read from "result"; Gson leaves it false when the key is absent.
     */
    @SerializedName("result")
    private boolean success;

    @SerializedName("error")
    private ApiResponse error;

    /**
     * Null, not empty, when the server omits "cards"; check before iterating.
     */
    @SerializedName("cards")
    private List<VoucherCard> cards;

    /**
     * Returns the parsed list itself, so caller changes affect this response.
     */
    public List<VoucherCard> getCards() {
        return cards;
    }

    public ApiResponse getError() {
        return error;
    }

    public boolean getSuccess() {
        return success;
    }
}
