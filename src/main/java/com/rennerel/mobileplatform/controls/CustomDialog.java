package com.rennerel.mobileplatform.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The update dialog: title, message and two buttons, which toogleView() turns into a download
 * progress bar in place.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private LinearLayout content;
        private LinearLayout buttons;
        private ProgressBar progress;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(title);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad);
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            progress.setVisibility(View.GONE);
            content.addView(progress);
            buttons = new LinearLayout(context);
            addButton(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            addButton(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            content.addView(buttons);
            dialog.setContentView(content);
            return dialog;
        }

        private void addButton(CustomDialog dialog, String text, DialogInterface.OnClickListener listener, int which) {
            if (text == null) return;
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClick(dialog, which);
            });
            buttons.addView(button);
        }

        /** The download progress bar of the dialog made by create(). */
        public ProgressBar getProgress() {
            return progress;
        }

        /** Hides the buttons and shows the progress bar (or back). */
        public void toogleView() {
            boolean downloading = progress.getVisibility() != View.VISIBLE;
            progress.setVisibility(downloading ? View.VISIBLE : View.GONE);
            buttons.setVisibility(downloading ? View.GONE : View.VISIBLE);
        }
    }
}
