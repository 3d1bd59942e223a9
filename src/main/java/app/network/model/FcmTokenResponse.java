package app.network.model;

import com.google.gson.annotations.SerializedName;

import app.voucher.model.ApiResponse;

/**
 * Response model for FCM token registration API calls.
 * 
 * <h3>API Endpoint:</h3>
 * <ul>
 *   <li>POST {@code mobileapi/v1/enduser/fcmtoken} - Register/update FCM token</li>
 * </ul>
 * 
 * <h3>Response Fields:</h3>
 * <ul>
 *   <li>{@code result} - Boolean indicating success (true) or failure (false)</li>
 *   <li>{@code error} - ApiResponse object with detailed error information (if failed)</li>
 * </ul>
 * 
 * @see FcmTokenRequest for the request model
 * @see ApiResponse for error details
 */
public class FcmTokenResponse {

    /**
     * Gson fills this from "result"; a missing key leaves it false, so an absent result reads as
     * failure.
     */
    @SerializedName("result")
    private boolean success;

    /**
     * Null when the server omits "error".
     */
    @SerializedName("error")
    private ApiResponse error;

    public ApiResponse getError() {
        return error;
    }

    public boolean getSuccess() {
        return success;
    }
}
