/*
 * Supplies ViewPager pages from a list of strings, one page per entry. instantiateItem inflates
 * the slide layout, fills its image and adds it to the container. destroyItem removes that same
 * view, and isViewFromObject matches a page view against the returned object. The constructor's
 * flag picks one image source for the whole adapter: a URL loaded with Glide or a drawable id.
 */
package com.gp.smartapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.gp.smartapp.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {
    private ArrayList<String> images;
    private LayoutInflater inflater;
    private Context context;
    boolean flag=false;
    public SlidingImage_Adapter(Context context, ArrayList<String> images,boolean flag) {
        this.context = context;
        this.images = images;
        this.flag=flag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slide, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.image);
        if(images.size()>0) {
            // flag: entries are URLs loaded with Glide; otherwise drawable resource ids
            if(flag)
            {
                Glide.with(context).load(images.get(position)).into(imageView);
            }else {
                // In resource mode each string must hold a decimal resource id, or parseInt
                // throws.
                imageView.setImageResource(Integer.parseInt(images.get(position)));
            }

        }
        // Index 0 puts the new page first among the container's children. The returned view is the
        // object the pager later passes back to destroyItem.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
