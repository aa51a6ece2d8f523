/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the body of a
 * command (pass-through) message: its action. No message is made here (see Message), so none has one. */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    public String action() {
        return null;
    }
}
