/*
 * Shows a scrolling list of videos, with an icon and a name on each row, and opens
 * FullScreenVideoActivity with the row's URL when its play area or icon is tapped.
 * onCreateViewHolder inflates video_item, and MyViewHolder looks up the three views once.
 * onBindViewHolder fills them from the Video at that position and attaches the click handlers, and
 * getItemCount reports the list size. The constructor replaces the initial empty list with the
 * caller's list, held by reference rather than copied.
 */
package com.gp.smartapp.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.Activity.FullScreenVideoActivity;
import com.gp.smartapp.Module.Video;
import com.gp.smartapp.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder>
{
    private ArrayList<Video> dataArray = new ArrayList<>();
    private Activity activity;
    /**
     * Holds a row's views so that each bind can set them without searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView video_icon;
        public TextView  video_name;
        public RelativeLayout play;
        public MyViewHolder(View view)
        {
            super(view);
            video_icon = view.findViewById(R.id.video_icon);
            video_name = view.findViewById(R.id.video_name);
            play = view.findViewById(R.id.play);
        }
    }
    public VideoAdapter(Activity activity, ArrayList<Video> moviesList)
    {
        this.activity=activity;
        this.dataArray = moviesList;
    }
    @NonNull
    @Override
    public VideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new VideoAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoAdapter.MyViewHolder holder, final int position)
    {
        holder.video_icon.setImageDrawable(dataArray.get(position).getVideoIcon());
        holder.video_name.setText(dataArray.get(position).getVideoName());
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // A video with an empty URL does nothing when tapped. A null URL throws here,
                    // and the exception is only printed.
                    if(!dataArray.get(position).getVideoURL().isEmpty())
                    {
                        Intent intent=new Intent(activity,FullScreenVideoActivity.class);
                        // The address travels to the new activity under the "url" extra key.
                        intent.putExtra("url",dataArray.get(position).getVideoURL());
                        activity.startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The icon repeats the play area's handler, so either tap opens the same video.
        holder.video_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(!dataArray.get(position).getVideoURL().isEmpty())
                    {
                        Intent intent=new Intent(activity,FullScreenVideoActivity.class);
                        intent.putExtra("url",dataArray.get(position).getVideoURL());
                        activity.startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

}
