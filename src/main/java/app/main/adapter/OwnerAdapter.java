/*
 * Feeds a RecyclerView with one big card per GroupedSum. Each row shows the owner's logo loaded by
 * Picasso, the owner's name, and a points total formatted with the currency rules of that owner's
 * first card. Taps on the row body, the maps area and the history icon go through the holder to
 * the OwnerClickListener with the row's adapter position, and the caller looks the entry up in
 * owners.
 */
package app.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.voucher.model.GroupedSum;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import net.quatefen.ivan.carwashclientlite.R;

public class OwnerAdapter extends RecyclerView.Adapter {

    /**
     * Read directly on every bind and for getItemCount; the adapter keeps no copy of its own.
     */
    public List<GroupedSum> owners;
    /**
     * This strong reference keeps the listener reachable while the adapter lives, since holders
     * keep only weak references.
     */
    public OwnerClickListener listener;

    public OwnerAdapter(List<GroupedSum> owners, OwnerClickListener listener) {
        this.owners = owners;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_rv_owners_big_card_view, parent, false);

        return new OwnerHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final OwnerHolder holder = (OwnerHolder) viewHolder;

        GroupedSum owner = owners.get(position);

        String logoUrl = "https://systems.example/images/new/";
        logoUrl = logoUrl + owner.logo;

        // The image is fitted within the logo dimension resources without cropping and is never
        // enlarged when it is already smaller; a failed load shows the fallback drawable.
        RequestCreator requestLogo = Picasso.get().load(logoUrl);
        requestLogo.resizeDimen(R.dimen.iv_owner_logo_width, R.dimen.iv_owner_logo_height);
        requestLogo.centerInside();
        requestLogo.onlyScaleDown();
        requestLogo.error(R.drawable.png);
        requestLogo.into(holder.logoView, null);

        holder.ownerNameView.setText(owner.userName);
        // The first card's format and divider are used for the whole sum, so each owner needs at
        // least one card, or get(0) throws. For example, 1250 points with a divider of 100 and a
        // %.2f format show 12.50.
        holder.pointsView.setText(String.format(Locale.US, owner.cards.get(0).getValutaFormat(), ((float)owner.points)/owner.cards.get(0).getValutaDivider()));
    }

    @Override
    public int getItemCount() {
        return owners.size();
    }


    public interface OwnerClickListener {
        void onOwnerClick(int position);

        void onHistoryClick(int position);

        void onMapClick(int position);
    }

    public static class OwnerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Weak, so a holder never keeps the click listener alive by itself.
         */
        public WeakReference<OwnerClickListener> listenerRef;

        public ImageView logoView;
        public AppCompatTextView ownerNameView;
        public ImageView historyIcon;
        public AppCompatTextView pointsView;
        public View ownerLayout;

        public View mapLayout;

        public OwnerHolder(View itemView, OwnerClickListener li) {
            super(itemView);
            listenerRef = new WeakReference<>(li);

            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            ImageView mapIcon = (ImageView) itemView.findViewById(R.id.iv_google_maps);
            historyIcon = (ImageView) itemView.findViewById(R.id.iv_history);
            ownerNameView = (AppCompatTextView) itemView.findViewById(R.id.tv_owner_name);
            pointsView = (AppCompatTextView) itemView.findViewById(R.id.tv_owner_points);
            ownerLayout = itemView.findViewById(R.id.lt_owner);
            itemView.findViewById(R.id.lt_owner_info);
            mapLayout = itemView.findViewById(R.id.lt_google_maps);

            historyIcon.setOnClickListener(this);
            mapLayout.setOnClickListener(this);
            ownerLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views other than the three registered in the constructor fall through with no call.
            // getAdapterPosition gives the row's current place in the list and can be NO_POSITION
            // while an update is pending.
            switch (v.getId()) {
                case R.id.lt_owner:
                    listenerRef.get().onOwnerClick(getAdapterPosition());
                    break;
                case R.id.lt_google_maps:
                    listenerRef.get().onMapClick(getAdapterPosition());
                    break;
                case R.id.iv_history:
                    listenerRef.get().onHistoryClick(getAdapterPosition());
                    break;
            }
        }
    }

}
