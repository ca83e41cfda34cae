/*
 * Builds a log-off request that sends only the password, hashed with the sign key appended.
 * Nothing in the reply is stored, and the path follows the test-server flag.
 */
package cn.dalvotro.business.parser.request;

import app.util.Md5Utils;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 用户注销
 */
public class LogOffRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        // This hashes the same string as the login userPwd, so a server that checks the login
        // value can check this one too.
        String logOffPassword = Md5Utils.md5String(password + ApiRequest.getSignKey());
        JSONObject jo = new JSONObject();
        jo.put("userPwd", logOffPassword);
        return jo;
    }

    /**
     * Nothing is read back from the reply.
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
            return String.format("%s/ngo/login.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/onlineLearn/user/userLogOff", ApiRequest.baseUrl);
        }
    }

    // 用户密码
    public String password;
}
