// Stand-in for androidx.core.app.NotificationCompat (AndroidX Core): builds a framework Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

    public static final int PRIORITY_HIGH = 1;

    public static class Builder {

        private final Notification.Builder mBuilder;
        private Style mStyle;

        public Builder(Context context, String channelId) {
            mBuilder = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setPriority(int pri) {
            mBuilder.setPriority(pri);
            return this;
        }

        public Builder setColor(int argb) {
            mBuilder.setColor(argb);
            return this;
        }

        public Builder setStyle(Style style) {
            mStyle = style;
            return this;
        }

        public Notification build() {
            if (mStyle != null) {
                mBuilder.setStyle(mStyle.toFrameworkStyle());
            }
            return mBuilder.build();
        }
    }

    public abstract static class Style {
        abstract Notification.Style toFrameworkStyle();
    }

    public static class BigPictureStyle extends Style {

        private Bitmap mPicture;

        public BigPictureStyle bigPicture(Bitmap b) {
            mPicture = b;
            return this;
        }

        @Override
        Notification.Style toFrameworkStyle() {
            return new Notification.BigPictureStyle().bigPicture(mPicture);
        }
    }
}
