/*
 * Turns an alarm broadcast into a status-bar notification for one matter. onReceive reads the
 * matter's content, date string and id from the broadcast and passes them to showNotification.
 * That method builds a notification whose custom layout shows the content and whose tap opens
 * ShowNotification with the same extras.
 */
package com.fennolin.android.matternotifier.monitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fennolin.android.matternotifier.R;
import com.fennolin.android.matternotifier.global.Config;
import com.fennolin.android.matternotifier.matter.ShowNotification;

public class AlarmReceiver extends BroadcastReceiver {
	private NotificationManager mNM;
	/**
	 * Shared across receiver instances and incremented after each notify, so successive
	 * notifications get ids 0, 1, 2 and so on and do not replace each other.
	 */
	private static int NOTIFICATION_ID = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		String strMatterContent = intent
				.getStringExtra(Config.Matter_Content);
		String strDate = intent.getStringExtra(Config.Matter_Date);
		int id = intent.getIntExtra(Config.Matter_Id, 0);

		showNotification(context, id, strMatterContent, strDate);
	}

	private void showNotification(Context context, int id,
			String strMatterContent, String strDate) {
		mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = R.drawable.alert;
		CharSequence tickerText = context
				.getString(R.string.notification_tickertext);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);

		// The matter's fields are copied unchanged, so the edit screen parses the date string
		// itself; Config.Notify_Mode is put under Config.View_Matter.
		Intent intent = new Intent(context, ShowNotification.class);
		intent.putExtra(Config.View_Matter, Config.Notify_Mode);
		intent.putExtra(Config.Matter_Content, strMatterContent);
		intent.putExtra(Config.Matter_Date, strDate);
		intent.putExtra(Config.Matter_Id, id);
		intent.putExtra(Config.Notification_Id, NOTIFICATION_ID);
		// The notification's id is the request code, so each notification opens its own matter.
		PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		contentView.setTextViewText(R.id.notification_textview, strMatterContent);

		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		// Sound and vibration use the system defaults, and auto-cancel removes the notification
		// once it is tapped.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Tagged with Config.Matter_Notifier. The post-increment posts with the current id,
		// matching the request code and extra set above, and only then advances the counter.
		mNM.notify(Config.Matter_Notifier, NOTIFICATION_ID++, notification);
	}

}
