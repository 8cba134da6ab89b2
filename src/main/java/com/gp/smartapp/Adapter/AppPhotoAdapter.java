/*
 * Shows screenshots in the slide layout, either loaded from URLs with Glide or taken from drawable
 * ids stored as decimal strings, depending on one flag fixed for the whole list.
 */
package com.gp.smartapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gp.smartapp.R;

import java.util.ArrayList;

/**
 * A row of an app's screenshots. As in SlidingImage_Adapter the flag applies to the whole list:
 * true, the entries are image URLs; false, drawable resource ids written in decimal.
 */
public class AppPhotoAdapter extends RecyclerView.Adapter<AppPhotoAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> images;
    private boolean flag;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }

    public AppPhotoAdapter(Context context, ArrayList<String> images, boolean flag) {
        this.context = context;
        this.images = images;
        this.flag = flag;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (flag) {
            // Glide loads the URL off the main thread and sets the image when it arrives.
            Glide.with(context).load(images.get(position)).into(holder.image);
        } else {
            // Each entry is parsed as a decimal int, so "123" becomes resource id 123; an entry
            // that is not a decimal number throws NumberFormatException during the bind.
            holder.image.setImageResource(Integer.parseInt(images.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
