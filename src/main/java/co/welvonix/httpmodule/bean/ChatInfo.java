/*
 * Maps one chat message to a row of the ActiveAndroid table ChatInfo. Core columns hold the server
 * id, type, content, creation time, and the sender and receiver names and avatars. Further column
 * groups, marked by their prefixes, hold attached pet, product, red envelope, activity topic, post
 * and post-article data. These groups line up with the fields of ChatPetInfo.
 */
package co.welvonix.httpmodule.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ChatInfo")
public class ChatInfo extends Model {
    /**
     * This is an ordinary column named _id, separate from the row id that Model manages itself.
     */
    @Column(name = "_id")
    public String _id;
    @Column(name = "type")
    public int type;
    @Column(name = "content")
    public String content;
    /**
     * ChatInfoComparator orders messages by this value ascending, and equal times compare as 0.
     */
    @Column(name = "createTime")
    public double createTime;
    @Column(name = "fromUid")
    public String fromUid;
    @Column(name = "fromName")
    public String fromName;
    @Column(name = "fromAvatar")
    public String fromAvatar;
    @Column(name = "hostUid")
    public String hostUid;
    @Column(name = "toUid")
    public String toUid;
    @Column(name = "toName")
    public String toName;
    @Column(name = "toAvatar")
    public String toAvatar;
    @Column(name = "isSend")
    public int isSend;
    @Column(name = "msgType")
    public int msgType;

    @Column(name = "petId")
    public String petId;
    @Column(name = "petName")
    public String petName;
    /**
     * The field name petGender differs from its column name gender, so raw queries must use
     * gender; the same holds for petAge and its column age.
     */
    @Column(name = "gender")
    public boolean petGender;
    @Column(name = "petImage")
    public String petImage;
    @Column(name = "petImageId")
    public String petImageId;
    @Column(name = "age")
    public int petAge;
    /**
     * The field and column keep the spelling petSpeicesId, so queries must use that exact name.
     */
    @Column(name = "petSpeicesId")
    public int petSpeicesId;

    @Column(name = "productTitle")
    public String productTitle;
    @Column(name = "productId")
    public String productId;
    @Column(name = "productBanner")
    public String productBanner;

    @Column(name = "redEnvelopeTitle")
    public String redEnvelopeTitle;
    @Column(name = "redEnvelopeDesc")
    public String redEnvelopeDesc;
    @Column(name = "redEnvelopeBanner")
    public String redEnvelopeBanner;
    @Column(name = "redEnvelopeUrl")
    public String redEnvelopeUrl;

    @Column(name = "activityTopicId")
    public String activityTopicId;
    @Column(name = "activityTopicTitle")
    public String activityTopicTitle;
    @Column(name = "activityTopicDesc")
    public String activityTopicDesc;
    @Column(name = "activityTopicBanner")
    public String activityTopicBanner;
    @Column(name = "activityTopicType")
    public int activityTopicType;

    @Column(name = "postId")
    public String postId;
    @Column(name = "postContent")
    public String postContent;
    @Column(name = "postUserAvatar")
    public String postUserAvatar;
    @Column(name = "postUserName")
    public String postUserName;

    @Column(name = "postArticleId")
    public String postArticleId;
    @Column(name = "postArticleBanner")
    public String postArticleBanner;
    @Column(name = "postArticleTitle")
    public String postArticleTitle;
}
