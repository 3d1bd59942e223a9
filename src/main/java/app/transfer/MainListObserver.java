package app.transfer;

import androidx.lifecycle.Observer;

import java.util.List;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;
import app.voucher.model.GroupedSum;
import app.voucher.model.VoucherCard;

/**
 * Rebuilds the grouped sums from the full card list on every emission. Both collections are
 * cleared first so that groups from an earlier list do not remain.
 */
public final class MainListObserver implements Observer {
    public final MainFragment fragment;

    public MainListObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        MainFragment fragment = this.fragment;
        List list = (List) obj;
        list.size();
        fragment.updateHint(list.size());
        fragment.ownerById.clear();
        fragment.owners.clear();
        // group the cards and sum up the points of the counted ones per group
        for (VoucherCard card : (List<VoucherCard>) list) {
            GroupedSum group;
            if (fragment.ownerById.containsKey(card.getUserId())) {
                group = fragment.ownerById.get(card.getUserId());
            } else {
                group = new GroupedSum(card.getUserId(), card.getUserName(), card.getLogo());
                fragment.ownerById.put(card.getUserId(), group);
            }
            group.cards.add(card);
            if (card.isActive() && !card.isExpired()) {
                int currentSum = group.points;
                group.points = card.getPointsBalance() + currentSum;
            }
        }
        // The list order follows the iteration order of ownerById.values(). The adapter is
        // notified only after the whole list is rebuilt.
        fragment.owners.addAll(fragment.ownerById.values());
        fragment.ownersAdapter.notifyDataSetChanged();
    }
}
