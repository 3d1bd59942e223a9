package app.network.api;

import app.network.model.VoucherAttachRequest;
import app.network.model.VoucherListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * API interface for attaching vouchers to an end-user account.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>POST {@code mobileapi/v1/enduser/vouchers/attachtoenduser} - Attach vouchers</li>
 * </ul>
 * 
 * <h3>Request Body ({@link VoucherAttachRequest}):</h3>
 * <ul>
 *   <li>{@code cards} - Array of voucher codes/numbers to attach</li>
 * </ul>
 * 
 * <h3>Response ({@link VoucherListResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code cards} - List of vouchers</li>
 * </ul>
 * 
 * @see VoucherAttachRequest for request parameters
 * @see VoucherListResponse for response structure
 */
public interface AttachVoucherApi {
    /**
     * Attaches one or more vouchers to the current end-user's account.
     * 
     * @param request request containing array of voucher numbers to attach
     * @return response with list of vouchers
     */
    @POST("mobileapi/v1/enduser/vouchers/attachtoenduser")
    Call<VoucherListResponse> attachVoucher(@Body VoucherAttachRequest request);
}
