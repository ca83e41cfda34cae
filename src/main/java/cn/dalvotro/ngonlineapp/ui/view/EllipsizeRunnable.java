/*
 * Shortens a title whose second line is ellipsized by keeping equal parts of its start and end
 * around "...". For example, text of 30 chars with 10 ellipsized keeps 20, giving the first 10 +
 * "..." + the last 10.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.util.Log;

class EllipsizeRunnable implements Runnable {
    final EllipsizeLayoutListener holder;

    EllipsizeRunnable(EllipsizeLayoutListener listener) {
        this.holder = listener;
    }

    @Override
    public void run() {
        if (holder.textView.getLayout() != null) {
            int ellipsisCount = holder.textView.getLayout().getEllipsisCount(1);
            // Only ellipsized text is changed. The stored textView comes from the
            // EllipsizeLayoutListener that posted this runnable.
            if (ellipsisCount > 0) {
                int textLength = holder.textView.getText().length();
                int keepLength = textLength - ellipsisCount;
                if (!(holder.textView.getText().toString().contains("》") || holder.textView.getText().toString().contains("《"))) {
                    CharSequence newText = holder.textView.getText().subSequence(0, keepLength / 2) + "..." + holder.textView.getText().subSequence(textLength - keepLength / 2, textLength);
                    holder.textView.setText(newText);
                } else {
                    CharSequence newText = holder.textView.getText().subSequence(0, keepLength / 2 - 1) + "..." + holder.textView.getText().subSequence(textLength - keepLength / 2, textLength);
                    holder.textView.setText(newText);
                }
            }
        } else {
            Log.e("error", "view.getLayout() is null");
        }
    }
}
