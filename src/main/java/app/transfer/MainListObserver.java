package app.transfer;

import java.util.List;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;
import app.voucher.model.GroupedSum;
import app.voucher.model.VoucherCard;

/**
 * Rebuilds the grouped sums from the full card list on every emission. Both collections are
 * cleared first so that groups from an earlier list do not remain.
 */
public final class MainListObserver implements f.p.p {
    public final MainFragment fragment;

    public MainListObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // f.p.p
    public final void a(Object obj) {
        MainFragment fragment = this.fragment;
        List list = (List) obj;
        list.size();
        fragment.updateItemCount(list.size());
        fragment.groupedSums.clear();
        fragment.groupedSumList.clear();
        // group the cards and sum up the points of the counted ones per group
        for (VoucherCard card : (List<VoucherCard>) list) {
            GroupedSum group;
            if (fragment.groupedSums.containsKey(card.getGroupId())) {
                group = fragment.groupedSums.get(card.getGroupId());
            } else {
                group = new GroupedSum(card.getGroupId(), card.getGroupName(), card.getGroupInfo());
                fragment.groupedSums.put(card.getGroupId(), group);
            }
            group.cards.add(card);
            if (card.isActive() && !card.isBlocked()) {
                int currentSum = group.sum;
                group.sum = card.getPointsBalance() + currentSum;
            }
        }
        // The list order follows the iteration order of groupedSums.values(). The adapter is
        // notified only after the whole list is rebuilt.
        fragment.groupedSumList.addAll(fragment.groupedSums.values());
        fragment.adapter.a.b();
    }
}
