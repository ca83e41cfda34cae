// Stand-in for Android-PickerView (com.bigkoo.pickerview): no registry serves it. An item that
// gives the text the picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
