// Stand-in for the Mofang feedback message (com.imofan.android.basic.feedback.MFFeedback): the
// text, who wrote it (0 the user, 1 the reply) and when (seconds).
package com.imofan.android.basic.feedback;

public class MFFeedback {
    private final String content;
    private int userType;
    private String timestamp;

    public MFFeedback(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
