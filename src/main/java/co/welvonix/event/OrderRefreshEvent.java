package co.welvonix.event;

/**
 * Posted when the order list must be reloaded.
 */
public class OrderRefreshEvent {
}
