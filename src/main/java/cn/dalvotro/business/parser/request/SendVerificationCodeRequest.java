/*
 * Builds the request that asks the server to send a verification code to a mobile number. It
 * passes the usage scene and the number unchanged, and the reply is ignored.
 */
package cn.dalvotro.business.parser.request;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 发送验证码
 */
public class SendVerificationCodeRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        JSONObject jo = new JSONObject();

        // The server receives usingScene as given; this class does not check it.
        jo.put("usingScene", usingScene);
        jo.put("userMobile", userMobile);

        return jo;
    }

    /**
     * The reply is not read, so the code only reaches the user by the channel the server uses.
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
            // The test server reuses the binding JSON file.
            return String.format("%s/ngo/binding.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/onlineLearn/user/sendVerificationCode", ApiRequest.baseUrl);
        }
    }

    // 用户手机号码
    public String userMobile;
    // 验证码使用场景
    public String usingScene;
}
