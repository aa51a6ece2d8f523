/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the body of a
 * command (pass-through) message: its action. */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
