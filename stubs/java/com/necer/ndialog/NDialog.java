// Stand-in for NDialog (com.necer.ndialog): no registry serves it. A small working replacement:
// create(INPUT) builds an input dialog (a text above an EditText, and two buttons) on the support
// library's AlertDialog; the buttons report onClick(text, 0) for negative and (text, 1) for
// positive to the input listener.
package com.necer.ndialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NDialog {
    public static final int INPUT = 200;

    public interface OnInputListener {
        void onClick(String inputText, int which);
    }

    private final Context context;
    private String title;
    private String inputHintText;
    private String inputText;
    private String positiveButtonText = "OK";
    private String negativeButtonText = "Cancel";
    private int inputHintTextColor;
    private int inputTextColor;
    private int inputTextSize;
    private int inputType;
    private int inputLineColor;
    private int positiveTextColor;
    private int negativeTextColor;
    private OnInputListener onInputListener;

    public NDialog(Context context) {
        this.context = context;
    }

    public NDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NDialog setInputHintText(String text) {
        this.inputHintText = text;
        return this;
    }

    public NDialog setInputText(String text) {
        this.inputText = text;
        return this;
    }

    public NDialog setPositiveButtonText(String text) {
        this.positiveButtonText = text;
        return this;
    }

    public NDialog setNegativeButtonText(String text) {
        this.negativeButtonText = text;
        return this;
    }

    public NDialog setInputHintTextColor(int color) {
        this.inputHintTextColor = color;
        return this;
    }

    public NDialog setInputTextColor(int color) {
        this.inputTextColor = color;
        return this;
    }

    public NDialog setInputTextSize(int sp) {
        this.inputTextSize = sp;
        return this;
    }

    public NDialog setInputType(int type) {
        this.inputType = type;
        return this;
    }

    public NDialog setInputLineColor(int color) {
        this.inputLineColor = color;
        return this;
    }

    public NDialog setPositiveTextColor(int color) {
        this.positiveTextColor = color;
        return this;
    }

    public NDialog setNegativeTextColor(int color) {
        this.negativeTextColor = color;
        return this;
    }

    public NDialog setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
        return this;
    }

    public AlertDialog create(int type) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            content.addView(titleView);
        }
        final EditText input = type == INPUT ? new EditText(context) : null;
        if (input != null) {
            if (inputHintText != null) {
                input.setHint(inputHintText);
            }
            if (inputText != null) {
                input.setText(inputText);
            }
            if (inputHintTextColor != 0) {
                input.setHintTextColor(inputHintTextColor);
            }
            if (inputTextColor != 0) {
                input.setTextColor(inputTextColor);
            }
            if (inputTextSize > 0) {
                input.setTextSize(TypedValue.COMPLEX_UNIT_SP, inputTextSize);
            }
            if (inputType != 0) {
                input.setInputType(inputType);
            }
            if (inputLineColor != 0 && input.getBackground() != null) {
                input.getBackground().setColorFilter(inputLineColor, PorterDuff.Mode.SRC_ATOP);
            }
            content.addView(input);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        report(input, 1);
                    }
                })
                .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        report(input, 0);
                    }
                })
                .create();
        if (positiveTextColor != 0 || negativeTextColor != 0) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positive != null && positiveTextColor != 0) {
                        positive.setTextColor(positiveTextColor);
                    }
                    Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negative != null && negativeTextColor != 0) {
                        negative.setTextColor(negativeTextColor);
                    }
                }
            });
        }
        return dialog;
    }

    private void report(EditText input, int which) {
        if (onInputListener != null) {
            onInputListener.onClick(input != null ? input.getText().toString() : "", which);
        }
    }
}
