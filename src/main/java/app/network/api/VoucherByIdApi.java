package app.network.api;

import app.network.model.VoucherCardResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * API interface for retrieving voucher information by card ID.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/voucher/id/{cardId}} - Get voucher details</li>
 * </ul>
 * 
 * <h3>Response ({@link VoucherCardResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code card} - Voucher details</li>
 * </ul>
 * 
 * @see VoucherCardResponse for response structure
 */
public interface VoucherByIdApi {
    /**
     * Retrieves details for a specific voucher by its card ID.
     * 
     * @param cardId the card identifier
     * @return response with voucher details
     */
    @GET("mobileapi/v1/enduser/voucher/id/{cardId}")
    Call<VoucherCardResponse> getVoucher(@Path("cardId") String cardId);
}
