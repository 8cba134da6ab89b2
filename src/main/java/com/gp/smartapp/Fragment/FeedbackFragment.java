/*
 * Builds the feedback screen: a form with date, title and description, icons that open the dialer,
 * email, social pages and website, and a share button. Submit requires a non-empty title and
 * description. It then hands them with a device id to SubmitFeedbackAsynk, which on success clears
 * the form through the static setEmptyEditText. The three EditTexts are static so that call can
 * reach them; onCreateView sets them and onDestroyView nulls them. The social links try an
 * installed app first and fall back to a web address.
 */
package com.gp.smartapp.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gp.smartapp.AsyncTask.SubmitFeedbackAsynk;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    /**
     * getFacebookPageURL uses this both as the fallback link and inside the link for newer
     * Facebook app installs.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/example.page";
    /**
     * Used only in the link form chosen for older installs of the Facebook app.
     */
    public static String FACEBOOK_PAGE_ID = "example.page";
    public static String TWITTER_ID = "ExampleApp";
    public static String TWITTER_URL = "https://twitter.com/ExampleApp";
    Button submit;
    ImageView website_icon, facebook_icon, email_icon, twitter_icon, instagram_icon, youtube_icon, call_icon;
    TextView call_text;
    static EditText Date;
    static EditText title;
    static EditText description;
    /**
     * Device id sent with each feedback entry; set once in onCreateView.
     */
    String imei;
    ImageButton share;

    ProgressBar progressBar_pro;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_feedback,
                container, false);


        Date = rootView.findViewById(R.id.date);
        description = rootView.findViewById(R.id.description);
        title = rootView.findViewById(R.id.title);
        submit = rootView.findViewById(R.id.submit);
        share = rootView.findViewById(R.id.share);

        // From API level R on, the id is read from stored preferences, with "NO" when none was
        // saved; on older versions CommonUtil supplies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imei = SharedPreference.getStringValue(Constant.IMEI, "NO", getActivity());
        } else {
            imei = CommonUtil.getUniqueIMEIId(getActivity());
        }

        progressBar_pro = rootView.findViewById(R.id.progressBar_pro);

        website_icon = rootView.findViewById(R.id.website_icon);
        facebook_icon = rootView.findViewById(R.id.facebook_icon);
        email_icon = rootView.findViewById(R.id.email_icon);
        twitter_icon = rootView.findViewById(R.id.twitter_icon);
        instagram_icon = rootView.findViewById(R.id.instagram_icon);
        youtube_icon = rootView.findViewById(R.id.youtube_icon);
        call_icon = rootView.findViewById(R.id.call_icon);
        call_text = rootView.findViewById(R.id.call_text);
        // setPaintFlags replaces all paint flags with DITHER_FLAG alone, so any flag the layout
        // set, such as underline, is cleared.
        call_text.setPaintFlags(Paint.DITHER_FLAG);

        website_icon.setOnClickListener(this);
        facebook_icon.setOnClickListener(this);
        email_icon.setOnClickListener(this);
        twitter_icon.setOnClickListener(this);
        twitter_icon.setOnClickListener(this);
        instagram_icon.setOnClickListener(this);
        youtube_icon.setOnClickListener(this);
        call_icon.setOnClickListener(this);
        call_text.setOnClickListener(this);


        // The date field shows the time the screen was opened, formatted by getCurrentDate.
        Date.setText(getCurrentDate());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Title is checked before description, so with both blank only the title hint
                // shows; input of only whitespace counts as blank.
                if (title.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), getString(R.string.FeedebackTitleNote), Toast.LENGTH_SHORT).show();
                } else if (description.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), getString(R.string.FeedebackDescNote), Toast.LENGTH_SHORT).show();
                } else
                    SendFeedback();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.goToShare(getActivity());
            }
        });
        return rootView;


    }

    /**
     * Formats the current time in a fixed GMT+5:30 zone whatever the device zone is. For example,
     * 14:05 UTC shows as 07:35 PM, with day, short month name and year before it.
     */
    public String getCurrentDate() {
        String DATE_FORMAT_NOW = "dd-MMM-yyyy hh:mm a";
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_NOW);
        Date date = new Date();
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return dateFormat.format(date);
    }


    /**
     * Sends the trimmed title and description. The catch only covers starting the task, because
     * SubmitFeedbackAsynk reports network failures itself.
     */
    public void SendFeedback() {
        try {
            new SubmitFeedbackAsynk(progressBar_pro, getActivity()).execute(imei, title.getText().toString().trim(), description.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }

    public static void setEmptyEditText() {
        // After onDestroyView there are no fields left to clear.
        if (title != null) {
            title.setText("");
            description.setText("");
        }
    }

    /**
     * The static fields would otherwise keep the old views, and their activity, alive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Date = null;
        title = null;
        description = null;
    }

    @Override
    public void onClick(View v) {
        // call_icon and call_text share one case, so both open the dialer with the number filled
        // in but not dialled.
        switch (v.getId()) {
            case R.id.call_icon:
            case R.id.call_text:
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:1800000000000"));
                startActivity(callIntent);
                break;


            case R.id.email_icon:
                // requireNonNull makes a detached fragment fail here at once instead of inside
                // openGmail.
                openGmail(Objects.requireNonNull(getActivity()), new String[]{"sales@company.example"}, "", "");
                break;

            case R.id.facebook_icon:
                final String urlFb = getFacebookPageURL(Objects.requireNonNull(getActivity()));
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse(urlFb));
                startActivity(facebookIntent);
                break;

            // The intent is limited to the Instagram package so the profile opens in the app. When
            // the app is not installed, startActivity throws ActivityNotFoundException and the
            // same profile opens by its web address.
            case R.id.instagram_icon:
                Uri instagramUri = Uri.parse("http://instagram.com/_u/exampleapp");
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, instagramUri);

                instagramIntent.setPackage("com.instagram.android");

                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/exampleapp")));
                }
                break;

            case R.id.twitter_icon:
                final String urlTwitter = getTwitterUrl(Objects.requireNonNull(getActivity()));
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                twitterIntent.setData(Uri.parse(urlTwitter));
                startActivity(twitterIntent);
                break;

            case R.id.youtube_icon:
                Uri youtubeUri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/videos");
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, youtubeUri);

                // Same app-first, web-fallback pattern as Instagram, using the YouTube app.
                youtubeIntent.setPackage("com.google.android.youtube");

                try {
                    startActivity(youtubeIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/videos")));
                }
                break;

            // CATEGORY_BROWSABLE limits the choice to activities that accept browsable links, such
            // as browsers.
            case R.id.website_icon:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://www.company.example/"));
                startActivity(intent);
        }
    }

    /**
     * Picks a link by the installed Facebook app's versionCode. At or above the threshold it
     * returns the facewebmodal form wrapping FACEBOOK_URL, below it the page-id form, and without
     * the app the plain web address.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * Builds a plain-text send intent and, among the activities that can handle it, prefers one
     * whose package ends in .gm or whose class name contains gmail. When several match, the last
     * one wins. With no match the intent stays implicit and the system chooses; empty subject and
     * text are sent as empty extras.
     */
    public static void openGmail(Activity ctx, String[] emailAddresses, String subject, String text) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        ResolveInfo best = null;
        final PackageManager pm = ctx.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        ctx.startActivity(emailIntent);
    }

    /**
     * Returns TWITTER_ID when the Twitter app is installed, otherwise TWITTER_URL; the caller
     * parses either one as the data of a view intent.
     */
    public String getTwitterUrl(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.twitter.android",0);
            return TWITTER_ID;
        } catch (PackageManager.NameNotFoundException ignored) {}
        return TWITTER_URL;
    }
}
