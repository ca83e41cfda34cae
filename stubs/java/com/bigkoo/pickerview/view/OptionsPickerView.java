// Stand-in for Android-PickerView (com.bigkoo.pickerview): no registry serves it. A small working
// replacement built on android.app.AlertDialog: show() lists the first-level options (e.g.
// provinces), the submit button moves on to the second-level options of the chosen one (e.g. its
// cities), and submitting there calls onOptionsSelect(options1, options2, 0, submitButton).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Unlike Android-PickerView, which shows both levels as linked wheels in one picker view, the stub
 * asks in two AlertDialogs in turn: the second-level list opens only once the first level is
 * submitted.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder params;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private int option1;
    private int option2;
    private AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.params = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void show() {
        option1 = 0;
        option2 = 0;
        showLevel(params.titleText, options1Items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                List<T> second = options2Items == null || option1 >= options2Items.size()
                        ? null : options2Items.get(option1);
                if (second == null || second.isEmpty()) {
                    submit();
                } else {
                    showLevel(textOf(options1Items.get(option1)), second, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            submit();
                        }
                    }, false);
                }
            }
        }, true);
    }

    private void submit() {
        if (params.optionsSelectListener != null) {
            params.optionsSelectListener.onOptionsSelect(option1, option2, 0,
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    private void showLevel(String title, List<T> items, DialogInterface.OnClickListener onSubmit, final boolean first) {
        int count = items == null ? 0 : items.size();
        CharSequence[] texts = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            texts[i] = textOf(items.get(i));
        }
        AlertDialog.Builder b = new AlertDialog.Builder(params.context)
                .setSingleChoiceItems(texts, count > 0 ? 0 : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (first) {
                            option1 = which;
                        } else {
                            option2 = which;
                        }
                    }
                })
                .setPositiveButton(params.submitText != null ? params.submitText : "OK", onSubmit)
                .setNegativeButton(params.cancelText != null ? params.cancelText : "Cancel", null);
        if (title != null) {
            b.setTitle(title);
        }
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(params.outSideCancelable);
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null && params.submitColor != 0) {
            submit.setTextColor(params.submitColor);
        }
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && params.cancelColor != 0) {
            cancel.setTextColor(params.cancelColor);
        }
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
