/*
 * Builds the request that sets a new password for the account bound to a mobile number. It sends
 * the new password as a sign-key hash and a host-key hash, the same forms used at registration.
 * applyResponse stores the uid, token, mobile, user name and expiry returned after the reset.
 */
package cn.dalvotro.business.parser.request;

import app.util.Md5Utils;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 设置指定绑定手机的密码
 */
public class SetPwdByMobileRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        // The sign key goes after the password and the host key goes before it, matching
        // RegisterRequest and LoginRequest.
        String setPwdByMobilePassword = Md5Utils.md5String(password + ApiRequest.getSignKey());
        String newPwdWs = Md5Utils.md5Hex(ApiRequest.getHostKey() + password);
        JSONObject jo = new JSONObject();
        jo.put("userPwdNew", setPwdByMobilePassword);
        jo.put("userPwdWsNew", newPwdWs);
        return jo;
    }

    @Override
    public void applyResponse(JSONObject jo)
    {
        // A missing string key becomes null and a missing expiry becomes 0.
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
            // The test server reuses the change-password JSON file.
            return String.format("%s/ngo/changepwd.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/onlineLearn/user/setPwdByMobile", ApiRequest.baseUrl);
        }
    }

    // 新密码
    public String password;
    // 返回数据：
    // 用户唯一标示
    public String userId;
    // 设置成功后返回的凭据
    public String token;
    // 返回此凭据的过期时间
    public long expiredTime;
    /**
     * userName and userMobile are filled only from the reply.
     */
    public String userName;
    public String userMobile;
}
