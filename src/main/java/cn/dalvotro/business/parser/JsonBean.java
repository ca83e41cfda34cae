/*
 * Holds a named entry with a list of nested city entries, each carrying its own name and a list of
 * area strings. getPickerViewText returns the top-level name, which is the text the picker
 * library's IPickerViewData contract asks for.
 */
package cn.dalvotro.business.parser;

import java.util.List;

public class JsonBean implements com.bigkoo.pickerview.model.IPickerViewData {

	private String name;
	private List<CityBean> city;

	public static class CityBean {
		private String name;
		private List<String> area;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<String> getArea() {
			return area;
		}

		public void setArea(List<String> area) {
			this.area = area;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityBean> getCityList() {
		return city;
	}

	public void setCityList(List<CityBean> cityList) {
		this.city = cityList;
	}

	@Override
	public String getPickerViewText() {
		return this.name;
	}
}
