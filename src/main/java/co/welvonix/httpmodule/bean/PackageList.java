/*
 * Wraps a list of Package objects in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class PackageList {
    public List<Package> package_list;
}
