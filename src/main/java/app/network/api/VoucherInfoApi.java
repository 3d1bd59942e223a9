package app.network.api;

import app.network.model.VoucherListResponse;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * API interface for retrieving end-user voucher information.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/info} - Get user vouchers</li>
 * </ul>
 * 
 * <h3>Response ({@link VoucherListResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code cards} - List of vouchers</li>
 * </ul>
 * 
 * @see VoucherListResponse for response structure
 */
public interface VoucherInfoApi {
    /**
     * Retrieves the vouchers of the current end-user.
     * 
     * @return response with list of vouchers
     */
    @GET("mobileapi/v1/enduser/vouchers/info")
    Call<VoucherListResponse> getVoucherInfo();
}
