/*
 * Option-picker callback for the register screen. It turns the chosen province and city indexes
 * into the display text "province - city" and stores the province name in inviteCode and the city
 * name in referrerCode.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

class CityPickerListener implements OnOptionsSelectListener {
    CityPickerListener(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String province = "";
        String city = "";

        // Each part stays an empty string when its list is empty. With no data at all, the view
        // shows just " - ".
        if (activity.cities.size() > 0)
            province = activity.cities.get(options1).getPickerViewText();

        // The outer size check runs before cityNames.get(options1), so an empty outer list is
        // never indexed.
        if (activity.cityNames.size() > 0
                && activity.cityNames.get(options1).size() > 0)
            city = activity.cityNames.get(options1).get(options2);

        String tx = province + " - " + city;

        activity.inviteCode = province;
        activity.referrerCode = city;

        activity.cityView.setText(tx);
    }

}
