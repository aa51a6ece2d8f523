/*
 * Wraps a list of the package-level BannerInfo type in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class SquareBanner {
    public List<BannerInfo> banner_info;
}
