/*
 * Binds VoucherCard entries to card rows. Each row shows a heading built from the card number and
 * date, the nominal value and remaining balance in the card's currency format, the activation and
 * expiry dates, a gift marker, and an overlay for deactivated or expired cards. The stored context
 * provides the heading's format string.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.voucher.model.VoucherCard;

import java.util.List;
import java.util.Locale;

import net.quatefen.ivan.carwashclientlite.R;

public class VoucherCardAdapter extends RecyclerView.Adapter {

    /**
     * Used only to resolve the heading format string while binding.
     */
    public Context context;

    public List<VoucherCard> cards;


    public VoucherCardAdapter(Context context, List<VoucherCard> cards, VoucherCardListener listener) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_card_item, parent, false);

        return new VoucherCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final VoucherCardHolder holder = (VoucherCardHolder) viewHolder;

        VoucherCard card = cards.get(position);

        // Deactivation takes priority over expiry: a card that is both inactive and expired shows
        // the deactivated text. The else branch hides the overlay explicitly because a recycled
        // holder may still show one from an earlier card.
        if (!card.isActive()) {
            holder.overlayLabel.setText(R.string.txt_deactivated);
            holder.overlayLabel.setVisibility(View.VISIBLE);
        } else if (card.isExpired()) {
            holder.overlayLabel.setText(R.string.txt_expired);
            holder.overlayLabel.setVisibility(View.VISIBLE);
        } else {
            holder.overlayLabel.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so rows without a gift keep the same
        // layout.
        holder.giftIcon.setVisibility(card.isGift() ? View.VISIBLE : View.INVISIBLE);
        holder.idLabel.setText(String.format(Locale.US, context.getString(R.string.cards_adapter_voucher_heading), card.getCardNo(), card.getCardDate()));
        // Both amounts are integer points divided as floats by the card's divider, then formatted
        // with the card's own pattern in the US locale. With a divider of 100 and a %.2f pattern,
        // 500 points show 5.00 and a balance of 275 shows 2.75.
        holder.nominalLabel.setText(String.format(Locale.US, card.getValutaFormat(), ((float) card.getPoints()) / card.getValutaDivider()));
        holder.balanceLabel.setText(String.format(Locale.US, card.getValutaFormat(), ((float) card.getPointsBalance()) / card.getValutaDivider()));
        // Every space becomes a line break, so a date and time separated by a space take two
        // lines.
        holder.activationDateLabel.setText(card.getActiveFromDate().replace(" ", "\n"));
        holder.expiryDateLabel.setText(card.getDateExpired());
        // Set in both cases so a recycled row doesn't keep red text from an expired card.
        holder.expiryDateLabel.setTextColor(card.isExpired() ? Color.RED : Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    public interface VoucherCardListener {
    }

    public static class VoucherCardHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView idLabel;

        public AppCompatTextView nominalLabel;

        public AppCompatTextView balanceLabel;

        public AppCompatTextView activationDateLabel;

        public AppCompatTextView expiryDateLabel;

        public AppCompatImageView giftIcon;

        public AppCompatTextView overlayLabel;

        public VoucherCardHolder(View itemView) {
            super(itemView);

            overlayLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_overlay);
            idLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_id);
            nominalLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_nominal);
            balanceLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_balance);
            activationDateLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_act_date);
            expiryDateLabel = (AppCompatTextView) itemView.findViewById(R.id.tv_exp_date);
            giftIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_gift);
        }

    }

}
