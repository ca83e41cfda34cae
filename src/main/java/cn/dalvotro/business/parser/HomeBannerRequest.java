/*
 * Fetches the course home banners and stores each object of the courseHomeBannerList array as a
 * BannerRecord. getPath picks a test-server JSON file or the live path, depending on
 * useTestServer.
 */
package cn.dalvotro.business.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.store.BannerRecord;

public class HomeBannerRequest extends ApiRequest {
  /**
   * Starts empty and is never reassigned, so it is never null. applyResponse appends, so handling
   * two responses with the same instance keeps both sets.
   */
  public List<BannerRecord> banners = new ArrayList<BannerRecord>();

  @Override
  public void applyResponse(JSONObject json) {
      JSONArray jArray = json.optJSONArray("courseHomeBannerList");
      if (jArray != null) {
          for (int i = 0; i < jArray.length(); ++i) {
              JSONObject jObject = jArray.optJSONObject(i);
              if (jObject != null) {
                  BannerRecord banner = new BannerRecord();
                  banner.fromJson(jObject);
                  this.banners.add(banner);
              }
          }
      }
  }

  @Override
  public JSONObject buildParams() throws Exception {
    JSONObject json = new JSONObject();
    return json;
  }

  @Override
  public String getPath() {
      if (useTestServer) {
          return String.format("%s/ngo/GetCourseHomeBanner.json",testBaseUrl);
      } else {
          return String.format("%s/api/v1.0/onlineLearn/get_course_home_banner", baseUrl);
      }
  }
}
