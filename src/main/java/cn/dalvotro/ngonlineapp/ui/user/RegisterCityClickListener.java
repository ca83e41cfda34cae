/*
 * Click handler for the register screen's city field. It hides the keyboard and opens the city
 * picker only after city data is ready.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;
import android.widget.Toast;

class RegisterCityClickListener implements View.OnClickListener {

    RegisterCityClickListener(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // cityLoaded is a static flag set by RegisterHandler on message 2. Before that, a click
        // only shows a wait toast.
        if (ActivityRegister.cityLoaded) {
            activity.showCityPicker();
        } else
            Toast.makeText(activity, "正在初始化数据，请等待...", Toast.LENGTH_SHORT).show();
    }
}
