package app.network.model;

import com.google.gson.annotations.SerializedName;

import app.voucher.model.ApiResponse;
import app.voucher.model.VoucherCard;

import java.util.List;

/**
 * Response model for loading credit points to a device.
 * 
 * <h3>API Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/device/{devId}/load_points/{points}} - Load credit to device</li>
 * </ul>
 * 
 * <h3>Response Fields:</h3>
 * <ul>
 *   <li>{@code result} - Boolean indicating success (true) or failure (false)</li>
 *   <li>{@code error} - ApiResponse object with detailed error information (if failed)</li>
 *   <li>{@code error_points} - Error code for points loading</li>
 *   <li>{@code cards} - List of VoucherCard objects</li>
 * </ul>
 * 
 * @see VoucherCard for the card data structure
 * @see ApiResponse for general error details
 */
public class LoadPointsResponse {

    @SerializedName("result")
    private boolean success;

    @SerializedName("error")
    private ApiResponse error;

    /**
     * Null when "cards" is absent.
     */
    @SerializedName("cards")
    private List<VoucherCard> cards;

    /**
     * A points-specific code beside "error"; as a primitive it reads 0 when missing, same as an
     * explicit 0.
     */
    @SerializedName("error_points")
    private int errorPoints;

    public List<VoucherCard> getCards() {
        return cards;
    }

    public ApiResponse getError() {
        return error;
    }

    public int getErrorPoints() {
        return errorPoints;
    }

    public boolean getSuccess() {
        return success;
    }
}
