/*
 * Builds a user feedback request in which every field is optional. buildParams adds a key only
 * when its field has a value: -1 means an int field is unset, and null means a string field is
 * unset. applyResponse then records the feedback id the server assigns.
 */
package cn.dalvotro.business.parser.request;

import cn.dalvotro.business.parser.ApiRequest;

import org.json.JSONObject;

/**
 * 用户反馈
 */
public class FeedbackRequest extends ApiRequest
{
    @Override
    public JSONObject buildParams() throws Exception
    {
        JSONObject jo = new JSONObject();
        // 反馈问题的分类号
        if (this.questionKind != -1)
        {
            jo.put("question_kind", this.questionKind);
        }
        // 反馈详细描述
        if (this.thoughtsDesc != null)
        {
            jo.put("thoughts_desc", this.thoughtsDesc);
        }
        // 提交的联系方式的分类号
        if (this.contactType != -1)
        {
            jo.put("contact_type", this.contactType);
        }
        // 联系方式的详细描述
        if (this.contactDesc != null)
        {
            jo.put("contact_desc", this.contactDesc);
        }
        return jo;
    }

    @Override
    public void applyResponse(JSONObject jo)
    {
        // A missing feedback_id gives 0.
        feedbackId = jo.optLong("feedback_id", 0);
    }

    @Override
    public String getPath()
    {
        if (ApiRequest.useTestServer)
        {
            return String.format("%s/ngo/changepwd.json", ApiRequest.testBaseUrl);
        }
        else
        {
            return String.format("%s/api/v1.0/my/user_feedback", ApiRequest.baseUrl);
        }
    }

    // 反馈详细描述
    public String thoughtsDesc;
    // 联系方式的详细描述(可选)
    public String contactDesc;
    // 返回数据：
    // 返回此次反馈的ID号
    public long feedbackId;
    // 反馈问题的分类号
    public int questionKind = -1;
    // 提交的联系方式的分类号(可选)
    public int contactType = -1;
}
