/*
 * Pairs a conversation id with its conversation type as a Parcelable forward target.
 */
package com.alretix.vein.ui.chat.multiple.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.alretix.android.yuri.im.Conversation;

public class ForwardDestinationInfo implements Parcelable {
    private String conversationId;
    private Conversation.Type conversationType;

    public ForwardDestinationInfo(String conversationId, Conversation.Type conversationType) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Conversation.Type getConversationType() {
        return conversationType;
    }

    protected ForwardDestinationInfo(Parcel in) {
        conversationId = in.readString();
        conversationType = Conversation.Type.getType(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        // The id is written first and the type second, matching the read order in the Parcel
        // constructor. The type travels as its integer value and is rebuilt with
        // Conversation.Type.getType, so a null type throws NullPointerException here.
        dest.writeInt(conversationType.getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForwardDestinationInfo> CREATOR = new Creator<ForwardDestinationInfo>() {
        @Override
        public ForwardDestinationInfo createFromParcel(Parcel in) {
            return new ForwardDestinationInfo(in);
        }

        @Override
        public ForwardDestinationInfo[] newArray(int size) {
            return new ForwardDestinationInfo[size];
        }
    };
}
