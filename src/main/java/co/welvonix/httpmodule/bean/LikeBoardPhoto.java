/*
 * One photo on the board: its time, description and hash, media type, reply, like, click, score
 * and report counts, owner and pet ids, pictures, and a location array.
 */
package co.welvonix.httpmodule.bean;

public class LikeBoardPhoto {
    public double create_time;
    public String description;
    public String hash;

    public int media_type;
    public int reply_count;
    public int like;
    public int click;
    public int score;
    public int report_count;
    public int msg_type;

    public String petid;
    public String pic;
    public String pic_id;

    public String uid;
    public String user_pic;

    public double[] location;
}
