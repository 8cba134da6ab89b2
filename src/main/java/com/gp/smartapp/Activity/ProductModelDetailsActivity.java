/*
 * Shows one product's detail screen: it reads the product id, name, description, price, image
 * names and image base URL from the launching intent, and the retailer id from shared preferences.
 * Three tab labels switch between a description, address and price panel. loadPhotoList fills the
 * price and description, starts the background detail fetch that fills the address, phone and
 * email, and builds a thumbnail strip. The main image and the zoom screen follow the chosen
 * thumbnail through MainImageURL and ImagePosition. The order button sends the product and device
 * ids through ConfirmOrderTask and shows a dialog that closes the screen on success or failure.
 */
package com.gp.smartapp.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gp.smartapp.AsyncTask.ConfirmOrderTask;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;
import com.gp.smartapp.Util.SharedPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductModelDetailsActivity extends AppCompatActivity {
    /**
     * Large image view; only looked up in loadPhotoList, and only when the image list is
     * non-empty.
     */
    ImageView MainSlider;
    LinearLayout Price;
    /**
     * Device id sent with an order.
     */
    String imei;
    /**
     * Sent as retailer_id; an empty string when nothing is stored, so the parameter is still sent
     * rather than skipped.
     */
    String RetailerID;
    JSONObject json;
    TextView address_click, desc_click, price_click;
    LinearLayout address;
    /**
     * Full image URLs, each built as icon_url plus one name from subcat_imgs; also passed to the
     * zoom screen.
     */
    ArrayList<String> advertiseArray = new ArrayList<String>();
    ImageView imageView;
    /**
     * URL and index (as a string) of the image currently in the main view; both are read when the
     * main image is tapped.
     */
    String MainImageURL;
    String ImagePosition;
    TextView description, toolbar_title, mobile_Number, email_Address, discounttext;
    String Id, subcat_name;
    /**
     * Intent extras; each stays null when the launching intent lacks it, and loadPhotoList checks
     * for that.
     */
    String subcat_icon = null, desc = null, price = null, subcat_imgs = null, icon_url = null;
    TextView txt_address, mobile_price;
    Button orderproduct;
    ProgressBar progressbar;
    ImageView show_location;

    /**
     * Binds every view before calling loadPhotoList last, because that method and the fetch it
     * starts write to these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_model_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView back_btn = findViewById(R.id.back_button);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RetailerID = SharedPreference.getStringValue(Constant.RETAILER_LOGGEDIN, "", getApplicationContext());
        Id = getIntent().getStringExtra("id");
        subcat_name = getIntent().getStringExtra("subcat_name");
        subcat_icon = getIntent().getStringExtra("subcat_icon");
        desc = getIntent().getStringExtra("desc");
        price = getIntent().getStringExtra("price");
        subcat_imgs = getIntent().getStringExtra("subcat_imgs");
        icon_url = getIntent().getStringExtra("icon_url");
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(subcat_name);
        // On Android 11 (API 30) and later the id comes from preferences with "NO" as the default;
        // on older versions CommonUtil supplies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imei = SharedPreference.getStringValue(Constant.IMEI, "NO", this);
        } else {
            imei = CommonUtil.getUniqueIMEIId(ProductModelDetailsActivity.this);
        }
        address = findViewById(R.id.address);
        Price = findViewById(R.id.price);
        description = findViewById(R.id.description);
        desc_click = findViewById(R.id.desc_click);
        address_click = findViewById(R.id.address_click);
        price_click = findViewById(R.id.price_click);
        orderproduct = findViewById(R.id.orderproduct);
        progressbar = findViewById(R.id.progressbar);
        show_location = findViewById(R.id.show_location);
        email_Address = findViewById(R.id.email_Address);
        discounttext = findViewById(R.id.discounttext);
        mobile_price = findViewById(R.id.mobile_price);
        mobile_Number = findViewById(R.id.mobile_Number);
        txt_address = findViewById(R.id.txt_address);
        // Starting state: the description label is underlined in the primary colour and the other
        // two are plain black. The address and price panels keep whatever visibility the layout
        // gives them.
        address_click.setPaintFlags(0);
        address_click.setTextColor(getResources().getColor(android.R.color.black));
        price_click.setPaintFlags(0);
        price_click.setTextColor(getResources().getColor(android.R.color.black));
        desc_click.setPaintFlags(desc_click.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        desc_click.setTextColor(getResources().getColor(R.color.colorPrimary));
        description.setVisibility(View.VISIBLE);
        // Each tab listener shows its own panel, hides the other two, underlines its own label and
        // sets the other labels' paint flags to 0, which clears every flag, not just the
        // underline.
        address_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setVisibility(View.VISIBLE);
                description.setVisibility(View.GONE);
                Price.setVisibility(View.GONE);
                address_click.setPaintFlags(address_click.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                address_click.setTextColor(getResources().getColor(R.color.colorPrimary));
                desc_click.setPaintFlags(0);
                desc_click.setTextColor(getResources().getColor(android.R.color.black));
                price_click.setPaintFlags(0);
                price_click.setTextColor(getResources().getColor(android.R.color.black));
            }
        });

        desc_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);
                Price.setVisibility(View.GONE);
                address_click.setPaintFlags(0);
                address_click.setTextColor(getResources().getColor(android.R.color.black));
                desc_click.setPaintFlags(desc_click.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                desc_click.setTextColor(getResources().getColor(R.color.colorPrimary));
                price_click.setPaintFlags(0);
                price_click.setTextColor(getResources().getColor(android.R.color.black));
            }
        });
        price_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                Price.setVisibility(View.VISIBLE);
                address_click.setPaintFlags(0);
                address_click.setTextColor(getResources().getColor(android.R.color.black));
                price_click.setPaintFlags(desc_click.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                price_click.setTextColor(getResources().getColor(R.color.colorPrimary));
                desc_click.setPaintFlags(0);
                desc_click.setTextColor(getResources().getColor(android.R.color.black));
            }
        });
        orderproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOrder();
            }
        });
        show_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), ShowLocationActivity.class);
                // Sends the address as shown on screen; it stays empty until loadProductDetails
                // succeeds.
                i.putExtra("txt_address", txt_address.getText().toString().trim());
                startActivity(i);
            }
        });
        loadPhotoList();
    }

    /**
     * Runs ConfirmOrderTask with three arguments in this order: the order URL, the product id and
     * the device id.
     */
    public void SendOrder() {
        String url = Constant.ORDER_PRODUCT;
        // The reply is handled in onPostExecute, so the screen does not wait for the network.
        new ConfirmOrderTask() {
            @Override
            protected void onPostExecute(JSONObject json) {
                try {
                    // A null reply or a missing "response" key counts as a failure and shows the
                    // error dialog.
                    if (json != null && json.optString("response").equalsIgnoreCase("success")) {
                        // On success the OK button dismisses the dialog and finishes the activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductModelDetailsActivity.this);
                        builder.setTitle(getResources().getString(R.string.OrderPlaced));
                        builder.setMessage(getResources().getString(R.string.Order));
                        builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        // The failure dialog also finishes the activity on OK, so a new order
                        // needs the screen to be opened again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductModelDetailsActivity.this);
                        builder.setTitle(getResources().getString(R.string.Error));
                        builder.setMessage(getResources().getString(R.string.tryagain));
                        builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(url, Id, imei);
    }

    public void loadPhotoList() {
        // A price of "499" shows as "Rs 499". Without a price, discounttext is shown in place of
        // the price.
        if (price != null) {
            mobile_price.setText("Rs " + price);
            discounttext.setVisibility(View.GONE);
        } else {
            mobile_price.setVisibility(View.GONE);
            discounttext.setVisibility(View.VISIBLE);
        }
        if (desc != null) {
            description.setText(desc);
        }
        // Started before the images are built; its reply arrives later on the main thread.
        loadProductDetails();
        if (subcat_imgs != null) {
            // A literal "null" string is treated like a missing list, so no thumbnails are built
            // and MainSlider stays unbound.
            if (!subcat_imgs.isEmpty() && !subcat_imgs.equals("null")) {
                advertiseArray.clear();
                // No separator is added. With icon_url "base/" and subcat_imgs "a.jpg,b.jpg", the
                // list becomes "base/a.jpg" and "base/b.jpg".
                String[] subcategory_images = subcat_imgs.split(",");
                for (String url : subcategory_images) {
                    advertiseArray.add(icon_url + url);
                }
                MainSlider = findViewById(R.id.mainImageview);
                // The first image is shown at first, at position "0".
                MainImageURL = advertiseArray.get(0);
                ImagePosition = "0";
                LinearLayout linearLayout = findViewById(R.id.linear);
                // The launcher icon replaces any image that fails to load.
                Picasso.with(getApplicationContext()).
                        load(MainImageURL).
                        error(R.mipmap.ic_launcher).
                        into(MainSlider);
                for (int i = 0; i < advertiseArray.size(); i++) {
                    imageView = new ImageView(this);
                    // The view id equals the thumbnail's index.
                    imageView.setId(i);
                    Display display = getWindowManager().getDefaultDisplay();
                    // Each thumbnail is a fifth of the display width and a tenth of its height; on
                    // a 1080x1920 display that is 216x192.
                    int width = display.getWidth() / 5;
                    int height = 10 * display.getHeight() / 100;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    imageView.setLayoutParams(layoutParams);
                    // A local copy of the index that the click listener below can capture, so each
                    // thumbnail keeps its own position.
                    int position = i;
                    Picasso.with(getApplicationContext())
                            .load(advertiseArray.get(position)).error(R.mipmap.ic_launcher)
                            .into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setElevation(5);
                    imageView.setBackgroundResource(R.drawable.borders);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Tapping a thumbnail swaps the main image and updates MainImageURL
                            // and ImagePosition, so zoom opens the image shown.
                            MainImageURL = advertiseArray.get(position);
                            ImagePosition = String.valueOf(position);
                            Picasso.with(getApplicationContext())
                                    .load(advertiseArray.get(position)).error(R.mipmap.ic_launcher)
                                    .into(MainSlider);
                        }
                    });
                    // Set again on every pass, so the last one stays. It reads MainImageURL and
                    // ImagePosition at click time, so it opens whatever image is current.
                    MainSlider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(ProductModelDetailsActivity.this, ZoomImageActivity.class);
                            i.putExtra("imageURl", MainImageURL);
                            i.putExtra("position", ImagePosition);
                            i.putExtra("imageArray", advertiseArray);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    });
                    // Thumbnails are appended to R.id.linear in list order.
                    linearLayout.addView(imageView);
                }
            }
        }
    }


    /**
     * Shows the progress bar, then runs ProductDetailsTask with the view URL, RetailerID and the
     * product id. The listener fills the address, phone and email views.
     */
    private void loadProductDetails() {
        progressbar.setVisibility(View.VISIBLE);
        try {
            String url = Constant.VIEW_PRODUCT;
            // The reply is read in onPostExecute, so the screen does not wait for the network.
            new ProductDetailsTask() {
                @Override
                protected void onPostExecute(JSONObject json) {
                    // A null reply throws, lands in the catch below and hides the progress bar.
                    try {
                        String response = json.getString("response");
                        // Any reply hides the progress bar; only "success" fills in the details.
                        progressbar.setVisibility(View.GONE);
                        if (response.equalsIgnoreCase("success")) {
                            // Only the first element of product_details is read. An empty array
                            // throws into the inner catch, and the detail views stay blank.
                            JSONArray array = json.getJSONArray("product_details");
                            try {
                                String user_address = "", email = "", number = "", city = "", state = "";
                                JSONObject object = array.getJSONObject(0);
                                // A value equal to "null" in any case counts as missing. A missing
                                // key makes getString throw into the inner catch, which skips the
                                // fields not yet set.
                                if (!object.getString("address").equalsIgnoreCase("null")) {
                                    user_address = object.getString("address");
                                }
                                if (!object.getString("city_name").equalsIgnoreCase("null")) {
                                    // City and state get a leading comma. Address "12 Main Rd",
                                    // city "Pune" and state "null" give "12 Main Rd,Pune".
                                    city = "," + object.getString("city_name");
                                }
                                if (!object.getString("state_name").equalsIgnoreCase("null")) {
                                    state = "," + object.getString("state_name");
                                }
                                if (!object.getString("phone").equalsIgnoreCase("null")) {
                                    number = object.getString("phone");
                                } else {
                                    mobile_Number.setVisibility(View.GONE);
                                }
                                if (!object.getString("email").equalsIgnoreCase("null")) {
                                    email = object.getString("email");
                                } else {
                                    email_Address.setVisibility(View.GONE);
                                }
                                txt_address.setText(user_address + city + state);
                                // Prefix the country code when the number lacks it
                                if (!number.contains("+91")) {
                                    number = "+91-" + number;
                                }
                                mobile_Number.setText(number);
                                email_Address.setText(email);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressbar.setVisibility(View.GONE);
                    }
                }
            }.execute(url, RetailerID, Id);
        } catch (Exception e) {
            e.printStackTrace();
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the retailer and product ids; loadProductDetails reads the reply in its own subclass.
     */
    private static class ProductDetailsTask extends AsyncTask<String, String, JSONObject> {
        /**
         * Holds the result; it stays null when the post throws, and onPostExecute then receives
         * null.
         */
        private JSONObject json;

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                // A null argument leaves its parameter out of the request.
                if (args[1] != null) {
                    params.add(new BasicNameValuePair("retailer_id", args[1]));
                }
                if (args[2] != null) {
                    params.add(new BasicNameValuePair("subcategory_id", args[2]));
                }
                // Arguments in order: URL, retailer id, product id; the product id is sent under
                // the name subcategory_id.
                json = RestJsonClient.post(args[0], params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
