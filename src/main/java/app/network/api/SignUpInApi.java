package app.network.api;

import app.network.model.SignUpInResponse;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * API interface for user sign-up and sign-in operations.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/signupin} - Sign-up or sign-in the device</li>
 * </ul>
 * 
 * <h3>Response ({@link SignUpInResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code sign_up_in_result} - Result code of the operation</li>
 *   <li>{@code fcm_topic} - Firebase Cloud Messaging topic for notifications</li>
 * </ul>
 * 
 * @see SignUpInResponse for response structure
 */
public interface SignUpInApi {
    /**
     * Signs up or signs in the device with the backend system.
     * 
     * @return response indicating sign-up/sign-in result and FCM topic
     */
    @GET("mobileapi/v1/enduser/signupin")
    Call<SignUpInResponse> signUpIn();
}
