/*
 * Builds a video screen of six horizontal rows (Safety, E-Commerce, Fun, Fitness, News and
 * Education), each a RecyclerView with a horizontal LinearLayoutManager that shows a fixed list of
 * Video entries through VideoAdapter. onCreateView sets up each row in the same order of steps: it
 * binds the view, attaches an adapter over the current static list, then calls the row's populate
 * method, which builds a fresh list from string, drawable and Constant values and sets a new
 * adapter. The Safety, Fun, Fitness and Education rows also get an arrow ImageView. Its click
 * listener steps the row forward or back by about three positions, and a scroll listener keeps the
 * arrow's icon and a per-row direction flag in step with the visible range. The lists and adapters
 * are public static fields, so they are shared by every instance and stay set after the view is
 * gone.
 */
package com.gp.smartapp.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.Adapter.VideoAdapter;
import com.gp.smartapp.Module.Video;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.Constant;

import java.util.ArrayList;

/**
 * The only lifecycle override is onCreateView, so every time the view is created the lists are
 * rebuilt and the adapters replaced.
 */
public class VideosFragment extends Fragment {

    /**
     * Each row is assigned in onCreateView before its populate method runs, because that method
     * ends by calling setAdapter on it.
     */
    private RecyclerView Recycle_Safety_Video, Recycle_ECommerce_Video, Recycle_Fitness_Video, Recycle_Fun_Video, Recycle_News_Video ,Recycle_Education_Video;
    /**
     * Scratch reference reused by every populate method; a new Video is assigned before each add,
     * so each list entry is a separate object.
     */
    Video video;
    /**
     * Each is a horizontal, non-reversed LinearLayoutManager; the listeners cast
     * getLayoutManager() back to LinearLayoutManager to read the first and last visible positions.
     */
    private RecyclerView.LayoutManager Recycle_Safety_Video_LayoutManager, Recycle_ECommerce_Video_LayoutManager, Recycle_Fitness_Video_LayoutManager, Recycle_Fun_Video_LayoutManager, Recycle_News_Video_LayoutManager ,Recycle_Education_Video_LayoutManager;
    /**
     * Static, so a later instance overwrites the adapters of an earlier one; each is assigned
     * twice per onCreateView, once over the list left by a previous call and once over the fresh
     * list built by the populate method.
     */
    public static RecyclerView.Adapter Recycle_Safety_Video_Adapter, Recycle_Ecom_Video_Adapter, Recycle_Fitness_Video_Adapter, Recycle_Fun_Video_Adapter, Recycle_News_Video_Adapter ,Recycle_Education_Video_Adapter;
    /**
     * The listeners read these for their end-of-row checks; after populating, the sizes are Safety
     * 7, E-Commerce 3, Fun 5, Fitness 4, News 2 and Education 4. As static fields they are null
     * until their populate method first runs.
     */
    public static ArrayList<Video> safetyList, ecommerslList, fitnessList, funList, newsList ,educationList;
    /**
     * One flag for each row's arrow. True means the arrow shows ic_arrow_back and the next click
     * steps back toward the start.
     */
    boolean flagscrollSafety = false , flagscrollEducation = false , flagscrollFitness = false , flagscrollFun = false;
    /**
     * Only the Safety, Education, Fitness and Fun rows have an arrow button, so the E-Commerce and
     * News rows move only by dragging.
     */
    private ImageView scrollSafety, scrollEducation, scrollFitness, scrollFunTools;


    public VideosFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates fragment_videos with attachToRoot false, since the framework adds the returned view
     * to the container itself. It then wires the rows in the order Safety, E-Commerce, Fun,
     * Fitness, News, Education.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        // Every row follows the same steps: find the view, mark its size as fixed, set a
        // horizontal layout manager, attach an adapter, then populate.
        Recycle_Safety_Video = view.findViewById(R.id.Recycle_Safety_Video);
        Recycle_Safety_Video.setHasFixedSize(true);
        Recycle_Safety_Video_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Safety_Video.setLayoutManager(Recycle_Safety_Video_LayoutManager);
        // On the first creation safetyList is still null here; on later ones it is the list from
        // the previous SafetyVideo call. SafetyVideo replaces this adapter right after.
        Recycle_Safety_Video_Adapter = new VideoAdapter(getActivity(), safetyList);
        Recycle_Safety_Video.setAdapter(Recycle_Safety_Video_Adapter);

        // Must run after Recycle_Safety_Video is assigned, since SafetyVideo calls setAdapter on
        // it; it also relies on getResources(), which needs the fragment to be attached, as it is
        // during onCreateView.
        SafetyVideo();


        scrollSafety = view.findViewById(R.id.scrollSafety);
        // Each click moves the row three positions in the direction given by flagscrollSafety.
        // Reaching either end flips the arrow icon and the flag.
        scrollSafety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Both positions are read at click time, so they reflect drags as well as
                    // earlier clicks; LinearLayoutManager returns RecyclerView.NO_POSITION (-1)
                    // when no item is visible.
                    int lastVisiblePosition = ((LinearLayoutManager) Recycle_Safety_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisiblePosition = ((LinearLayoutManager) Recycle_Safety_Video.getLayoutManager()).findFirstVisibleItemPosition();

                    // A true flag with the last item on screen means a forward step already
                    // reached the end, so the row steps back three, clamped at 0. For example,
                    // with 7 items and first visible 4, the target is 1. The flag stays true here;
                    // the scroll listener clears it once item 0 is the first visible.
                    if (flagscrollSafety == true && lastVisiblePosition == safetyList.size() - 1)
                        Recycle_Safety_Video.smoothScrollToPosition(Math.max(0, firstVisiblePosition - 3));
                    else if (flagscrollSafety == false) {
                        // When three or fewer items lie past the last visible one, a further
                        // forward step would overshoot, so the row goes straight to the end
                        // instead. With 7 items and 0–2 visible, 6 - 2 = 4 > 3, so the target is
                        // 5; on the next click 6 - 5 = 1, so the else branch runs.
                        if (((safetyList.size() - 1) - lastVisiblePosition) > 3)
                            Recycle_Safety_Video.smoothScrollToPosition(lastVisiblePosition + 3);
                        else {
                            // The row lands on its last item: with 7 items that is position 6.
                            Recycle_Safety_Video.smoothScrollToPosition(safetyList.size() - 1);
                            // Icon and flag change as soon as the scroll is started, not when it
                            // finishes.
                            scrollSafety.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollSafety = true;
                        }
                    } else {
                        // With first visible 4, for example, the row scrolls to
                        // lastVisiblePosition - 3.
                        if (firstVisiblePosition > 3)
                            Recycle_Safety_Video.smoothScrollToPosition(lastVisiblePosition - 3);
                        else {
                            // Reached when the flag is true but the last item is off screen, after
                            // a drag or an earlier backward step, and the first visible position
                            // is 3 or less. Along with the scroll, it sets the icon back to
                            // ic_arrow and clears the flag so the next click steps forward again.
                            Recycle_Safety_Video.smoothScrollToPosition(firstVisiblePosition - safetyList.size() - (safetyList.size() - firstVisiblePosition));
                            scrollSafety.setImageResource(R.drawable.ic_arrow);
                            flagscrollSafety = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown in the handler is printed to the error stream and the
                    // click has no further effect.
                    e.printStackTrace();
                }

            }
        });
        // View.OnScrollChangeListener needs API level 23 or higher. This listener keeps
        // flagscrollSafety and the icon in step with drag scrolling, not only with button clicks.
        Recycle_Safety_Video.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                try {
                    // The four int parameters go unused; positions are read again from the layout
                    // manager on every call, so the result depends only on what is on screen after
                    // the scroll.
                    int lastVisiblePostition = ((LinearLayoutManager) Recycle_Safety_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisiblePostion = ((LinearLayoutManager) Recycle_Safety_Video.getLayoutManager()).findFirstVisibleItemPosition();


                    // Both checks run independently. When the whole row fits on screen, both are
                    // true and the second one wins, leaving ic_arrow and flagscrollSafety false.
                    if (lastVisiblePostition == safetyList.size() - 1) {
                        scrollSafety.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollSafety = true;
                    }
                    if (firstVisiblePostion == 0) {
                        scrollSafety.setImageResource(R.drawable.ic_arrow);
                        flagscrollSafety = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // E-Commerce row: same setup as the Safety row, but with no arrow button and no listeners.
        Recycle_ECommerce_Video = view.findViewById(R.id.Recycle_ECommerce_Video);
        Recycle_ECommerce_Video.setHasFixedSize(true);
        Recycle_ECommerce_Video_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_ECommerce_Video.setLayoutManager(Recycle_ECommerce_Video_LayoutManager);
        Recycle_Ecom_Video_Adapter = new VideoAdapter(getActivity(), ecommerslList);
        Recycle_ECommerce_Video.setAdapter(Recycle_Ecom_Video_Adapter);

        // ECommerceVideo builds three entries and sets the adapter over them.
        ECommerceVideo();

        // Fun row: set up like the Safety row, with its own button, flag and listeners.
        Recycle_Fun_Video = view.findViewById(R.id.Recycle_Fun_Video);
        Recycle_Fun_Video.setHasFixedSize(true);
        Recycle_Fun_Video_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Fun_Video.setLayoutManager(Recycle_Fun_Video_LayoutManager);
        Recycle_Fun_Video_Adapter = new VideoAdapter(getActivity(), funList);
        Recycle_Fun_Video.setAdapter(Recycle_Fun_Video_Adapter);

        // FunVideo builds five entries. With 0–2 visible, the first click finds 4 - 2 = 2 items
        // remaining, which is not more than 3, so it jumps straight to position 4 and switches to
        // the back icon.
        FunVideo();

        // Fun row button: same stepping rules as the Safety button, tracked by flagscrollFun.
        scrollFunTools = view.findViewById(R.id.scrollFunTools);
        scrollFunTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    int lastVisibleItemPosition = ((LinearLayoutManager) Recycle_Fun_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) Recycle_Fun_Video.getLayoutManager()).findFirstVisibleItemPosition();

                    // Same three-way choice as the Safety button: step back from the end, step
                    // forward, or step back from mid-row.
                    if (flagscrollFun == true && lastVisibleItemPosition == funList.size() - 1)
                        Recycle_Fun_Video.smoothScrollToPosition(Math.max(0, firstVisibleItemPosition - 3));

                    else if (flagscrollFun == false) {

                        if (((funList.size() - 1) - lastVisibleItemPosition) > 3)
                            Recycle_Fun_Video.smoothScrollToPosition(lastVisibleItemPosition + 3);
                        else {
                            Recycle_Fun_Video.smoothScrollToPosition(funList.size() - 1);
                            scrollFunTools.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollFun = true;
                        }
                    } else {
                        if (firstVisibleItemPosition > 3)
                            Recycle_Fun_Video.smoothScrollToPosition(lastVisibleItemPosition - 3);
                        else {
                            Recycle_Fun_Video.smoothScrollToPosition(firstVisibleItemPosition - funList.size() - (funList.size() - firstVisibleItemPosition));
                            scrollFunTools.setImageResource(R.drawable.ic_arrow);
                            flagscrollFun = false;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Unlike the Safety row's listener, this one also hides the button when the whole row is
        // on screen.
        Recycle_Fun_Video.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                try {

                    int lastVisibleItemPosition = ((LinearLayoutManager) Recycle_Fun_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) Recycle_Fun_Video.getLayoutManager()).findFirstVisibleItemPosition();

                    // For example, if all five Fun items fit, the first visible is 0 and the last
                    // is 4, so the button is GONE; as soon as any item is off screen it is VISIBLE
                    // again.
                    if (lastVisibleItemPosition == funList.size() - 1 && firstVisibleItemPosition == 0)
                        scrollFunTools.setVisibility(view.GONE);
                    else
                        scrollFunTools.setVisibility(view.VISIBLE);

                    // Using else-if means the end-of-row state takes priority when both ends are
                    // visible. In that case the hidden button keeps ic_arrow_back and flagscrollFun
                    // true.
                    if (lastVisibleItemPosition == funList.size() - 1) {
                        scrollFunTools.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollFun = true;

                    } else if (firstVisibleItemPosition == 0) {
                        scrollFunTools.setImageResource(R.drawable.ic_arrow);
                        flagscrollFun = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Fitness row: same setup and listener pattern as the Fun row.
        Recycle_Fitness_Video = view.findViewById(R.id.Recycle_Fitness_Video);
        Recycle_Fitness_Video.setHasFixedSize(true);
        Recycle_Fitness_Video_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Fitness_Video.setLayoutManager(Recycle_Fitness_Video_LayoutManager);
        Recycle_Fitness_Video_Adapter = new VideoAdapter(getActivity(), fitnessList);
        Recycle_Fitness_Video.setAdapter(Recycle_Fitness_Video_Adapter);

        // FitnessVideo builds four entries. With 0–1 visible, 3 - 1 = 2, so the first click goes
        // straight to position 3.
        FitnessVideo();

        scrollFitness = view.findViewById(R.id.scrollFitness);
        // Fitness row button: same stepping rules as the Safety button, tracked by flagscrollFitness.
        scrollFitness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    int lastVisibleItemPosition = ((LinearLayoutManager) Recycle_Fitness_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) Recycle_Fitness_Video.getLayoutManager()).findFirstVisibleItemPosition();

                    // Same rules as the Safety button. With the flag true, last visible 3 and
                    // first visible 2, the target is max(0, 2 - 3) = 0.
                    if (flagscrollFitness == true && lastVisibleItemPosition == fitnessList.size() - 1)
                        Recycle_Fitness_Video.smoothScrollToPosition(Math.max(0, firstVisibleItemPosition - 3));
                    else if (flagscrollFitness == false) {
                        if (((fitnessList.size() - 1) - lastVisibleItemPosition) > 3)
                            Recycle_Fitness_Video.smoothScrollToPosition(lastVisibleItemPosition + 3);
                        else {
                            Recycle_Fitness_Video.smoothScrollToPosition(fitnessList.size() - 1);
                            scrollFitness.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollFitness = true;
                        }
                    } else {
                        if (firstVisibleItemPosition > 3)
                            Recycle_Fitness_Video.smoothScrollToPosition(lastVisibleItemPosition - 3);
                        else {
                            Recycle_Fitness_Video.smoothScrollToPosition(firstVisibleItemPosition - fitnessList.size() - (fitnessList.size() - firstVisibleItemPosition));
                            scrollFitness.setImageResource(R.drawable.ic_arrow);
                            flagscrollFitness = false;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Mirrors the Fun row's listener: the button is GONE while items 0 through 3 are all on
        // screen, and the end-of-row check takes priority over the start check.
        Recycle_Fitness_Video.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                try {

                    int lastVisibleItemPosition = ((LinearLayoutManager) Recycle_Fitness_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) Recycle_Fitness_Video.getLayoutManager()).findFirstVisibleItemPosition();

                    if (lastVisibleItemPosition == fitnessList.size() - 1 && firstVisibleItemPosition == 0)
                        scrollFitness.setVisibility(view.GONE);
                    else
                        scrollFitness.setVisibility(view.VISIBLE);

                    if (lastVisibleItemPosition == fitnessList.size() - 1) {
                        scrollFitness.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollFitness = true;

                    } else if (firstVisibleItemPosition == 0) {
                        scrollFitness.setImageResource(R.drawable.ic_arrow);
                        flagscrollFitness = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // News row: only the adapter setup applies; there is no arrow button and no listener.
        Recycle_News_Video = view.findViewById(R.id.Recycle_News_Video);
        Recycle_News_Video.setHasFixedSize(true);
        Recycle_News_Video_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_News_Video.setLayoutManager(Recycle_News_Video_LayoutManager);
        Recycle_News_Video_Adapter = new VideoAdapter(getActivity(), newsList);
        Recycle_News_Video.setAdapter(Recycle_News_Video_Adapter);

        // NewsVideo builds two entries and replaces the adapter set just above.
        NewsVideo();

        // Education row: same setup and listener pattern as the Fun and Fitness rows.
        Recycle_Education_Video = view.findViewById(R.id.Recycle_Education_Video);
        Recycle_Education_Video.setHasFixedSize(true);
        Recycle_Education_Video_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Education_Video.setLayoutManager(Recycle_Education_Video_LayoutManager);
        Recycle_Education_Video_Adapter = new VideoAdapter(getActivity(), educationList);
        Recycle_Education_Video.setAdapter(Recycle_Education_Video_Adapter);

        // EducationVideo builds four entries, so the stepping arithmetic works out as in the
        // Fitness row.
        EducationVideo();

        scrollEducation = view.findViewById(R.id.scrollEducation);
        // Education row button: same stepping rules as the Safety button, tracked by flagscrollEducation.
        scrollEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Positions are read fresh on each click, as in the other rows.
                    int lastVisibleItemPosition = ((LinearLayoutManager) Recycle_Education_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) Recycle_Education_Video.getLayoutManager()).findFirstVisibleItemPosition();

                    // Same three-way choice as the Safety button, using educationList and
                    // flagscrollEducation.
                    if (flagscrollEducation == true && lastVisibleItemPosition == educationList.size() - 1)
                        Recycle_Education_Video.smoothScrollToPosition(Math.max(0, firstVisibleItemPosition - 3));
                    else if (flagscrollEducation == false) {

                        if (((educationList.size() - 1) - lastVisibleItemPosition) > 3)
                            Recycle_Education_Video.smoothScrollToPosition(lastVisibleItemPosition + 3);
                        else {
                            Recycle_Education_Video.smoothScrollToPosition(educationList.size() - 1);
                            scrollEducation.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollEducation = true;
                        }

                    } else {
                        if (firstVisibleItemPosition > 3)
                            Recycle_Education_Video.smoothScrollToPosition(lastVisibleItemPosition - 3);
                        else {
                            Recycle_Education_Video.smoothScrollToPosition(firstVisibleItemPosition - educationList.size() - (educationList.size() - firstVisibleItemPosition));
                            scrollEducation.setImageResource(R.drawable.ic_arrow);
                            flagscrollEducation = false;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Like the Fun and Fitness listeners, it hides the button when all four items fit, and
        // when both ends are visible it leaves flagscrollEducation true with the back icon.
        Recycle_Education_Video.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                try {

                    int lastVisibleItemPosition = ((LinearLayoutManager) Recycle_Education_Video.getLayoutManager()).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) Recycle_Education_Video.getLayoutManager()).findFirstVisibleItemPosition();
                    if (lastVisibleItemPosition == educationList.size() - 1 && firstVisibleItemPosition == 0)
                        scrollEducation.setVisibility(view.GONE);
                    else
                        scrollEducation.setVisibility(view.VISIBLE);

                    if (lastVisibleItemPosition == educationList.size() - 1) {
                        scrollEducation.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollEducation = true;

                    } else if (firstVisibleItemPosition == 0) {
                        scrollEducation.setImageResource(R.drawable.ic_arrow);
                        flagscrollEducation = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // All six rows are bound and populated by this point, and the four arrow buttons have
        // their listeners.
        return view;
    }

    /**
     * Builds the four Education entries and sets a new adapter on Recycle_Education_Video, which
     * must already be assigned. Names and icons come from resources, and URLs come from Constant.
     */
    private void EducationVideo() {
        // A new list object is assigned rather than the old one being cleared; the adapter created
        // at the end of this method is the one built over it.
        educationList = new ArrayList<>();

        // Each entry sets its ID, icon, localized name and URL before it is added; the IDs are
        // explicit values, not derived from the position in the list.
        video = new Video();
        video.setVideoID(17);
        video.setVideoIcon(getResources().getDrawable(R.drawable.cbse_video_icon));
        video.setVideoName(getResources().getString(R.string.CBSEBoard));
        video.setVideoURL(Constant.CBSEBOARD_VID);
        educationList.add(video);

        video = new Video();
        video.setVideoID(18);
        video.setVideoIcon(getResources().getDrawable(R.drawable.gujarat_board_video_icon));
        video.setVideoName(getResources().getString(R.string.GujratBoard));
        video.setVideoURL(Constant.GUJRATBOARD_VID);
        educationList.add(video);

        video = new Video();
        video.setVideoID(19);
        video.setVideoIcon(getResources().getDrawable(R.drawable.maharashtra_board_video_icon));
        video.setVideoName(getResources().getString(R.string.MaharstaraBoard));
        video.setVideoURL(Constant.MAHARASHTRABOARD_VID);
        educationList.add(video);

        video = new Video();
        video.setVideoID(20);
        video.setVideoIcon(getResources().getDrawable(R.drawable.calc_video_icon));
        video.setVideoName(getResources().getString(R.string.Calculation));
        video.setVideoURL(Constant.CALCULATOR_VID);
        educationList.add(video);

        // Replaces the adapter that onCreateView attached over the previous list.
        Recycle_Education_Video_Adapter = new VideoAdapter(getActivity(), educationList);
        Recycle_Education_Video.setAdapter(Recycle_Education_Video_Adapter);
    }

    /**
     * Builds the two News entries, IDs 15 and 16, and replaces Recycle_News_Video's adapter; it
     * must run after that view is assigned.
     */
    private void NewsVideo() {
        newsList = new ArrayList<>();

        video = new Video();
        video.setVideoID(15);
        video.setVideoIcon(getResources().getDrawable(R.drawable.news_video_icon));
        video.setVideoName(getResources().getString(R.string.SmartNews));
        video.setVideoURL(Constant.NEWS_VID);
        newsList.add(video);

        video = new Video();
        video.setVideoID(16);
        video.setVideoIcon(getResources().getDrawable(R.drawable.live_news_video_icon));
        video.setVideoName(getResources().getString(R.string.LiveNews));
        video.setVideoURL(Constant.LIVENEWS_VID);
        newsList.add(video);

        // The news row has no listeners, so this adapter is the only place newsList is used in
        // this class after population.
        Recycle_News_Video_Adapter = new VideoAdapter(getActivity(), newsList);
        Recycle_News_Video.setAdapter(Recycle_News_Video_Adapter);
    }


    /**
     * Builds the four Fitness entries in the order they are added. Their IDs (12, 21, 14, 13) are
     * set per entry, so reordering the blocks moves entries without changing their IDs.
     */
    private void FitnessVideo() {
        fitnessList = new ArrayList<>();

        video = new Video();
        video.setVideoID(12);
        video.setVideoIcon(getResources().getDrawable(R.drawable.smart_workout_video_icon));
        video.setVideoName(getResources().getString(R.string.SmartWorkout));
        video.setVideoURL(Constant.EXERCISE_VID);
        fitnessList.add(video);

        video = new Video();
        video.setVideoID(21);
        video.setVideoIcon(getResources().getDrawable(R.drawable.yoga_video_icon));
        video.setVideoName(getResources().getString(R.string.Yoga));
        video.setVideoURL(Constant.YOGA_VID);
        fitnessList.add(video);

        video = new Video();
        video.setVideoID(14);
        video.setVideoIcon(getResources().getDrawable(R.drawable.pedometer_video_icon));
        video.setVideoName(getResources().getString(R.string.SmartPedometer));
        video.setVideoURL(Constant.PEDOMETER_VID);
        fitnessList.add(video);

        video = new Video();
        video.setVideoID(13);
        video.setVideoIcon(getResources().getDrawable(R.drawable.meditation_video_icon));
        video.setVideoName(getResources().getString(R.string.Meditation));
        video.setVideoURL(Constant.RELAXSOUND_VID);
        fitnessList.add(video);

        // Replaces the adapter that onCreateView attached before this method ran; the Fitness
        // listeners read fitnessList directly for their size checks.
        Recycle_Fitness_Video_Adapter = new VideoAdapter(getActivity(), fitnessList);
        Recycle_Fitness_Video.setAdapter(Recycle_Fitness_Video_Adapter);
    }


    /**
     * Builds the five Fun entries with IDs 11, 25, 24, 22 and 23 and replaces Recycle_Fun_Video's
     * adapter; funList.size() of 5 drives the Fun button's stepping.
     */
    private void FunVideo() {
        funList = new ArrayList<>();

        video = new Video();
        video.setVideoID(11);
        video.setVideoIcon(getResources().getDrawable(R.drawable.youtube_video_icon));
        video.setVideoName(getResources().getString(R.string.YouTube));
        video.setVideoURL(Constant.YOUTUBE_VID);
        funList.add(video);

        video = new Video();
        video.setVideoID(25);
        video.setVideoIcon(getResources().getDrawable(R.drawable.smarttv_video_icon));
        video.setVideoName(getResources().getString(R.string.SmartTV));
        video.setVideoURL(Constant.SMARTTV_VID);
        funList.add(video);

        video = new Video();
        video.setVideoID(24);
        video.setVideoIcon(getResources().getDrawable(R.drawable.image_recovery_video_icon));
        video.setVideoName(getResources().getString(R.string.SmartImageRecovery));
        video.setVideoURL(Constant.IMAGERECOVERY_VID);
        funList.add(video);

        video = new Video();
        video.setVideoID(22);
        video.setVideoIcon(getResources().getDrawable(R.drawable.smart_planner_video_icon));
        video.setVideoName(getResources().getString(R.string.SmartPlanner));
        video.setVideoURL(Constant.PLANNER_VID);
        funList.add(video);

        video = new Video();
        video.setVideoID(23);
        video.setVideoIcon(getResources().getDrawable(R.drawable.daily_expenses_video_icon));
        video.setVideoName(getResources().getString(R.string.DailyExpenses));
        video.setVideoURL(Constant.DAILYEXPENSES_VID);
        funList.add(video);

        // The Fun click and scroll listeners read funList, so they see the list built here.
        Recycle_Fun_Video_Adapter = new VideoAdapter(getActivity(), funList);
        Recycle_Fun_Video.setAdapter(Recycle_Fun_Video_Adapter);
    }

    /**
     * Builds the three E-Commerce entries (IDs 8, 9 and 10) and replaces Recycle_ECommerce_Video's
     * adapter.
     */
    private void ECommerceVideo() {
        ecommerslList = new ArrayList<>();

        video = new Video();
        video.setVideoID(8);
        video.setVideoIcon(getResources().getDrawable(R.drawable.mobi_shop_video_icon));
        video.setVideoName(getResources().getString(R.string.MobiShop));
        video.setVideoURL(Constant.MOBISHOPEE_VID);
        ecommerslList.add(video);

        video = new Video();
        video.setVideoID(9);
        video.setVideoIcon(getResources().getDrawable(R.drawable.acc_shop_video_icon));
        video.setVideoName(getResources().getString(R.string.AccessoriesShop));
        video.setVideoURL(Constant.ACCESSORIESSHOPEE_VID);
        ecommerslList.add(video);

        video = new Video();
        video.setVideoID(10);
        video.setVideoIcon(getResources().getDrawable(R.drawable.resale_shop_video_icon));
        video.setVideoName(getResources().getString(R.string.ResaleShop));
        video.setVideoURL(Constant.RESALEMOBILE_VID);
        ecommerslList.add(video);

        Recycle_Ecom_Video_Adapter = new VideoAdapter(getActivity(), ecommerslList);
        Recycle_ECommerce_Video.setAdapter(Recycle_Ecom_Video_Adapter);
    }

    /**
     * Builds the seven Safety entries, the longest row and the only one where a forward click can
     * take more than one step before it reaches the end.
     */
    private void SafetyVideo() {

        // A fresh list is assigned, so entries from an earlier call are not carried over.
        safetyList = new ArrayList<>();

        video = new Video();
        video.setVideoID(3);
        video.setVideoIcon(getResources().getDrawable(R.drawable.lcp_video_icon));
        video.setVideoName(getResources().getString(R.string.LCP));
        video.setVideoURL(Constant.LCP_VID);
        safetyList.add(video);

        video = new Video();
        video.setVideoID(1);
        video.setVideoIcon(getResources().getDrawable(R.drawable.anti_theft_video_icon));
        video.setVideoName(getResources().getString(R.string.AntiTheft));
        video.setVideoURL(Constant.ANTITHEFT_VID);
        safetyList.add(video);

        video = new Video();
        video.setVideoID(2);
        video.setVideoIcon(getResources().getDrawable(R.drawable.remote_security_video_icon));
        video.setVideoName(getResources().getString(R.string.RemoteSecurity));
        video.setVideoURL(Constant.REMOTESECURITY_VID);
        safetyList.add(video);

        video = new Video();
        video.setVideoID(4);
        video.setVideoIcon(getResources().getDrawable(R.drawable.antivirus_video_icon));
        video.setVideoName(getResources().getString(R.string.AntiVirus));
        video.setVideoURL(Constant.ANTIVIRUS_VID);
        safetyList.add(video);

        video = new Video();
        video.setVideoID(5);
        video.setVideoIcon(getResources().getDrawable(R.drawable.applocker_video_icon));
        video.setVideoName(getResources().getString(R.string.AbsoluteLocker));
        video.setVideoURL(Constant.LOCKER_VID);
        safetyList.add(video);

        video = new Video();
        video.setVideoID(6);
        video.setVideoIcon(getResources().getDrawable(R.drawable.secure_data_video_icon));
        video.setVideoName(getResources().getString(R.string.SecureData));
        video.setVideoURL(Constant.SECUREDATA_VID);
        safetyList.add(video);

        video = new Video();
        video.setVideoID(7);
        video.setVideoIcon(getResources().getDrawable(R.drawable.contact_backup_video_icon));
        video.setVideoName(getResources().getString(R.string.Contacts_and_SMS_Backup));
        video.setVideoURL(Constant.CONTACTSMS_VID);
        safetyList.add(video);

        // Replaces the adapter that onCreateView attached; the Safety click and scroll listeners
        // read safetyList directly, so their size checks use this seven-entry list.
        Recycle_Safety_Video_Adapter = new VideoAdapter(getActivity(), safetyList);
        Recycle_Safety_Video.setAdapter(Recycle_Safety_Video_Adapter);

    }

}
