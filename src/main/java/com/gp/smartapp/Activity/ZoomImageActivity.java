/*
 * Shows one image from a list at full size with zoom, above a row of thumbnails of every image in
 * the list. The "imageArray" extra gives the image URLs, and the "position" extra, a number in
 * string form, picks the image shown first. Tapping a thumbnail loads that URL into the zoomable
 * view, updates the counter text and resets the zoom.
 */
package com.gp.smartapp.Activity;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gp.smartapp.R;
import com.gp.smartapp.Util.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ZoomImageActivity extends AppCompatActivity {

    private TextView tvImgNo;
    private TouchImageView MainSlider;
   private String MainImageURL, ImagePosition, imageIndex;
    String imageURl;
    ArrayList<String> advertiseArray = new ArrayList<>();
    int position;
    private ImageView imageView;

    //Initialization of variables
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        // The intent must carry both extras; "position" is parsed with Integer.parseInt, so it has
        // to be a valid index into the list.
        advertiseArray = getIntent().getStringArrayListExtra("imageArray");
        imageIndex = getIntent().getStringExtra("position");
        imageURl= getIntent().getStringExtra("imageURl");
        tvImgNo = findViewById(R.id.tvImgNo);

        MainSlider = findViewById(R.id.mainImageview);
        MainImageURL = advertiseArray.get(Integer.parseInt(imageIndex));
        ImagePosition = "0";
        LinearLayout linear = findViewById(R.id.linear);
        //Show main image
        Picasso.with(getApplicationContext()).load(MainImageURL).error(R.mipmap.ic_launcher).into(MainSlider);
        int size = advertiseArray.size();
        // One thumbnail is built per URL and added to the linear container in list order; each
        // gets its list index as its view id.
        for (int i= 0; i<size; i++) {
            //Dynamic thumbnail view
            imageView = new ImageView(ZoomImageActivity.this);
            imageView.setId(i);

            //Screen size
            Display display = getWindowManager().getDefaultDisplay();
            int Width = display.getWidth();
            int Height = display.getHeight();
            //Height and width of the thumbnail
            int subWidth = Width / 5;
            int subHeight = Height*10/100;

            imageView.setLayoutParams(new LinearLayout.LayoutParams(subWidth, subHeight));
            Picasso.with(getApplicationContext()).load(advertiseArray.get(i)).error(R.mipmap.ic_launcher).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setElevation(5);
            imageView.setBackgroundResource(R.drawable.borders);
            //Show the tapped thumbnail in the main view
            final int index= i;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    MainImageURL = advertiseArray.get(index);
                    Picasso.with(getApplicationContext()).load(advertiseArray.get(index)).error(R.mipmap.ic_launcher).into(MainSlider);
                    // The counter is one-based: tapping the third of five thumbnails shows "3/5".
                    // It is set only on a tap.
                    tvImgNo.setText(index+1+"/"+advertiseArray.size());
                    // The zoom is reset so the new image starts at its default scale rather than
                    // keeping the previous image's zoom.
                    MainSlider.resetZoom();
                }
            });
            linear.addView(imageView);
        }
    }
}
