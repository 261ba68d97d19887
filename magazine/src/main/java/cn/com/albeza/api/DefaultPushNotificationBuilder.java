/*
 * Builds the Android Notification for a push message, taking the title from the message extras or
 * an app default. Subclasses shape it through two package-private hooks: customize runs on the new
 * Notification, then buildRemoteViews may supply a custom layout. When that returns null, a
 * standard title-and-text notification is built instead.
 */
package cn.com.albeza.api;

import android.app.Notification;
import android.widget.RemoteViews;

import cn.com.albeza.AppResources;
import cn.com.albeza.util.Logger;
import cn.com.albeza.util.StringUtil;

import java.util.Map;

public class DefaultPushNotificationBuilder implements PushNotificationBuilder {
    private static final String[] strings;

    static {
        String[] decoded = new String[3];
        String encoded = "";
        int stage = -1;
        // Each pass XORs every character with a key picked by its position modulo 5. stage then
        // chooses which slot gets the result and which text comes next, and the loop exits once
        // slot 2 is filled.
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 25;
                        break;
                    case 1:
                        key = 120;
                        break;
                    case 2:
                        key = 17;
                        break;
                    case 3:
                        key = 3;
                        break;
                    default:
                        key = 115;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);

            String result = new String(chars).intern();
            switch (stage) {
                case 0:
                    decoded[1] = result;
                    encoded = "";
                    stage = 1;
                    break;
                case 1:
                    decoded[2] = result;
                    break decoding;
                default:
                    decoded[0] = result;
                    encoded = "";
                    stage = 0;
                    break;
            }
        }
        strings = decoded;
    }

    protected String title;


    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public final Notification buildNotification(String message, Map extras) {
        Notification notification = null;
        // An empty message yields no notification: it logs and returns null, so callers must
        // handle null.
        if (StringUtil.isEmpty(message)) {
            // 消息是空的
            Logger.d(strings[0], strings[1]);
        } else {
            // Reset on every call so an earlier message's title cannot carry over.
            this.title = null;
            if (extras.containsKey(strings[2])) {
                this.title = (String) extras.get(strings[2]);
            }
            if (this.title == null) {
                this.title = AppResources.defaultTitle;
            }

            // 获取通知对象
            notification = new Notification(AppResources.icon, message, System.currentTimeMillis());
            customize(notification);
            // Checked again because customize may have changed title.
            if (title == null) {
                title = AppResources.defaultTitle;
            }
            RemoteViews remoteViews = buildRemoteViews(message);
            if (null != remoteViews) {
                notification.contentView = remoteViews;
            } else {
                // recoverBuilder rebuilds a builder from the existing Notification, so what
                // customize set is kept, then adds title and message.
                notification = Notification.Builder.recoverBuilder(AppResources.context, notification).setContentTitle(title).setContentText(message).build();
            }
        }

        return notification;
    }

    void customize(Notification notification) {
    }

    /**
     * A non-null result becomes contentView; null selects the builder path.
     */
    RemoteViews buildRemoteViews(String message) {
        return null;
    }
}
