/*
 * Groups two lists: NearByListItem entries and NearByMapUser entries.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class NearbyListResponse {
    public List<NearByListItem> user_list;
    public List<NearByMapUser> map_users;
}
