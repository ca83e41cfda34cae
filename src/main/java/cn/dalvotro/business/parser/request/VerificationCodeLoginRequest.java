/*
 * Builds a login request that uses a mobile number and an SMS verification code instead of a
 * password, so no hashing is done. applyResponse fills the credentials in the same way as
 * LoginRequest. The mobile number is then overwritten with the value the server returns.
 */
package cn.dalvotro.business.parser.request;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 根据手机号码验证码的登录
 */
public class VerificationCodeLoginRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        JSONObject jo = new JSONObject();
        // Both values are sent unchanged.
        jo.put("userMobile", userMobile);
        jo.put("verificationCode", verificationCode);
        return jo;
    }

    @Override
    public void applyResponse(JSONObject jo)
    {
        // A missing key becomes null, or 0 for the expiry. This includes userMobile, so a reply
        // without it clears the number that was sent.
        userId = jo.optString("uid", null);
        token = jo.optString("token", null);
        userMobile = jo.optString("userMobile", null);
        userName = jo.optString("userName",null);
        expiredTime = jo.optLong("expired", 0);
    }

    @Override
    public String getPath()
    {

        if (ApiRequest.useTestServer)
        {
            // The test server reuses the password-login JSON file.
            return String.format("%s/ngo/login.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/onlineLearn/user/verificationCodeLogin", ApiRequest.baseUrl);
        }
    }

    // 用户手机号码
    public String userMobile;
    // 用户收到的验证码
    public String verificationCode;
    // 返回数据：
    // 用户唯一标示
    public String userId;
    // 登录成功后返回新的凭据
    public String token;
    // 返回此凭据的过期时间
    public long expiredTime;
    // 用户名
    public String userName;
}
