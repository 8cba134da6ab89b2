/*
 * Checks a code's status with the new_advertise endpoint and fills an ad slider from the reply.
 * The background step posts the code name from params[0], and the UI step first reads
 * expiry_status. When the code is active, the task stores the returned code type and warns if it
 * is a demo code. It then shows the server's ad images, or four bundled images on failure, both
 * auto-cycling in the SliderLayout. When the code is inactive, the task overwrites the logged-in
 * flag and sends the user back to registration.
 */
package com.gp.smartapp.AsyncTask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.gp.smartapp.Activity.RegistrationActivity;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;
import com.gp.smartapp.Util.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the slider's click and page-change listeners so it can register itself on each slide
 * and on the layout.
 */
public class SliderImageTask extends AsyncTask<String, String, JSONObject> implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    private JSONObject json;
    ProgressBar progressBar_photo;
    FragmentActivity activity;
    SliderLayout mAdSlider;
    /**
     * URLs gathered from the success reply, in server order.
     */
    ArrayList<String> advertiseArray = new ArrayList<>();
    /**
     * Drawable ids for the fallback slides, cleared before each fill.
     */
    ArrayList<Integer> array_image = new ArrayList<>();

    public SliderImageTask(ProgressBar progressBar_photo, SliderLayout mAdSlider, FragmentActivity activity) {
        this.progressBar_photo = progressBar_photo;
        this.activity = activity;
        this.mAdSlider = mAdSlider;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar_photo.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            String url_select = Constant.BASE_URL + "new_advertise";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (params[0] != null) {
                nameValuePairs.add(new BasicNameValuePair("code_name", params[0]));
            }
            json = RestJsonClient.post(url_select, nameValuePairs);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        progressBar_photo.setVisibility(View.GONE);
        try {
            // A null result, or a reply without expiry_status, throws here and is handled by the
            // catch's connection toast, so the slider stays empty.
            if (result.getString("expiry_status").equalsIgnoreCase("active")) {
                if(result.has("code")){
                    String codeName  =  result.getString("code");
                    // Stored whether or not the code is a demo code.
                    SharedPreference.setStringValue(Constant.CODE_TYPE,codeName,activity);
                    // Codes beginning with "DO" get a dismissable notice; loading the ads
                    // continues either way.
                    if(codeName.startsWith("DO")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setIcon(R.mipmap.ic_launcher).setTitle(activity.getResources().getString(R.string.app_name))
                                .setMessage(activity.getResources().getString(R.string.demoApplication))
                                .setCancelable(true).setPositiveButton(activity.getResources().getString(R.string.OK),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                // Checked only for active codes. A response that is neither success nor failure
                // leaves the slider untouched.
                if (result.getString("response").equalsIgnoreCase("success")) {
                    JSONArray dataArray = result.getJSONArray("advertise");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each item has its own try, so one malformed entry is skipped without
                        // losing the others.
                        try {
                            JSONObject advertiseObj = dataArray.getJSONObject(i);
                            // Spaces are percent-encoded so the loader receives a valid URL: "ad
                            // 1.jpg" becomes "ad%201.jpg".
                            String image_url = advertiseObj.getString("adv_img").replaceAll(" ", "%20");
                            advertiseArray.add(image_url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setupAdvertiseLayout(advertiseArray);
                } else if (result.getString("response").equalsIgnoreCase("failure")) {
                    setupAdvertiseLayoutDefault();
                }
            } else if (result.getString("expiry_status").equalsIgnoreCase("inactive")) {
                // The flag loses the "LoggedIN" value stored at registration, registration is
                // opened, and this activity finishes. Any other expiry_status value does nothing
                // beyond hiding the progress bar.
                SharedPreference.setStringValue(Constant.USER_LOGGEDIN, "N0", activity);
                Intent intent = new Intent(activity, RegistrationActivity.class);
                activity.startActivity(intent);
                Toast.makeText(activity, "Your code is expired", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends one slide per URL without clearing existing slides. It then sets the transformer,
     * the bottom-centre indicator, the description animation and a 4000 ms auto-cycle interval.
     */
    public void setupAdvertiseLayout(ArrayList<String> advertiseArray) {
        for (String url : advertiseArray) {
            DefaultSliderView sliderView = new DefaultSliderView(activity);
            sliderView.image(url).setOnSliderClickListener(this);
            mAdSlider.addSlider(sliderView);
        }
        mAdSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mAdSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mAdSlider.setCustomAnimation(new DescriptionAnimation());
        mAdSlider.setDuration(4000);
        mAdSlider.addOnPageChangeListener(this);
        mAdSlider.startAutoCycle();
    }


    /**
     * Unlike the URL version, this first clears both the id list and all slides, so repeated calls
     * do not stack duplicates.
     */
    private void setupAdvertiseLayoutDefault() {
        array_image.clear();
        mAdSlider.removeAllSliders();
        array_image.add(R.drawable.slider_five);
        array_image.add(R.drawable.slider_six);
        array_image.add(R.drawable.slider_seven);
        array_image.add(R.drawable.slider_eight);
        for (Integer image : array_image) {
            DefaultSliderView sliderView = new DefaultSliderView(activity);
            sliderView.image(image).setOnSliderClickListener(this);
            mAdSlider.addSlider(sliderView);
        }
        mAdSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mAdSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mAdSlider.setCustomAnimation(new DescriptionAnimation());
        mAdSlider.setDuration(4000);
        mAdSlider.addOnPageChangeListener(this);
        mAdSlider.startAutoCycle();
    }
    /**
     * Slide taps and page changes are received but ignored.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
