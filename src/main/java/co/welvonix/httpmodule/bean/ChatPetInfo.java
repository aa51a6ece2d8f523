/*
 * Holds the extra payload of a chat message, with each field named by the kChatLogInfoKey prefix
 * followed by what it carries. The groups cover pet details, image and avatar links, user avatar
 * and name, and post, product, red envelope, activity topic and post-article data.
 * ChatUploadResponse carries one under its info field, and the groups match ChatInfo's column
 * groups.
 */
package co.welvonix.httpmodule.bean;

public class ChatPetInfo {
    public String kChatLogInfoKeyPetId;
    public String kChatLogInfoKeyPetName;
    /**
     * Pet gender is a boolean here and in ChatInfo, while AddPetParams, EditPet and the like
     * classes use an int gender.
     */
    public boolean kChatLogInfoKeyPetGender;
    public String kChatLogInfoKeyPetImageId;
    public int kChatLogInfoKeyPetSpecies;
    public int kChatLogInfoKeyPetAge;

    public String kChatLogInfoKeyPetImageUrl;
    public String kChatLogInfoKeyPetImageName;
    public String kChatLogInfoKeyPetAvatarUrl;

    /**
     * User avatar and name sit beside the pet fields, so one payload can describe both a pet and a
     * person.
     */
    public String kChatLogInfoKeyUserAvatarURL;
    public String kChatLogInfoKeyUsername;

    public String kChatLogInfoKeyPostID;
    public String kChatLogInfoKeyPostContent;
    public String kChatLogInfoKeyProductTitle;
    public String kChatLogInfoKeyProductID;
    public String kChatLogInfoKeyProductBanner;
    public String kChatLogInfoKeyRedEnvelopeTitle;
    public String kChatLogInfoKeyRedEnvelopeDesc;
    public String kChatLogInfoKeyRedEnvelopeBanner;
    public String kChatLogInfoKeyRedEnvelopeUrl;

    public String kChatLogInfoKeyActivityTopicId;
    public String kChatLogInfoKeyActivityTopicTitle;
    public String kChatLogInfoKeyActivityTopicDesc;
    public String kChatLogInfoKeyActivityTopicBanner;
    public int kChatLogInfoKeyActivityTopicType;

    public String kChatLogInfoKeyPostArticleID;
    public String kChatLogInfoKeyPostArticleBanner;
    public String kChatLogInfoKeyPostArticleTitle;
}
