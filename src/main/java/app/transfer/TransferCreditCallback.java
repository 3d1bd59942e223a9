package app.transfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

import app.device.NetworkErrorChecker;
import app.network.model.DeviceResponse;
import app.ui.dialog.AlertDialogs;
import app.voucher.model.ApiResponse;
import app.voucher.model.DeviceConfig;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.components.LayoutNamePrice;
import net.quatefen.ivan.carwashclientlite.components.ProgButton;
import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the device-info request. Every path clears loadStarted first. Only a non-null body
 * with no API error and a true success flag reaches the panel setup at the end; every other path
 * shows its dialogs and returns.
 */
public class TransferCreditCallback implements Callback<DeviceResponse> {

    private static final String BASE_SERVER_IMAGE_URL = "https://cdn.carwash.example/images/new/";

    public final TransferCredit fragment;

    public TransferCreditCallback(TransferCredit fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFailure(Call<DeviceResponse> call, Throwable t) {

        TransferCredit fragment = this.fragment;

        // Reset the loading flag.
        fragment.loadStarted = false;

        // Nothing to report if the request was cancelled.
        if (fragment.vouchersRequest.isCanceled()) {
            return;
        }

        // Hide the progress spinner and report the failure.
        fragment.setLoading(false);
        AppDialogs.showError(fragment.getContext(),
                fragment.getString(R.string.failed_get_dev_info),
                t.getMessage());

        // Is this a network error? Display a dialog to warn about this.
        boolean isNetworkError = NetworkErrorChecker.isNetworkError(t);
        // Network errors return here, so the update-required dialog and the generic error dialog
        // never stack on top of the retry dialog.
        if (isNetworkError) {
            AppDialogs.showNetworkErrorDialog(fragment.getContext(),
                    R.style.CustomAlertDialog,
                    fragment.getString(R.string.show_network_error_dialog_negative_button_back),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The positive button retries with the same deviceId, and the negative
                            // button leaves the screen. Any other button only dismisses.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Retry loading the device info.
                                TransferCredit target = TransferCreditCallback.this.fragment;
                                target.loadDevice(target.devId);
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                TransferCredit.navigateBack(TransferCreditCallback.this.fragment);
                            }
                        }
                    });
            return;
        }

        // Was it an error of obsolete API version? Show a message then.
        if (t instanceof ApiVersionException) {
            // The update dialog is kept on the fragment. Later failures reuse it and call show()
            // only when it is not already showing, so repeated failures do not open several
            // copies.
            if (fragment.dialog == null) {
                fragment.dialog = AlertDialogs.createUpdateRequiredDialog(fragment.getContext(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    AppDialogs.openUpdatePage(TransferCreditCallback.this.fragment.getContext());
                                }
                                // Either button leaves the screen. The positive button also opens
                                // the update page first.
                                TransferCredit.navigateBack(TransferCreditCallback.this.fragment);
                            }
                        });
            } else if (!fragment.dialog.isShowing()) {
                fragment.dialog.show();
            }
        } else {
            // There was an unknown error. Print to log, and show a dialog window.
            FirebaseCrashlytics.getInstance().log("E/TAG: Transfer Fragment" + t.getMessage());
            String errorHeading = fragment.getContext().getString(R.string.unknown_error_heading);
            String errorContent = fragment.getContext().getString(R.string.error_get_device_info_content);
            AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                    errorHeading, errorContent, new TransferDialogDismissListener(fragment));
        }

    }

    @Override
    public void onResponse(Call<DeviceResponse> call, Response<DeviceResponse> response) {

        DeviceResponse body;
        String errorHeading, errorContent, errorContentBody;

        // Reset the loading flag.
        fragment.loadStarted = false;

        // Hide the progress spinner.
        fragment.setLoading(false);

        // Failures are checked in order: null body, API error, then success flag false. Each one
        // shows its dialog and returns before any view is touched.
        if (response.isSuccessful()) {

            String errorHeader = fragment.getString(R.string.err_get_dev_info);

            if (response.body() == null) {
                AppDialogs.showError(fragment.getContext(),
                        errorHeader,
                        "Response body is null.");
                errorHeading = fragment.getString(R.string.unknown_error_heading);
                errorContent = fragment.getString(R.string.error_get_device_info_content);
                AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                        errorHeading, errorContent, new TransferDialogDismissListener(fragment));
                return;
            }

            body = response.body();
            ApiResponse apiError = body.getError();
            if (apiError != null) {

                // Codes 50 and 51 get their own dialogs without the short message. Any other code
                // shows the text from getErrorText followed by the generic dialog.
                if (apiError.getCode() == 50) {
                    errorHeading = fragment.getString(R.string.error_dlg_heading_unregistered_device);
                    errorContent = fragment.getString(R.string.error_dlg_content_unregistered_device);
                    AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                            errorHeading, errorContent, new TransferDialogDismissListener(fragment));
                } else if (apiError.getCode() == 51) { // Device deleted.
                    errorHeading = fragment.getString(R.string.device_is_deleted_heading);
                    errorContent = fragment.getString(R.string.device_is_deleted_content);
                    AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                            errorHeading, errorContent, new TransferDialogDismissListener(fragment));
                } else {
                    errorContentBody = AppDialogs.getErrorMessage(fragment.getContext(), apiError);
                    AppDialogs.showError(fragment.getContext(),
                            errorHeader,
                            errorContentBody);
                    errorHeading = fragment.getString(R.string.unknown_error_heading);
                    errorContent = fragment.getString(R.string.error_get_device_info_content);
                    AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                            errorHeading, errorContent, new TransferDialogDismissListener(fragment));
                }
                return;

            } else {
                if (response.body().getSuccess()) {
                    fragment.deviceConfig = response.body().getDevice();
                } else {
                    AppDialogs.showError(fragment.getContext(), errorHeader,
                            "Response result is false.");
                    String fallbackHeading = fragment.getString(R.string.unknown_error_heading);
                    String fallbackContent = fragment.getString(R.string.error_get_device_info_content);
                    AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                            fallbackHeading, fallbackContent, new TransferDialogDismissListener(fragment));
                    return;
                }

            }

        } else {
            // There was an HTTP error.
            if (response.raw().code() == 401) { // HTTP_UNAUTHORIZED
                AppDialogs.showError(App.getAppContext(),
                        fragment.getString(R.string.msg_need_to_sign_in),
                        "");
                AppDialogs.updateActivity(fragment.getActivity(), true);
                return;
            }

            errorContentBody = response.raw().message();
            AppDialogs.showError(fragment.getContext(),
                    fragment.getString(R.string.http_err_get_dev_info),
                    errorContentBody);
            errorHeading = fragment.getString(R.string.unknown_error_heading);
            errorContent = fragment.getString(R.string.error_get_device_info_content);
            AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                    errorHeading, errorContent, new TransferDialogDismissListener(fragment));
            return;
        }

        // Time to load all device-specific settings (program count, price,
        // colors, background image, etc.)...

        // First load the background image so the device panel is visible.
        DeviceConfig info = fragment.deviceConfig;

        // A null logo is concatenated as the text "null", so a request is still made.
        String backgroundUrl = BASE_SERVER_IMAGE_URL + info.getLogo();

        TransferCreditImageTarget backgroundTarget =
                new TransferCreditImageTarget(fragment);
        // Keep a strong reference to the target while the image loads;
        // the target removes itself when done.
        fragment.pendingImageTargets.add(backgroundTarget);
        // The target is added to pendingImageTargets before into() starts the load, so a callback
        // delivered at once still finds an entry to remove.
        RequestCreator backgroundRequest = Picasso.get().load(backgroundUrl);
        backgroundRequest.resize(360, 690);
        backgroundRequest.centerInside();
        backgroundRequest.onlyScaleDown();
        backgroundRequest.error(R.drawable.fon_01);
        backgroundRequest.into(backgroundTarget);

        // Cache button-on drawable before setting programs.
        String buttonOnURL = BASE_SERVER_IMAGE_URL + info.getButtonOn();

        // This target stores onDrawable and calls updateButtonBackgrounds, which reaches buttons
        // no matter whether they are created before or after the load ends.
        TransferBackgroundTarget onTarget = new TransferBackgroundTarget(fragment);

        fragment.pendingImageTargets.add(onTarget);
        RequestCreator onRequest = Picasso.get().load(buttonOnURL);
        onRequest.resizeDimen(R.dimen.btn_prog_max_height,
                R.dimen.btn_prog_max_height);
        onRequest.centerInside();
        onRequest.onlyScaleDown();
        onRequest.error(R.drawable.button_on);
        onRequest.into(onTarget);

        // Load image from URL.
        String buttonOffURL = BASE_SERVER_IMAGE_URL + info.getButtonOff();

        // The loop below copies offDrawable to new buttons only if this load has already finished.
        // Otherwise this target's updateButtonBackgrounds call updates them later.
        TransferChargeTarget offTarget = new TransferChargeTarget(fragment);

        fragment.pendingImageTargets.add(offTarget);
        RequestCreator offRequest = Picasso.get().load(buttonOffURL);
        offRequest.resizeDimen(R.dimen.btn_prog_max_height, R.dimen.btn_prog_max_height);
        offRequest.centerInside();
        offRequest.onlyScaleDown();
        offRequest.error(R.drawable.button_off);
        offRequest.into(offTarget);

        fragment.loadImageInto(fragment.sendButton,
                info.getButtonSend(), R.drawable.btn_charge_ripple,
                R.dimen.btn_send_width, R.dimen.btn_send_height,
                info.getButtonSendRippleColor());
        fragment.loadImageInto(fragment.decButton,
                info.getButtonDecSum(), R.drawable.btn_minus_ripple,
                R.dimen.btn_change_sum_width, R.dimen.btn_change_sum_height,
                info.getButtonDecSumRippleColor());
        fragment.loadImageInto(fragment.incButton,
                info.getButtonIncSum(), R.drawable.btn_plus_ripple,
                R.dimen.btn_change_sum_width, R.dimen.btn_change_sum_height,
                info.getButtonIncSumRippleColor());

        // Refresh the sum text.
        fragment.updateSumText();

        Context context = fragment.getContext();

        // Construct background for LCD panel.
        Drawable lcd = fragment.getResources().getDrawable(R.drawable.lcd); // Default.
        // The expected format is "start:end:radius". For example, "#000000:#333333:8" gives an 8
        // dp radius, which is 24 px at density 3. A null string, a missing field or a bad colour
        // or number leaves the default lcd drawable in place.
        try {
            // Fields: start color, end color, corner radius (dp).
            String[] colors = info.getColorDisplay().split(":");
            int lcdStart = Color.parseColor(colors[0]);
            int lcdEnd = Color.parseColor(colors[1]);
            int r = Integer.parseInt(colors[2]);
            GradientDrawable lcdGradient = new GradientDrawable();
            lcdGradient.setShape(GradientDrawable.RECTANGLE);
            lcdGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            lcdGradient.setColors(new int[]{ lcdStart, lcdEnd });
            // Convert the corner radius from dp to pixels.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            lcdGradient.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    r, metrics));
            lcd = lcdGradient;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        fragment.lcdLayout.setBackground(lcd);

        // Construct background for button panel.
        Context panelContext = fragment.getContext();

        // Set the default background.
        Drawable defaultBackground =
                fragment.getResources().getDrawable(R.drawable.bk_rounded_corners_prog_layout);
        // The expected format is "fill:stroke:radius:text", for example
        // "#202020:#FFFFFF:12:#FFFFFF". Any parse failure keeps the rounded-corners resource.
        try {
            // Fields: fill color, stroke color, corner radius (dp), text color.
            String[] colors = info.getColorPrograms().split(":");
            int startColor = Color.parseColor(colors[0]);
            int strokeColor = Color.parseColor(colors[1]);

            // This one drawable instance becomes the background of every row, so its state is
            // shared by all rows.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(startColor);
            shape.setStroke(
                    panelContext.getResources().getDimensionPixelSize(
                    R.dimen.stroke_width), strokeColor);

            DisplayMetrics metrics = panelContext.getResources().getDisplayMetrics();

            int strokeRadius = Integer.parseInt(colors[2]);

            // Convert the corner radius from dp to pixels.
            shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    strokeRadius, metrics));

            defaultBackground = shape;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // The fourth field is the caption and price text colour. No string, fewer than four fields,
        // or a bad colour, keeps white.
        int textColor = Color.WHITE;
        try {
            // Get text color.
            String[] buttonColors = info.getColorPrograms().split(":");
            textColor = Color.parseColor(buttonColors[3]);
        } catch (Throwable ex) {
            // Just use default.
        }


        // Remove all previously generated views.
        fragment.buttons.clear();
        // These lists are cleared together with the rows. This keeps buttons and textViews
        // matching the rows built below, which TextSizeAdjustRunnable relies on.
        fragment.textViews.clear();
        fragment.keyboardLayout.removeAllViews();

        // Now, for each program, add a button entry in the keyboard layout.
        // Use even weight sum for each row.
        fragment.keyboardLayout.setWeightSum(Math.max(info.getPrograms().size(), 3));


        // Each entry is "name:price", with the price in minor units. For example, "Foam:150" with
        // divider 100 and format "%.2f" shows 1.50.
        for (int i = 0; i < info.getPrograms().size(); i++) {

            String[] program = info.getPrograms().get(i).split(":");

            LayoutInflater inflater = fragment.getLayoutInflater();

            // Create a children tree for the item row.
            View itemRow = inflater.inflate(
                    R.layout.row_prog_item, fragment.keyboardLayout, false);

            // First set the background for a row item.
            itemRow.setBackground(defaultBackground);

            // Parse the name and price.
            int pricePayed = 0;
            // The price is the second field, if it is a number.
            if (program.length >= 2) {
                // A missing or non-numeric price leaves pricePayed at 0.
                boolean isNumber = false;
                try {
                    Integer.parseInt(program[1]);
                    isNumber = true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (isNumber) {
                    pricePayed = Integer.parseInt(program[1]);
                }
            }

            // * Actual programming button. *
            ProgButton button = itemRow.findViewById(R.id.btn_prog);
            // Set checked change listener.
            button.setOnCheckedChangeListener(fragment);
            button.setPrice(pricePayed);
            // Assign off background (prefetched) if available.
            if (fragment.offDrawable != null) {
                // If the off image has not loaded yet, the layout's own background stays.
                // TransferChargeTarget replaces it once the load ends.
                button.setBackground(fragment.offDrawable);
            }

            // Insert into buttons list.
            fragment.buttons.add(button);

            // * Name of a program with price. *
            LayoutNamePrice textPriceLayout = itemRow.findViewById(R.id.lt_name_price);

            // Assign the button to be triggered on clicking.
            textPriceLayout.setProgButton(button);
            textPriceLayout.setOnClickListener(fragment.clickListener);

            // * Name's text field. *
            AppCompatTextView captionView = itemRow.findViewById(R.id.tv_prog_name);
            // Set custom color.
            captionView.setTextColor(textColor);

            // split() yields zero fields only for entries made purely of colons, such as ":" or
            // "::". An empty entry gives one empty name.
            if (program.length >= 1) {
                captionView.setText(program[0]);
            } else {
                captionView.setText("No name entered.");
            }

            // Hide the caption until all captions have been measured; then the
            // smallest text size is applied to all of them and they are shown.
            captionView.setVisibility(View.INVISIBLE);
            // And save the reference to the view.
            fragment.textViews.add(captionView);

            // Each row posts exactly one runnable. The runnable that brings the count up to the
            // program count applies the shared size.
            captionView.post(new TextSizeAdjustRunnable(fragment, captionView, info));

            // Float division is used, so a divider of 0 prints Infinity instead of throwing.
            AppCompatTextView priceView = itemRow.findViewById(R.id.tv_prog_price);
            priceView.setTextColor(textColor);

            // Format the price with the device's currency format.
            priceView.setText(String.format(Locale.US,
                    info.getValutaFormat(),
                    (float) pricePayed / info.getValutaDivider()));

            fragment.keyboardLayout.addView(itemRow);
        }

        // Assign the click listener to the send button.
        fragment.sendButton.setOnClickListener(new TransferSendClickListener(fragment, info));

        // Show the device panel.
        fragment.devPanel.setVisibility(View.VISIBLE);
    }
}
