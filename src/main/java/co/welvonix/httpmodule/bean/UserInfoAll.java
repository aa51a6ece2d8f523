/*
 * Extends NewUser with that user's pet list and post list.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class UserInfoAll extends NewUser {
    public List<NewPet> pet_list;
    public List<NewPost> post_list;
}
