/*
 * Navigation directions from the QR scan screen to the main screen. They carry up to four
 * arguments in a HashMap keyed by argument name. getArguments turns the map into a Bundle for the
 * navigation action, and the getters read the map directly. equals, hashCode and toString are
 * built from the same four values. The map starts empty and no setters are shown, so values reach
 * it only through the public arguments field.
 */
package app.transfer;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.models.TransferToMainDataModel;

public class QRCodeScanToMainAction implements androidx.navigation.NavDirections {
    /**
     * The keys are voucherId, campaignId, device and transferredSumData. The getters cast on read,
     * so a value of the wrong type fails with ClassCastException when it is read, not when it is
     * stored.
     */
    public final HashMap arguments;

    public QRCodeScanToMainAction() {
        this.arguments = new HashMap();
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_QRCodeScanFragment_to_mainFragment;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        // Each of the four keys is written to the Bundle even when the map lacks it, with a null
        // value, so the receiving side sees every key present.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("voucherId")) {
            bundle.putString("voucherId", (String) this.arguments.get("voucherId"));
        } else {
            bundle.putString("voucherId", null);
        }
        if (this.arguments.containsKey("campaignId")) {
            bundle.putString("campaignId", (String) this.arguments.get("campaignId"));
        } else {
            bundle.putString("campaignId", null);
        }
        if (this.arguments.containsKey("device")) {
            bundle.putString("device", (String) this.arguments.get("device"));
        } else {
            bundle.putString("device", null);
        }
        if (this.arguments.containsKey("transferredSumData")) {
            TransferToMainDataModel transferToMainDataModel = (TransferToMainDataModel) this.arguments.get("transferredSumData");
            // This class check picks the Bundle method for transferredSumData. It uses
            // putParcelable when TransferToMainDataModel implements Parcelable or the stored value
            // is null, and putSerializable when the class only implements Serializable. Otherwise
            // it throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(TransferToMainDataModel.class) || transferToMainDataModel == null) {
                bundle.putParcelable("transferredSumData", Parcelable.class.cast(transferToMainDataModel));
            } else if (Serializable.class.isAssignableFrom(TransferToMainDataModel.class)) {
                bundle.putSerializable("transferredSumData", Serializable.class.cast(transferToMainDataModel));
            } else {
                throw new UnsupportedOperationException(TransferToMainDataModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent transferredSumData is still written, as a null Serializable entry.
            bundle.putSerializable("transferredSumData", null);
        }
        return bundle;
    }

    public String getCampaignId() {
        return (String) this.arguments.get("campaignId");
    }

    public String getDevice() {
        return (String) this.arguments.get("device");
    }

    public TransferToMainDataModel getTransferredSumData() {
        return (TransferToMainDataModel) this.arguments.get("transferredSumData");
    }

    public String getVoucherId() {
        return (String) this.arguments.get("voucherId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || QRCodeScanToMainAction.class != obj.getClass()) {
            return false;
        }
        QRCodeScanToMainAction that = (QRCodeScanToMainAction) obj;
        // Each key is compared twice: first whether both maps contain it, then the values. An
        // action whose map holds voucherId mapped to null is therefore unequal to one with no
        // voucherId, although getVoucherId() returns null for both.
        if (this.arguments.containsKey("voucherId") != that.arguments.containsKey("voucherId")) {
            return false;
        }
        if (getVoucherId() == null ? that.getVoucherId() != null : !getVoucherId().equals(that.getVoucherId())) {
            return false;
        }
        if (this.arguments.containsKey("campaignId") != that.arguments.containsKey("campaignId")) {
            return false;
        }
        if (getCampaignId() == null ? that.getCampaignId() != null : !getCampaignId().equals(that.getCampaignId())) {
            return false;
        }
        if (this.arguments.containsKey("device") != that.arguments.containsKey("device")) {
            return false;
        }
        if (getDevice() == null ? that.getDevice() != null : !getDevice().equals(that.getDevice())) {
            return false;
        }
        if (this.arguments.containsKey("transferredSumData") != that.arguments.containsKey("transferredSumData")) {
            return false;
        }
        if (getTransferredSumData() == null ? that.getTransferredSumData() != null : !getTransferredSumData().equals(that.getTransferredSumData())) {
            return false;
        }
        return true;
    }

    /**
     * The hash equals (v + 31)*31^4 + c*31^3 + d*31^2 + t*31 + getActionId(), where v, c, d and t
     * are each value's hashCode, or 0 when null. With only voucherId "a" set (hashCode 97), the
     * first term is 128*923521 = 118210688.
     */
    public int hashCode() {
        // Only values are hashed, so those two actions hash alike, which equals permits. With all
        // four values null the result is ((((31*31)*31)*31)*31) = 28629151 plus getActionId().
        return ((((((((((getVoucherId() != null ? getVoucherId().hashCode() : 0) + 31) * 31) + (getCampaignId() != null ? getCampaignId().hashCode() : 0)) * 31) + (getDevice() != null ? getDevice().hashCode() : 0)) * 31) + (getTransferredSumData() != null ? getTransferredSumData().hashCode() : 0)) * 31) + getActionId());
    }

    public String toString() {
        return "ActionQRCodeScanFragmentToMainFragment(actionId=" + getActionId() + "){voucherId=" + getVoucherId() + ", campaignId=" + getCampaignId() + ", device=" + getDevice() + ", transferredSumData=" + getTransferredSumData() + "}";
    }

    /**
     * Delegates to the no-argument constructor, so the map starts empty, and the EmptyHolder
     * argument is not read.
     */
    public QRCodeScanToMainAction(EmptyHolder emptyHolder) {
        this();
    }
}
