// Stand-in for the Mofang feedback service (com.imofan.android.basic.feedback.MFFeedbackService):
// there is no feedback server, so a submitted feedback is kept on the device (and answered as sent)
// and no reply ever comes.
package com.imofan.android.basic.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFFeedbackService {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mofang_feedback", Context.MODE_PRIVATE);
    }

    /** asks the server for new replies: none */
    public static void update(Context context, MFFeedbackReplyListener listener) {
        listener.onDetectedNothing();
    }

    public static void getNewMsgNum(Context context, MFFeedbackReplyListener listener) {
        listener.onDetectedNothing();
    }

    public static void submit(Context context, MFFeedback feedback, MFFeedbackSubmitListener listener) {
        try {
            JSONArray all = new JSONArray(prefs(context).getString("all", "[]"));
            all.put(new JSONObject().put("content", feedback.getContent())
                    .put("userType", feedback.getUserType()).put("timestamp", feedback.getTimestamp()));
            prefs(context).edit().putString("all", all.toString()).apply();
            listener.onSubmitSucceeded(feedback);
        } catch (JSONException e) {
            listener.onSubmitFailed();
        }
    }

    /** the feedbacks and replies kept on the device, oldest first */
    public static List<MFFeedback> getLocalAllReply(Context context) {
        List<MFFeedback> list = new ArrayList<MFFeedback>();
        try {
            JSONArray all = new JSONArray(prefs(context).getString("all", "[]"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject jo = all.getJSONObject(i);
                MFFeedback feedback = new MFFeedback(jo.optString("content"));
                feedback.setUserType(jo.optInt("userType"));
                feedback.setTimestamp(jo.optString("timestamp"));
                list.add(feedback);
            }
        } catch (JSONException e) {
            prefs(context).edit().remove("all").apply();
        }
        return list;
    }
}
