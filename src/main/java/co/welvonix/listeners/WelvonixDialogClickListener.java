/*
 * Two callbacks, one for confirm and one for cancel, each receiving an int index chosen by the
 * caller.
 */
package co.welvonix.listeners;

/**
 * 定制对话框的点击事件响应
 */
public interface WelvonixDialogClickListener {
    void onConfirmClick(int index);
    void onCancelClick(int index);
}
