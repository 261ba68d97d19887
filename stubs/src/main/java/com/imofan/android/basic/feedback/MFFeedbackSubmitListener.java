// Stand-in for the Mofang feedback submit callback (com.imofan.android.basic.feedback.MFFeedbackSubmitListener).
package com.imofan.android.basic.feedback;

public interface MFFeedbackSubmitListener {
    void onSubmitSucceeded(MFFeedback feedback);

    void onSubmitFailed();
}
