/*
 * Single-method callback that hands one hasNewItem flag to the implementer.
 */
package co.welvonix.listeners;

/**
 * 具备刷新功能的ListView的Listener
 */
public interface ListRefreshListener {
    void onListRefresh(boolean hasNewItem);
}
