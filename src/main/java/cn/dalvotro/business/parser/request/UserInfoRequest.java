/*
 * Builds the request that fetches user information. It adds no parameters of its own and does not
 * read the reply itself, so it relies on ApiRequest for both.
 */
package cn.dalvotro.business.parser.request;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class UserInfoRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        // This returns whatever the base class builds.
        return super.buildParams();
    }

    @Override
    public String getPath()
    {
        // The test server and production use different paths for the same lookup.
        if (ApiRequest.useTestServer)
        {
            return String.format("%s/ngo/userInfoObtain.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/my/userInfoObtain", ApiRequest.baseUrl);
        }
    }
}
