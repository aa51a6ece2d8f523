package co.welvonix.httpmodule.bean;

import java.util.List;

/**
 * A post, which may also be a repost; the root_ fields then describe the reposted post.
 */
public class NewPost {
    public String post_id;
    public double create_time;
    public int type;// 类型
    public Address address;
    public int city;
    public String description;//"string" //文本
    public String pic;//"string" //图片
    public List<MarkPet> pet_list; //标记列表
    public List<NewReply> reply_list; //回复 列表
    public NewUser user; //post 作者
    public String radar_id; //来自Radar
    public int like_count; //赞数
    public List<NewUser> like_user_list; //赞过的用户
    public int reply_count; //评论数

    public String weibo_id; //微博分享id
    public String wx_img;   //微信分享图片链接
    public String wx_title; //微信分享标题
    public String wx_description; //微信分享描述
    public String wx_link; //微信分享外链

    public String root_post_id; //转发被转发任务id
    public String root_pic; //被转发任务图片
    public String root_description; //被转发任务描述
    public String root_name; //被转发任务作者
    public String root_uid; //被转发任务作者id
    public int repost_count; //被转发次数
    public List<MarkPet> repost_pet_list; //被转发标记列表
    /**
     * Nonzero when the reposted post has been removed, so the root_ fields may be stale.
     */
    public int root_deleted; //被转发任务已删除

    public String tag_category; //话题分类ID
    public String tag; //话题标签
    public String tag_name;
    public int have_like;

    public String article_title;
    public String article_banner;
    /**
     * Article posts keep their body as a list of content pieces rather than in description.
     */
    public List<ArticleContent> article_content; //文章内容
    public double last_update_time; //最后修改时间
}
