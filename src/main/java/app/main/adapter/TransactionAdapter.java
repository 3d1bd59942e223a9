/*
 * Shows Booking entries one per row: the booking's date plus four text fields copied as they are
 * into the row's labels. Only the date is transformed, through one formatter shared by every bind.
 */
package app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Booking;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import net.quatefen.ivan.carwashclientlite.R;

public class TransactionAdapter extends RecyclerView.Adapter {

    /**
     * A single formatter per adapter, reused on each bind. HH is the 24-hour clock, so 3 PM shows
     * as 15. The US locale fixes the formatting conventions instead of following the device
     * locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Indexed directly by onBindViewHolder and counted by getItemCount; the adapter keeps no copy.
     */
    public List<Booking> transactions;


    public TransactionAdapter(Context context, List<Booking> transactions) {
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_transaction_item, parent, false);

        return new TransactionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final TransactionHolder holder = (TransactionHolder) viewHolder;

        Booking transaction = transactions.get(position);

        // Every label is set on every bind, so a recycled holder never keeps text from an earlier
        // booking. Fields go by position, not by label name: title to pointsLabel, note to
        // voucherLabel, description to targetObjectLabel, and status to targetCellLabel.
        holder.transactionDateLabel.setText(dateFormat.format(transaction.date));
        holder.pointsLabel.setText(transaction.title);
        holder.voucherLabel.setText(transaction.note);
        holder.targetObjectLabel.setText(transaction.description);
        holder.targetCellLabel.setText(transaction.status);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }


    public static class TransactionHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView transactionDateLabel;

        public AppCompatTextView pointsLabel;

        public AppCompatTextView voucherLabel;

        public AppCompatTextView targetObjectLabel;

        public AppCompatTextView targetCellLabel;


        /**
         * Looks up its five labels once at creation, so binding only sets text.
         */
        public TransactionHolder(View itemView) {
            super(itemView);

            transactionDateLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_transaction_date);
            pointsLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_points);
            voucherLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_from_voucher);
            targetObjectLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_target_obj);
            targetCellLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_target_cell);
        }
    }

}
