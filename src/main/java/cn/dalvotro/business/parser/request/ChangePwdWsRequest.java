/*
 * Builds a password-change request that sends two hashes of each password: one hashed with the
 * sign key as a suffix, and one with the host key as a prefix. This gives four fields in total,
 * covering the old and new values in both forms. applyResponse stores the returned uid, token and
 * expiry the same way the other credential requests do.
 */
package cn.dalvotro.business.parser.request;

import app.util.Md5Utils;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 修改工作平台用户验证密码
 */
public class ChangePwdWsRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        // md5String is given password plus sign key, and md5Hex is given host key plus password;
        // the order of the key and the password differs between the two forms.
        String oldPwd2 = Md5Utils.md5String(oldPwd + ApiRequest.getSignKey());
        String newPwd2 = Md5Utils.md5String(newPwd + ApiRequest.getSignKey());
        // The workstation hashes use the raw oldPwd and newPwd, not the sign-key hashes computed
        // above.
        String oldPwdWs = Md5Utils.md5Hex(ApiRequest.getHostKey() + oldPwd);
        String newPwdWs = Md5Utils.md5Hex(ApiRequest.getHostKey()  + newPwd);
        JSONObject jo = new JSONObject();
        jo.put("userPwdOld", oldPwd2);
        jo.put("userPwdNew", newPwd2);
        jo.put("userPwdWsOld", oldPwdWs);
        jo.put("userPwdWsNew", newPwdWs);
        return jo;
    }

    @Override
    public void applyResponse(JSONObject jo)
    {
        // A missing uid or token becomes null, and a missing expiry becomes 0.
        userId = jo.optString("uid", null);
        token = jo.optString("token", null);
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
            return String.format("%s/api/v1.0/onlineLearn/user/changePwd", ApiRequest.baseUrl);
        }
    }

    // 旧密码
    public String oldPwd;
    // 新密码
    public String newPwd;
    // 返回数据：
    // 用户唯一标示
    public String userId;
    // 修改密码成功后返回的凭据
    public String token;
    // 返回此凭据的过期时间
    public long expiredTime;
}
