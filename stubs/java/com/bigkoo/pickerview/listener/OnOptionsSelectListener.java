// Stand-in for Android-PickerView (com.bigkoo.pickerview): no registry serves it. A small working
// replacement built on android.app.AlertDialog.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
