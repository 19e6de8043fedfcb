/*
 * Supplies the library's message Receiver with the two screens it can open: ChatActivity for chats
 * and DetailsActivity for user details. onReceive adds nothing to the inherited handling.
 */
package com.calrolor.main.app;

import android.content.Context;
import android.content.Intent;

import com.app.receiver.Receiver;
import com.calrolor.main.activity.ChatActivity;
import com.calrolor.main.activity.DetailsActivity;

public class YAMessage extends Receiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        super.onReceive(ctx, intent);
    }

    @Override
    public Class<?> getChatClass() {
        return ChatActivity.class;
    }

    @Override
    public Class<?> getDetailClass() {
        return DetailsActivity.class;
    }

}
