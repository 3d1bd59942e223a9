package app.network.model;

import com.google.gson.annotations.SerializedName;

import app.voucher.model.ApiResponse;

/**
 * Response model for sign-up/sign-in operations.
 * 
 * <h3>API Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/signupin} - Sign up or sign in device</li>
 * </ul>
 * 
 * <h3>Response Fields:</h3>
 * <ul>
 *   <li>{@code result} - Boolean indicating success (true) or failure (false)</li>
 *   <li>{@code error} - ApiResponse object with detailed error information (if failed)</li>
 *   <li>{@code sign_up_in_result} - Result code of the operation</li>
 *   <li>{@code fcm_topic} - Firebase Cloud Messaging topic for push notifications</li>
 * </ul>
 * 
 * @see ApiResponse for error details
 */
public class SignUpInResponse {

    @SerializedName("result")
    private boolean success;

    @SerializedName("error")
    private ApiResponse error;

    /**
     * A primitive int: a missing "sign_up_in_result" reads as 0, indistinguishable from an
     * explicit 0.
     */
    @SerializedName("sign_up_in_result")
    private int signUpInResult;

    /**
     * Null when no topic is sent; check before use.
     */
    @SerializedName("fcm_topic")
    private String fcmTopic;

    public ApiResponse getError() {
        return error;
    }

    public String getFcmTopic() {
        return fcmTopic;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getSignUpInResult() {
        return signUpInResult;
    }
}
