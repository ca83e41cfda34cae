/*
 * Asks for date ranges without parameters and stores the dates_list array of the response as
 * DateRange objects. getPath picks either a static JSON file on the test server or the live API
 * path, depending on useTestServer.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DarkModeDatesRequest extends ApiRequest {
  private DateRange dateRange;
  public List<DateRange> darkModeDates;
  @Override
  public void applyResponse(JSONObject json) {
      JSONArray array = json.optJSONArray("dates_list");
      DateRange range = this.dateRange;
      this.darkModeDates = DateRange.parseList(array);
  }
  @Override
  public JSONObject buildParams() throws Exception {
      JSONObject json = new JSONObject();

      return json;
  }

  @Override
  public String getPath() {
      if (useTestServer) {
          return String.format("%s/ngo/getDarkModeDates.json",testBaseUrl);
      } else {
          return String.format("%s/api/v1.0/my/get_dark_mode_dates",baseUrl);
      }
  }

}
