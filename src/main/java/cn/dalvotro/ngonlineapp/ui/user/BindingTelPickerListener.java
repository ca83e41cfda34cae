/*
 * Turns a picker selection into a province and city name. o1 indexes the owner's provinces and o2
 * the city list kept for that province, while o3 is ignored. Both names go to the owner's province
 * and city fields and are shown in cityText as "province - city".
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import cn.dalvotro.business.parser.JsonBean;

import java.util.ArrayList;

class BindingTelPickerListener
        implements OnOptionsSelectListener {
    final ActivityBindingTel owner;

    BindingTelPickerListener(ActivityBindingTel owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionsSelect(int o1, int o2, int o3, View v) {
        String text = "";
        String provinceName = "";
        String cityName = "";
        // An empty list leaves its part blank. With no cities, the text becomes "provinceName - ".
        if (owner.provinces.size() > 0) {
            provinceName = ((JsonBean)owner.provinces.get(o1)).getPickerViewText();
        }
        // cities holds one list per province, so o1=2, o2=0 takes the first city of the third
        // province.
        if (owner.cities.size() > 0 && ((ArrayList)owner.cities.get(o1)).size() > 0) {
            cityName = (String)((ArrayList)owner.cities.get(o1)).get(o2);
        }
        text = provinceName + " - " + cityName;
        owner.province = provinceName;
        owner.city = cityName;
        owner.cityText.setText(text);
    }
}
