/*
 * Holds a forced-update flag, a version string and a list of info lines.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class UpdateInfo {
    public boolean force_update;
    public String version;
    public List<String> info_list;
}
