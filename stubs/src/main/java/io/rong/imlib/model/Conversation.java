// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation: one row of the conversation list
// (the other party, the latest message and its time, the unread count), with the title and
// portrait that the app fills in from its own user service.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType { PRIVATE }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private long sentTime;
    private int unreadMessageCount;
    private String conversationTitle;
    private String portraitUrl;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
