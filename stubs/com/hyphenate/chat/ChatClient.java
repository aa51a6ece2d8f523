/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the client of the
 * customer-service chat server. That server cannot be reached from here, so a login answers its callback
 * with an error; a logout (nobody is logged in) answers with success. */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    static final int ERROR_SERVER_UNREACHABLE = 300;
    static final String MESSAGE_SERVER_UNREACHABLE = "无法连接客服服务器";

    /** The app key and tenant the client is set up for; with no server to log in to, they are not kept. */
    public static class Options {

        public Options setAppkey(String appkey) {
            return this;
        }

        public Options setTenantId(String tenantId) {
            return this;
        }
    }

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Sets the client up; this needs no server, so it succeeds. */
    public boolean init(Context context, Options options) {
        return true;
    }

    /** Whether an account is still logged in from before; no login ever succeeds here. */
    public boolean isLoggedInBefore() {
        return false;
    }

    public ChatManager getChat() {
        return chatManager;
    }

    public void login(String userName, String password, final Callback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_SERVER_UNREACHABLE, MESSAGE_SERVER_UNREACHABLE);
            }
        });
    }

    public void logout(boolean unbindToken, final Callback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
