package app.network.api;

import app.network.model.VoucherCardResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * API interface for retrieving campaign information.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/campaign/id/{campaignId}} - Get campaign details</li>
 * </ul>
 * 
 * <h3>Response ({@link VoucherCardResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code card} - Campaign details wrapped as VoucherCard</li>
 * </ul>
 * 
 * @see VoucherCardResponse for response structure
 */
public interface CampaignApi {
    /**
     * Retrieves details for a specific campaign by its ID.
     * 
     * @param campaignId the campaign identifier
     * @return response with campaign details (as VoucherCard)
     */
    @GET("mobileapi/v1/enduser/campaign/id/{campaignId}")
    Call<VoucherCardResponse> getCampaign(@Path("campaignId") String campaignId);
}
