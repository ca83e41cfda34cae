/*
 * Builds and shows a custom message dialog in two stages. builder inflates the layout, hides both
 * buttons and the divider, and creates a title-less Dialog with a transparent background. The
 * setters then fill in the message and buttons and record which buttons were given. show reveals
 * only the buttons that were set, shows the divider only when both are, and falls back to a single
 * closing button when neither is. builder must run before any setter or show, because they all use
 * the views and the dialog it creates.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;

/**
 * Centred message box with up to two buttons side by side. Use it as
 * {@code new ConfirmDialog(ctx).builder().setMessage(..).setPositiveButton(..).show()}; a button
 * runs its listener and then closes the dialog.
 */
public class ConfirmDialog {

    private final Context context;
    Dialog dialog;
    private TextView messageText;
    private TextView negativeButton;
    private TextView positiveButton;
    private View buttonDivider;
    private boolean hasPositive;
    private boolean hasNegative;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_confirm_dialog, null);
        messageText = (TextView) view.findViewById(R.id.txt_confirm_msg);
        negativeButton = (TextView) view.findViewById(R.id.btn_confirm_neg);
        positiveButton = (TextView) view.findViewById(R.id.btn_confirm_pos);
        buttonDivider = view.findViewById(R.id.img_confirm_line);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // With the window background transparent, only the layout's own drawing shows, not the
        // dialog's default frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 85% of the screen width.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // For example, a display 1080 pixels wide gives (int)(1080 * 0.85) = 918 pixels, and the
        // height wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        // show reads this flag to decide what to reveal, so setting the text alone would leave the
        // button hidden.
        hasPositive = true;
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new WrappingDismissClickListener(this, listener));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        hasNegative = true;
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new DelegatingDismissClickListener(this, listener));
        return this;
    }

    public void show() {
        // Without any button an OK button only closes the dialog.
        if (!hasPositive && !hasNegative) {
            positiveButton.setText("确定");
            positiveButton.setOnClickListener(new DialogDismissClickListener(this));
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (hasPositive) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
        }
        // The divider only separates two buttons, so it stays hidden when just one of them is
        // shown.
        if (hasPositive && hasNegative) {
            buttonDivider.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }
}
