/*
 * Asks whether the user's password counts as weak and stores the response's is_weak flag, false
 * when absent.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class WeakPasswordRequest extends ApiRequest {
  public boolean isWeak;
  public String originalPassword;
  public String currentPassword;
  @Override
  public void applyResponse(JSONObject json) {
    this.isWeak = json.optBoolean("is_weak", false);
  }
  @Override
  public void prepare() {
    // Copies currentPassword into token and originalPassword into uid. buildParams sends an empty
    // object, so these inherited fields are the only values this class sets for the call.
    this.token = this.currentPassword;
    this.uid = this.originalPassword;
  }
  @Override
  public JSONObject buildParams() throws Exception {
      JSONObject json = new JSONObject();

      return json;
  }

  @Override
  public String getPath() {
      if (useTestServer) {
          return String.format("%s/ngo/isWeakPwd.json",testBaseUrl);
      } else {
          return String.format("%s/api/v1.0/my/is_weak_password_user",baseUrl);
      }
  }

}
