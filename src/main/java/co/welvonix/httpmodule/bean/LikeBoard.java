/*
 * Wraps photo_list, a linked list of LikeBoardPhoto entries.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

/**
 * 点赞排行榜
 */
public class LikeBoard {


    public LinkedList<LikeBoardPhoto> photo_list;
}
