/*
 * Builds a registration request. It sends the profile fields, the verification code and the
 * password in two hashed forms. The hashes are made the same way as in LoginRequest, so a password
 * registered here matches the values sent at login. The reply is ignored.
 */
package cn.dalvotro.business.parser.request;

import app.util.Md5Utils;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 用户注册
 */
public class RegisterRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        // The sign-key hash has the same form as the userPwd sent at login.
        String registerPassword = Md5Utils.md5String(password + ApiRequest.getSignKey());
        // The host key is placed before the password, as in the other workstation hashes.
        String registerPwdWs = Md5Utils.md5Hex(ApiRequest.getHostKey() + password);
        JSONObject jo = new JSONObject();
        jo.put("userName", userName);
        jo.put("userPwd", registerPassword);
        jo.put("userMobile", userMobile);
        jo.put("userPwdWs", registerPwdWs);
        jo.put("province", this.province);
        jo.put("city", city);
        jo.put("verificationCode", verificationCode);
        return jo;
    }

    /**
     * Registration returns no credentials, so signing in after registering needs a separate login
     * request.
     */
    @Override
    public void applyResponse(JSONObject jo)
    {
    }

    @Override
    public String getPath()
    {
        if (ApiRequest.useTestServer)
        {
            return String.format("%s/ngo/register.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/onlineLearn/user/register", ApiRequest.baseUrl);
        }
    }

    // 用户名
    public String userName;
    // 用户密码
    public String password;
    // 用户手机号码
    public String userMobile;
    // 用户所在省份
    public String province;
    // 用户所在地市
    public String city;
    // 验证码
    public String verificationCode;
}
