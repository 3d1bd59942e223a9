package app.network.api;

import app.network.model.LoadPointsResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * API interface for loading credit points onto a device.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/device/{devId}/load_points/{points}} - Load points</li>
 * </ul>
 * 
 * <h3>Response ({@link LoadPointsResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code cards} - Voucher information</li>
 *   <li>{@code error_points} - Error code for points loading</li>
 * </ul>
 * 
 * @see LoadPointsResponse for response structure
 */
public interface LoadPointsApi {
    /**
     * Loads credit points onto a specific device.
     * 
     * @param customerDeviceId the device ID
     * @param points the number of points to load
     * @return response containing voucher information
     */
    @GET("mobileapi/v1/enduser/vouchers/device/{devId}/load_points/{points}")
    Call<LoadPointsResponse> loadPoints(@Path("devId") String customerDeviceId, @Path("points") int points);
}
