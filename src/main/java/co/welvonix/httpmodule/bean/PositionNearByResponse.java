/*
 * Wraps a list of PositionNearBy places in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class PositionNearByResponse {
    public List<PositionNearBy> nearby_location;
}
