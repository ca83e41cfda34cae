/*
 * Builds an account-password login request and keeps the returned credentials. buildParams sends
 * the account with two hashes of the password: one with the sign key appended, and one with the
 * host key prepended. After the call, applyResponse fills userId, token, userMobile, userName and
 * expiredTime from the reply. Those fields hold meaningful values only after a response has been
 * applied.
 */
package cn.dalvotro.business.parser.request;

import app.util.Md5Utils;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 用户登录
 */
public class LoginRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        // The sign key goes after the password here, while the workstation hash below puts the
        // host key before it.
        String loginPassword = Md5Utils.md5String(password + ApiRequest.getSignKey() );
        String loginPwdWs = Md5Utils.md5Hex(ApiRequest.getHostKey() + password);
        JSONObject jo = new JSONObject();
        jo.put("userAccount", userAccount);
        jo.put("userPwd", loginPassword);
        jo.put("userPwdWs", loginPwdWs);
        return jo;
    }

    @Override
    public void applyResponse(JSONObject jo)
    {
        // Each missing string key becomes null and a missing expiry becomes 0, so a reply without
        // a token leaves token null.
        userId = jo.optString("uid", null);
        token = jo.optString("token", null);
        userMobile = jo.optString("userMobile", null);
        expiredTime = jo.optLong("expired", 0);
        userName = jo.optString("userName",null);
        System.out.println("Login: uid:" + userId + " expired:" + expiredTime);
    }

    @Override
    public String getPath()
    {

        if (ApiRequest.useTestServer)
        {
            return String.format("%s/ngo/login.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/onlineLearn/user/login", ApiRequest.baseUrl);
        }
    }

    // 用户登录账号
    public String userAccount;
    /**
     * userName is filled only from the reply and is not sent by buildParams.
     */
    public String userName;
    // 用户密码
    public String password;
    // 返回数据：
    // 用户唯一标示
    public String userId;
    // 登录成功后返回新的凭据
    public String token;
    // 返回此凭据的过期时间
    public long expiredTime;
    /**
     * userMobile is filled only from the reply.
     */
    public String userMobile;
}
