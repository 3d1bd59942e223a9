/*
 * Carries the main screen's four optional arguments (voucherId, campaignId, device and
 * transferredSumData) in a raw map, and converts them to and from an Android Bundle. fromBundle
 * and toBundle both turn a missing entry into null. The map itself still tells an absent key from
 * a key mapped to null, and equals follows that difference. Getters cast values straight out of
 * the map, so a value of the wrong type, put in through the public map or a constructor, fails
 * with ClassCastException when read.
 */
package app.transfer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;

import net.quatefen.ivan.carwashclientlite.models.TransferToMainDataModel;

@SuppressWarnings("unchecked")
public class MainFragmentArgs {
    public final HashMap values = new HashMap();

    public MainFragmentArgs() {
    }

    public MainFragmentArgs(HashMap argumentsMap) {
        // Copies the caller's entries into this object's own map, so later changes to argumentsMap
        // are not seen here. The values themselves are shared.
        values.putAll(argumentsMap);
    }

    /**
     * The second parameter is ignored; this behaves exactly like the one-argument constructor.
     */
    public MainFragmentArgs(HashMap argumentsMap, EmptyHolder emptyHolder) {
        this(argumentsMap);
    }

    @NonNull
    public static MainFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MainFragmentArgs __result = new MainFragmentArgs();
        // The bundle needs this class's loader to rebuild a TransferToMainDataModel stored as
        // Parcelable or Serializable.
        bundle.setClassLoader(MainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("voucherId")) {
            String voucherId;
            voucherId = bundle.getString("voucherId");
            __result.values.put("voucherId", voucherId);
        } else {
            // Every key ends up in the map, null when the bundle lacks it, so args from fromBundle
            // always hold all four keys.
            __result.values.put("voucherId", null);
        }
        if (bundle.containsKey("campaignId")) {
            String campaignId;
            campaignId = bundle.getString("campaignId");
            __result.values.put("campaignId", campaignId);
        } else {
            __result.values.put("campaignId", null);
        }
        if (bundle.containsKey("device")) {
            String device;
            device = bundle.getString("device");
            __result.values.put("device", device);
        } else {
            __result.values.put("device", null);
        }
        if (bundle.containsKey("transferredSumData")) {
            TransferToMainDataModel transferredSumData;
            // This tests the declared class, not the stored value, so it gives the same result on
            // every call. The exception is thrown only when TransferToMainDataModel implements
            // neither interface.
            if (Parcelable.class.isAssignableFrom(TransferToMainDataModel.class)
                    || Serializable.class.isAssignableFrom(TransferToMainDataModel.class)) {
                transferredSumData = (TransferToMainDataModel) bundle.get("transferredSumData");
            } else {
                throw new UnsupportedOperationException(TransferToMainDataModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.values.put("transferredSumData", transferredSumData);
        } else {
            __result.values.put("transferredSumData", null);
        }
        return __result;
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public String getVoucherId() {
        return (String) values.get("voucherId");
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public String getCampaignId() {
        return (String) values.get("campaignId");
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public String getDevice() {
        return (String) values.get("device");
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public TransferToMainDataModel getTransferredSumData() {
        return (TransferToMainDataModel) values.get("transferredSumData");
    }

    @Override
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MainFragmentArgs that = (MainFragmentArgs) object;
        // Two args are equal only when each key is either present in both or absent in both, and
        // each pair of values is equal or both null.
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

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (values.containsKey("voucherId")) {
            String voucherId = (String) values.get("voucherId");
            __result.putString("voucherId", voucherId);
        } else {
            // Missing keys are written as null, so the resulting bundle always holds all four
            // keys, and fromBundle of it yields a map with every key present.
            __result.putString("voucherId", null);
        }
        if (values.containsKey("campaignId")) {
            String campaignId = (String) values.get("campaignId");
            __result.putString("campaignId", campaignId);
        } else {
            __result.putString("campaignId", null);
        }
        if (values.containsKey("device")) {
            String device = (String) values.get("device");
            __result.putString("device", device);
        } else {
            __result.putString("device", null);
        }
        if (values.containsKey("transferredSumData")) {
            TransferToMainDataModel transferredSumData = (TransferToMainDataModel) values.get("transferredSumData");
            // A null value takes the Parcelable path whatever the class implements. A missing key
            // goes through putSerializable with null instead, and both read back as null.
            if (Parcelable.class.isAssignableFrom(TransferToMainDataModel.class) || transferredSumData == null) {
                __result.putParcelable("transferredSumData", Parcelable.class.cast(transferredSumData));
            } else if (Serializable.class.isAssignableFrom(TransferToMainDataModel.class)) {
                __result.putSerializable("transferredSumData", Serializable.class.cast(transferredSumData));
            } else {
                throw new UnsupportedOperationException(TransferToMainDataModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.putSerializable("transferredSumData", null);
        }
        return __result;
    }

    @Override
    public int hashCode() {
        // Only values are hashed, through the getters, so an absent key and a null value hash
        // alike. new MainFragmentArgs() and fromBundle of an empty bundle both give 923521 (31 to
        // the fourth power), yet they are not equal.
        int result = 1;
        result = 31 * result + (getVoucherId() != null ? getVoucherId().hashCode() : 0);
        result = 31 * result + (getCampaignId() != null ? getCampaignId().hashCode() : 0);
        result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
        result = 31 * result + (getTransferredSumData() != null ? getTransferredSumData().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Absent keys and null values both print as null.
        return "MainFragmentArgs{"
                + "voucherId=" + getVoucherId()
                + ", campaignId=" + getCampaignId()
                + ", device=" + getDevice()
                + ", transferredSumData=" + getTransferredSumData()
                + "}";
    }
}
