/*
 * Navigation directions for the transfer-credit to main-fragment action. Callers put voucherId,
 * campaignId, device and transferredSumData into values, and getArguments copies them into a
 * Bundle. getActionId returns the fixed action id. Typed getters cast the stored objects, and
 * equals, hashCode and toString compare, mix and print the four values.
 */
package app.transfer;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.models.TransferToMainDataModel;

public class TransferCreditToMainAction implements androidx.navigation.NavDirections {
    /**
     * Values are stored as untyped objects keyed by name; the getters cast on read, so a wrong
     * type put here fails only when read or bundled.
     */
    public final HashMap values = new HashMap();

    public TransferCreditToMainAction() {
    }

    public TransferCreditToMainAction(EmptyHolder emptyHolder) {
        this();
    }

    /**
     * A fresh Bundle is built on each call from the current contents of values.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each of the four keys is always written; an absent value becomes an explicit null entry.
        if (values.containsKey("voucherId")) {
            bundle.putString("voucherId", (String) values.get("voucherId"));
        } else {
            bundle.putString("voucherId", null);
        }
        if (values.containsKey("campaignId")) {
            bundle.putString("campaignId", (String) values.get("campaignId"));
        } else {
            bundle.putString("campaignId", null);
        }
        if (values.containsKey("device")) {
            bundle.putString("device", (String) values.get("device"));
        } else {
            bundle.putString("device", null);
        }
        if (values.containsKey("transferredSumData")) {
            TransferToMainDataModel transferredSumData = (TransferToMainDataModel) values.get("transferredSumData");
            // The type check is on the declared class, not the value. If TransferToMainDataModel
            // is Parcelable, or the value is null, it goes in with putParcelable, since casting
            // null succeeds. Otherwise Serializable is tried, and a type implementing neither
            // throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(TransferToMainDataModel.class) || transferredSumData == null) {
                bundle.putParcelable("transferredSumData", Parcelable.class.cast(transferredSumData));
            } else if (Serializable.class.isAssignableFrom(TransferToMainDataModel.class)) {
                bundle.putSerializable("transferredSumData", Serializable.class.cast(transferredSumData));
            } else {
                throw new UnsupportedOperationException(TransferToMainDataModel.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent transferredSumData is stored as a null Serializable entry.
            bundle.putSerializable("transferredSumData", null);
        }
        return bundle;
    }

    public String getVoucherId() {
        return (String) values.get("voucherId");
    }

    public String getCampaignId() {
        return (String) values.get("campaignId");
    }

    public String getDevice() {
        return (String) values.get("device");
    }

    public TransferToMainDataModel getTransferredSumData() {
        return (TransferToMainDataModel) values.get("transferredSumData");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        TransferCreditToMainAction that = (TransferCreditToMainAction) object;

        // Key presence is compared before the value, so a key stored as null differs from a
        // missing key; the same pair of checks repeats for each of the four keys.
        if (values.containsKey("voucherId") != that.values.containsKey("voucherId")) {
            return false;
        }
        if (getVoucherId() != null ? !getVoucherId().equals(that.getVoucherId()) : that.getVoucherId() != null) {
            return false;
        }
        if (values.containsKey("campaignId") != that.values.containsKey("campaignId")) {
            return false;
        }
        if (getCampaignId() != null ? !getCampaignId().equals(that.getCampaignId()) : that.getCampaignId() != null) {
            return false;
        }
        if (values.containsKey("device") != that.values.containsKey("device")) {
            return false;
        }
        if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
            return false;
        }
        if (values.containsKey("transferredSumData") != that.values.containsKey("transferredSumData")) {
            return false;
        }
        if (getTransferredSumData() != null ? !getTransferredSumData().equals(that.getTransferredSumData()) : that.getTransferredSumData() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getVoucherId() != null ? getVoucherId().hashCode() : 0);
        result = 31 * result + (getCampaignId() != null ? getCampaignId().hashCode() : 0);
        result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
        result = 31 * result + (getTransferredSumData() != null ? getTransferredSumData().hashCode() : 0);
        // The action id is mixed in last; with no values set, the first four steps give 31^4 =
        // 923521, so the hash is 28629151 plus the action id.
        result = 31 * result + R.id.action_transferCredit_to_mainFragment;
        return result;
    }

    @Override
    public String toString() {
        return "ActionTransferCreditToMainFragment(actionId=" + R.id.action_transferCredit_to_mainFragment + "){" +
                "voucherId=" + getVoucherId() +
                ", campaignId=" + getCampaignId() +
                ", device=" + getDevice() +
                ", transferredSumData=" + getTransferredSumData() +
                "}";
    }

    /**
     * Returns the same action id regardless of what values holds.
     */
    @Override
    public int getActionId() {
        return R.id.action_transferCredit_to_mainFragment;
    }
}
