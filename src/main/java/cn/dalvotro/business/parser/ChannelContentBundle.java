/*
 * Plain holder grouping one sub-channel with several result lists; nothing in it fills or checks
 * these fields.
 */
package cn.dalvotro.business.parser;

import java.util.List;

/**
 * 聚合多种请求结果
 */
public class ChannelContentBundle {
    public SubChannel channel;
    public List<CourseInfo> contents;
    public List<CourseAttribute> banners;
    public List<ContentResource> advertisements;
    public List<CommentSummary> recommendations;
    public List<HelpfulStat> links;
}
