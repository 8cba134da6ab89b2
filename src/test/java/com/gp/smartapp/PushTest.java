/*
 * Drives push-message handling under Robolectric. The push helper puts app_name, msg_date and msg
 * into a data bundle, passes it to the messaging service's onMessageReceived, and returns every
 * notification the shadow NotificationManager holds, so a second push in the same test also sees
 * the first push's notifications. Notification checks read which activity a tap would start, and
 * that target moves to the lock screen once an app password is stored in SharedPreference. The
 * other tests cover the lock screen, the notification list, the token upload retried from a
 * dialog, and the update prompt, finding each dialog by its message text.
 */
package com.gp.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.Activity.LockScreenActivity;
import com.gp.smartapp.Activity.NotificationListActivity;
import com.gp.smartapp.Service.MyFirebaseMessagingService;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;
import com.gp.smartapp.Util.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J18 to J22: push messages, lock screen, notification list, push token, update check. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Delivers a message as Google's push service does and returns the notifications posted. */
    private static List<Notification> push(String appName, String message) {
        Bundle data = new Bundle();
        data.putString("app_name", appName);
        data.putString("msg_date", "2026-12-17 10:00");
        data.putString("msg", message);
        // Each push creates a new service through setupService. The RemoteMessage is built only
        // from the bundle, so the service reads all three values as data keys.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // getAllNotifications returns everything posted since the test began, not only this push's
        // notifications. A caller that pushes twice has to pick out its own notification by its
        // text.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static String opens(Notification notification) {
        // getSavedIntent reads the Intent wrapped in the notification's contentIntent, so the
        // result is the class name of the activity a tap opens.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aSmartAppMessageIsNotifiedAndOpensTheListOrTheLockScreen() {
        // A message for another app name must post nothing. Because the list is cumulative, the
        // size of 1 checked next also proves that this first push left nothing behind.
        assertTrue(push("MobiShop", "Festival offers").isEmpty());
        List<Notification> posted = push("SmartApp", "New phones in the portfolio");
        assertEquals(1, posted.size());
        assertEquals("New phones in the portfolio", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationListActivity.class.getName(), opens(posted.get(0)));

        // Storing an app password changes the tap target. The loop searches by text because the
        // earlier notification can still be in the returned list.
        SharedPreference.setStringValue(Constant.APP_PASSWORD, "2580", RuntimeEnvironment.getApplication());
        for (Notification notification : push("SmartApp", "Update available")) {
            if ("Update available".equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                assertEquals(LockScreenActivity.class.getName(), opens(notification));
                return;
            }
        }
        // This is reached only if no notification carries the second message's text.
        throw new AssertionError("no notification for the second message");
    }

    @Test
    public void lockScreenOpensTheListOnlyForTheRightPassword() {
        SharedPreference.setStringValue(Constant.APP_PASSWORD, "2580", RuntimeEnvironment.getApplication());
        LockScreenActivity lock = Robolectric.setupActivity(LockScreenActivity.class);
        // The first click is made with an empty field, which checks the empty-password message
        // before the wrong-password case.
        lock.findViewById(R.id.unlock).performClick();
        assertEquals("Please enter a password", Ui.toast());
        ((EditText) lock.findViewById(R.id.lock_password)).setText("1234");
        lock.findViewById(R.id.unlock).performClick();
        assertEquals("Wrong password", Ui.toast());
        // A wrong password leaves the lock screen open. Only the stored value "2580" starts the
        // list and finishes the lock screen.
        assertFalse(lock.isFinishing());
        ((EditText) lock.findViewById(R.id.lock_password)).setText("2580");
        lock.findViewById(R.id.unlock).performClick();
        assertEquals(NotificationListActivity.class.getName(), Ui.nextStarted(lock).getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void listShowsThePortalsMessagesForSmartApp() {
        NotificationListActivity list = Robolectric.setupActivity(NotificationListActivity.class);
        ListView messages = list.findViewById(R.id.list);
        // The count is read only after an adapter exists, because calling getCount on a null
        // adapter would throw.
        Ui.waitFor(() -> messages.getAdapter() != null);
        assertEquals(2, messages.getAdapter().getCount());
        // Child views exist only after layout, so the rows are read after two children are
        // present. Row 0 holds the date in text1 and the message in text2.
        Ui.waitFor(() -> messages.getChildCount() == 2);
        assertEquals("2026-12-01 10:30", ((TextView) messages.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("New: Smart Pedometer counts your calories too.", ((TextView) messages.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        // Going offline and opening a second list activity checks the error path, which shows the
        // no-connection toast.
        Ui.online(false);
        Robolectric.setupActivity(NotificationListActivity.class);
        assertEquals("No internet connection", Ui.toast());
    }

    /** The showing dialog with this message, or null. */
    private static AlertDialog shownSaying(String message) {
        // getShownDialogs can also return dialogs that are no longer showing, so each one is
        // checked with isShowing. The null check skips dialogs that have no android.R.id.message
        // view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static AlertDialog dialogSaying(String message) {
        // The lookup runs twice, once inside the wait condition and once to return the dialog,
        // because the lambda can only report true or false.
        Ui.waitFor(() -> shownSaying(message) != null);
        return shownSaying(message);
    }

    @Test
    public void theTokenIsSentUntilThePortalHasIt() throws Exception {
        Ui.registered();
        // no token yet: the portal refuses, and the dialog offers to send it again
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // No device token is stored yet, so the dashboard's upload is refused and this dialog
        // appears. FCM_UPDATED must still be unset at this point.
        AlertDialog refused = dialogSaying("The connection is weak. Please try again.");
        assertFalse(SharedPreference.isBooleanSet(dashboard, "FCM_UPDATED"));

        // onNewToken stores the token under Constant.DeviceToken, which the next line reads back
        // with an empty default.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-of-this-phone");
        assertEquals("token-of-this-phone", SharedPreference.getStringValue(Constant.DeviceToken, "", dashboard));
        // The positive button sends the token again. The wait ends once FCM_UPDATED has been set.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> SharedPreference.isBooleanSet(dashboard, "FCM_UPDATED"));
        // The portal's "kept" endpoint returns what it has stored. The last entry in tokens is the
        // one just sent, together with its app name.
        JSONArray tokens = RestJsonClient.get(Portal.start() + "kept").getJSONArray("tokens");
        JSONObject sent = tokens.getJSONObject(tokens.length() - 1);
        assertEquals("token-of-this-phone", sent.getString("fcm_token"));
        assertEquals("SmartApp", sent.getString("app_name"));
    }

    @Test
    public void aHigherPortalVersionOffersTheUpdate() {
        Ui.registered();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AlertDialog update = dialogSaying("A new version of SmartApp is available. Update now?");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> true);
        Intent download = Ui.nextStarted(dashboard);
        // The dashboard can start other activities before the download, so started intents are
        // consumed until the first ACTION_VIEW. A null ends the loop, and the next line then fails
        // with a NullPointerException.
        while (download != null && !Intent.ACTION_VIEW.equals(download.getAction())) {
            download = Ui.nextStarted(dashboard);
        }
        assertEquals("https://download.example/app", download.getData().toString());
    }
}
