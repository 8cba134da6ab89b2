package com.gp.smartapp.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gp.smartapp.Fragment.DashboardFragment;
import com.gp.smartapp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class CommonUtil {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the app may write to shared storage; otherwise asks for it and answers false, so
     * the caller's action is repeated once the user has allowed it.
     */
    public static boolean isStoragePermissionGranted(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, DashboardFragment.PERMISSIONS_REQUEST_CODE);
        return false;
    }

    /**
     * Deletes the earlier downloads of one file from the folder: for ["antivirus", "apk"] these
     * are antivirus.apk and the numbered copies such as antivirus-1.apk. Returns what it deleted.
     */
    public static ArrayList<File> getListFiles(File parentDir, String[] nameParts) {
        ArrayList<File> deleted = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files == null) {
            return deleted;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.startsWith(nameParts[0]) && name.endsWith("." + nameParts[nameParts.length - 1]) && file.delete()) {
                deleted.add(file);
            }
        }
        return deleted;
    }

    public static void goToShare(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + Constant.app_url);
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name)));
    }

    /**
     * The device id that the portal knows this phone by. It is kept in the file at Constant.path,
     * so that it stays the same after the app is reinstalled; the first time it is the IMEI where
     * the phone still gives it, else the Android id.
     */
    public static String getUniqueIMEIId(Context context) {
        try {
            File file = new File(Constant.path);
            if (file.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String saved = reader.readLine();
                reader.close();
                if (saved != null && !saved.trim().isEmpty()) {
                    return saved.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imei = null;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
            // Android 10 and later refuse the IMEI to apps
            e.printStackTrace();
        }
        if (imei == null || imei.isEmpty()) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        SaveImeiFile(context, imei);
        return imei;
    }

    /**
     * The device id to send the portal: from Android 11 the one stored at registration (code
     * recovery stores it), before that getUniqueIMEIId's.
     */
    public static String getImei(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return SharedPreference.getStringValue(Constant.IMEI, "NO", context);
        }
        return getUniqueIMEIId(context);
    }

    public static void SaveImeiFile(Context context, String imei) {
        try {
            FileWriter fileWriter = new FileWriter(new File(Constant.path));
            fileWriter.write(imei);
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
