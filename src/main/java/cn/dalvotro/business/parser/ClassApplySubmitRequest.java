/*
 * Builds the JSON body of a class application from six public fields and sends it to the apply
 * endpoint under baseUrl, so every field must be set before buildParams runs.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

/**
 * Submits a class application. applyResponse reads nothing, so no field changes after the call.
 */
public class ClassApplySubmitRequest extends ApiRequest {
  public int classId;
  public int userId;
  public String applyNote;
  public String userAccount;
  public String userMobile;
  public String userName;
  @Override
  public void applyResponse(JSONObject json) {
  }
  @Override
  public JSONObject buildParams() throws Exception {
      // With org.json, putting a null String removes the key, so a null applyNote, account, mobile
      // or name is left out of the body rather than sent as null.
      JSONObject json = new JSONObject();
      json.put("classId", this.classId);
      json.put("userId", this.userId);
      json.put("applyNote", this.applyNote);
      json.put("userAccount", this.userAccount);
      json.put("userMobile", this.userMobile);
      json.put("userName", this.userName);
      return json;
  }

  @Override
  public String getPath() {
      return String.format("%s/api/v1.0/onlineCourse/classApply/apply",baseUrl);
  }
  
}
