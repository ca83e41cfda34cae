/*
 * Builds the request that binds a mobile number to a user. buildParams puts the name, mobile,
 * province, city, verification code and userPwdWs into a JSON object exactly as the caller set
 * them, with no hashing. applyResponse reads nothing back, and getPath picks the test or
 * production URL from the ApiRequest settings.
 */
package cn.dalvotro.business.parser.request;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 绑定手机号码
 */
public class BindMobileRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        JSONObject jo = new JSONObject();

        // The fields are copied as-is, so userPwdWs must already be in the form the server
        // expects.
        jo.put("userName", userName);
        jo.put("userMobile", userMobile);
        jo.put("province", province);
        jo.put("city", city);
        jo.put("verificationCode", verificationCode);
        jo.put("userPwdWs", userPwdWs);

        return jo;
    }

    /**
     * The reply body is ignored, so success can only be judged by whatever the base class checks.
     */
    @Override
    public void applyResponse(JSONObject jo)
    {
    }

    @Override
    public String getPath()
    {
        // The static useTestServer flag picks the URL each time this is called, so changing it
        // affects the next path built.
        if (ApiRequest.useTestServer)
        {
            return String.format("%s/ngo/binding.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/onlineLearn/user/bindMobile", ApiRequest.baseUrl);
        }
    }

    // 用户名
    public String userName;
    // 用户手机号码
    public String userMobile;
    // 用户所在省份
    public String province;
    // 用户所在地市
    public String city;
    // 验证码
    public String verificationCode;
    // 工作站用户验证密码
    public String userPwdWs;
}
