// Stand-in for the Mofang feedback reply callback (com.imofan.android.basic.feedback.MFFeedbackReplyListener).
package com.imofan.android.basic.feedback;

import java.util.List;

public interface MFFeedbackReplyListener {
    void onDetectedNothing();

    void onDetectedNewReplies(List<MFFeedback> replies);
}
