/*
 * Holds a RankUser list in rank plus the integer need_adopt_pet_count.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;

public class WeekRankResponse {
    public ArrayList<RankUser> rank;
    public int need_adopt_pet_count;
}
