package app.network.api;

import app.network.model.TransactionListResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * API interface for retrieving voucher transaction history.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/transactions} - Get transaction history</li>
 * </ul>
 * 
 * <h3>Response ({@link TransactionListResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code cards} - List of transactions grouped by card</li>
 * </ul>
 * 
 * @see TransactionListResponse for response structure
 * @see app.voucher.model.CardTransactions for transaction details
 */
public interface VoucherTransactionsApi {
    /**
     * Retrieves transaction history for the current end-user.
     * 
     * @param ownerId owner ID sent as the {@code ownerId} query parameter
     * @return response with transaction history grouped by voucher card
     */
    @GET("mobileapi/v1/enduser/vouchers/transactions")
    Call<TransactionListResponse> getTransactions(@Query("ownerId") Integer ownerId);
}
