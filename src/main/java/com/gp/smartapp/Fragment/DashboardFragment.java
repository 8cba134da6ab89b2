/*
 * Builds a dashboard screen with an auto-cycling image slider on top and six horizontal rows of
 * App entries: safety, e-commerce, fun tools, fitness, news and education. onCreateView inflates
 * the layout and fills the slider in one of two ways: through SliderImageTask when CommonUtil
 * reports a connection, or from four bundled drawables otherwise. For each row it then attaches a
 * horizontal RecyclerView and calls a builder that creates a fresh list of hard-coded entries,
 * records each package's install state and swaps in a new adapter. Five rows also get an arrow
 * ImageView whose click pages the row, while a scroll listener keeps the arrow's direction, held
 * in one boolean flag per row, in step with manual swipes. A package broadcast receiver lives from
 * onCreateView to onDestroyView, and the slider's auto cycle is stopped in onStop and restarted in
 * onResume.
 */
package com.gp.smartapp.Fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.gp.smartapp.Adapter.AppAdapter;
import com.gp.smartapp.Adapter.EducationAdapter;
import com.gp.smartapp.Adapter.FitnessAdapter;
import com.gp.smartapp.AsyncTask.SliderImageTask;
import com.gp.smartapp.Module.App;
import com.gp.smartapp.R;
import com.gp.smartapp.Reciever.AppInstallReciever;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import java.util.ArrayList;

/**
 * The fragment is itself the click listener for every default slide and a page-change listener on
 * the slider, both attached in setupAdvertiseLayoutDefault. The callbacks for both interfaces are
 * empty, so they only satisfy the interfaces. The rows and lists below are rebuilt each time
 * onCreateView runs.
 */
public class DashboardFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * Request code matched in onRequestPermissionsResult. Only a result carrying code 2 is routed
     * to CommonUtil.isStoragePermissionGranted; any other code goes to the superclass.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 2;
    /**
     * Scratch entry reused by every builder method. Each block assigns a new App before setting
     * its fields, so entries already added to a list are never altered by later blocks. After the
     * builders run, it holds the last entry built.
     */
    App app;

    private RecyclerView Recycle_ECommerce_App;
    /**
     * Stored as a field, but the arrow and scroll handlers read the manager back through
     * getLayoutManager() and cast it to LinearLayoutManager.
     */
    private RecyclerView.LayoutManager Recycle_ECommerce_App_LayoutManager;
    /**
     * Public and static, so it outlives any single view of this fragment. It is assigned twice per
     * onCreateView: once right after the RecyclerView is set up and again inside ECommerceApp(),
     * which leaves the second adapter in place.
     */
    public static RecyclerView.Adapter Recycle_Ecom_Adapter;

    /**
     * Rebuilt as a new list by ECommerceApp() on every onCreateView. The arrow handlers read its
     * size to find the last position of the row.
     */
    public static ArrayList<App> ecommerslList;

    private RecyclerView Recycle_Education_App;
    private RecyclerView.LayoutManager Recycle_Education_App_LayoutManager;
    /**
     * Holds an EducationAdapter, not an AppAdapter. EducationApp() replaces it with a new instance
     * over the freshly built list.
     */
    public static RecyclerView.Adapter Recycle_Education_Adapter;

    public static ArrayList<App> educationList;

    private RecyclerView Recycle_News_App;
    private RecyclerView.LayoutManager Recycle_News_App_LayoutManager;
    public static RecyclerView.Adapter Recycle_News_Adapter;

    /**
     * Filled with two entries by NewsApp(). The news row has no arrow or scroll listener, so
     * nothing else in this class reads this list.
     */
    public static ArrayList<App> newsList;

    private RecyclerView Recycle_Fitness_App;
    private RecyclerView.LayoutManager Recycle_Fitness_App_LayoutManager;
    /**
     * Holds a FitnessAdapter, and the fitness row is the only row that uses one. FitnessApp()
     * replaces it with a new instance over the freshly built list.
     */
    public static RecyclerView.Adapter Recycle_Fitness_Adapter;

    public static ArrayList<App> fitnessList;

    private RecyclerView Recycle_Fun_App;
    private RecyclerView.LayoutManager Recycle_Fun_App_LayoutManager;
    public static RecyclerView.Adapter Recycle_Fun_Adapter;

    public static ArrayList<App> funList;

    private RecyclerView Recycle_Safety_App;
    private RecyclerView.LayoutManager Recycle_Safety_App_LayoutManager;
    public static RecyclerView.Adapter Recycle_Safety_Adapter;

    /**
     * Seven entries after SafetyApp() runs, the longest row. This list is also what the posted
     * visibility check in SafetyApp() compares positions against.
     */
    public static ArrayList<App> safetyList;

    private LinearLayout ECommerce_App_Part;
    /**
     * Resource ids for the offline slider. setupAdvertiseLayoutDefault clears it before adding
     * entries, so repeated calls do not stack duplicate slides.
     */
    private ArrayList<Integer> array_image = new ArrayList<>();
    private SliderLayout mAdSlider;
    /**
     * Handed to SliderImageTask together with the slider, so the task controls the progress
     * indicator while the images load.
     */
    ProgressBar progressBar_photo;

    /**
     * Created in onCreateView and unregistered in onDestroyView. The field lets both calls refer
     * to the same receiver object.
     */
    AppInstallReciever appInstallReciever;

    /**
     * Arrow buttons for five rows. The news row has none.
     */
    private ImageView scrollEcom, scrollSafety, scrollFitness, scrollEducation, scrollFunTools;
    // Per-row arrow direction: true once the row has reached its end and the arrow points back
    boolean flagscrollSafety = false, flagscrollEducation = false, flagscrollFitness = false, flagscrollEcom = false, flagscrollFun = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        mAdSlider = rootView.findViewById(R.id.slider);
        progressBar_photo = rootView.findViewById(R.id.progressBar_photo);
        // CommonUtil.isOnline decides the slider source. Online, loadPhotoList starts the network
        // task. Offline, the bundled images are shown at once and a long toast reports the missing
        // connection.
        if (CommonUtil.isOnline(getContext())){
            loadPhotoList();
        } else {
            setupAdvertiseLayoutDefault();
            Toast.makeText(getContext(), getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
        }

        Recycle_Safety_App = rootView.findViewById(R.id.Recycle_Safety_App);
        // Tells RecyclerView that adapter content changes do not alter the size of the
        // RecyclerView itself, so it can skip a full relayout on item updates.
        Recycle_Safety_App.setHasFixedSize(true);
        // A horizontal, non-reversed LinearLayoutManager. Position 0 is at the leading edge, and
        // the arrow logic depends on that: "forward" means toward higher positions.
        Recycle_Safety_App_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Safety_App.setLayoutManager(Recycle_Safety_App_LayoutManager);
        // The list passed here is whatever static value an earlier build left behind. SafetyApp()
        // on the next line builds a new list and installs a new adapter over it.
        Recycle_Safety_Adapter = new AppAdapter(getActivity(), safetyList);
        Recycle_Safety_App.setAdapter(Recycle_Safety_Adapter);

        // Must run after Recycle_Safety_App is assigned, because SafetyApp() sets the adapter on
        // it. Its posted Runnable reads scrollSafety only later, on the main-thread queue, after
        // the findViewById call below has assigned it.
        SafetyApp();


        scrollSafety = rootView.findViewById(R.id.scrollSafety);
        // Arrow click pages the row by three items, reversing direction at either end
        scrollSafety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Safety_App.getLayoutManager();
                    // Both positions come from the last layout pass. When nothing is visible they
                    // are RecyclerView.NO_POSITION (-1), so the arithmetic below works on -1.
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    // The flag selects the direction: true steps backwards and false steps
                    // forwards. The other rows repeat this logic with their own flags.
                    if (flagscrollSafety) {
                        // The arrow already points back. If the row still sits at its end, step
                        // back three from the first visible item, to position 0 at the least; for
                        // example, first visible 4 scrolls toward position 1.
                        if (LastVisibleItemPos == safetyList.size() - 1) {
                            Recycle_Safety_App.smoothScrollToPosition(Math.max(0, FirstVisibleItemPos - 3));
                        } else {
                            // More than three items lie before the first visible one: with
                            // first visible 4 the row steps back to LastVisibleItemPos - 3.
                            if (FirstVisibleItemPos > 3) {
                                // smoothScrollToPosition scrolls only until the target position is
                                // on screen, so it lands at the leading edge when moving back and
                                // at the trailing edge when moving forward.
                                Recycle_Safety_App.smoothScrollToPosition(LastVisibleItemPos - 3);
                            } else {
                                Recycle_Safety_App.smoothScrollToPosition((FirstVisibleItemPos - safetyList.size()) - (safetyList.size() - FirstVisibleItemPos));
                                scrollSafety.setImageResource(R.drawable.ic_arrow);
                                flagscrollSafety = false;
                            }
                        }
                    } else {
                        // Stepping forward: when more than three items lie past the last visible
                        // one, the row moves three further. With 7 items and last visible 2, 7 - 1
                        // - 2 = 4 > 3, so it scrolls to 5. With last visible 3, the gap is 3, so
                        // it jumps to the end and flips the arrow.
                        if (safetyList.size() - 1 - LastVisibleItemPos > 3) {
                            Recycle_Safety_App.smoothScrollToPosition(LastVisibleItemPos + 3);
                        } else {
                            // The last item: with 7 items that is position 6.
                            Recycle_Safety_App.smoothScrollToPosition(safetyList.size() - 1);
                            scrollSafety.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollSafety = true;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a failed cast or a null list, is printed and
                    // swallowed. The click then has no effect and the flag is left as it was.
                    e.printStackTrace();
                }
            }
        });

        // View.setOnScrollChangeListener needs API level 23 or higher. Swipes also update the flag
        // here, so the next arrow click goes the right way. In the middle of the row neither
        // branch runs, so the arrow keeps the direction of whichever end was last reached.
        Recycle_Safety_App.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try{
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Safety_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    // When every item fits on screen, both conditions hold and the first branch
                    // wins, leaving the arrow pointing back. This listener never changes the
                    // arrow's visibility; the safety arrow is only hidden by the posted check in
                    // SafetyApp().
                    if (LastVisibleItemPos==safetyList.size()-1) {
                        scrollSafety.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollSafety = true;
                    } else if (FirstVisibleItemPos == 0){
                        scrollSafety.setImageResource(R.drawable.ic_arrow);
                        flagscrollSafety = false;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

//        eCOMMER
        Recycle_ECommerce_App = rootView.findViewById(R.id.Recycle_ECommerce_App);
        Recycle_ECommerce_App.setHasFixedSize(true);
        Recycle_ECommerce_App_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_ECommerce_App.setLayoutManager(Recycle_ECommerce_App_LayoutManager);
        // Same pattern as the safety row: ECommerceApp() below replaces this adapter with one
        // built over the new list.
        Recycle_Ecom_Adapter = new AppAdapter(getActivity(), ecommerslList);
        Recycle_ECommerce_App.setAdapter(Recycle_Ecom_Adapter);

        ECommerceApp();
        // This arrow repeats the safety row's click logic with flagscrollEcom and ecommerslList.
        scrollEcom = rootView.findViewById(R.id.scrollEcom);
        scrollEcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_ECommerce_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    if (flagscrollEcom) {
                        if (LastVisibleItemPos == ecommerslList.size() - 1) {
                            Recycle_ECommerce_App.smoothScrollToPosition(Math.max(0, FirstVisibleItemPos - 3));
                        } else {
                            if (FirstVisibleItemPos > 3) {
                                Recycle_ECommerce_App.smoothScrollToPosition(LastVisibleItemPos - 3);
                            } else {
                                Recycle_ECommerce_App.smoothScrollToPosition((FirstVisibleItemPos - ecommerslList.size()) - (ecommerslList.size() - FirstVisibleItemPos));
                                scrollEcom.setImageResource(R.drawable.ic_arrow);
                                flagscrollEcom = false;
                            }
                        }
                    } else {
                        // With the four e-commerce entries, size - 1 - last is never above 3 once
                        // at least one item is visible. For example, last visible 1 gives 4 - 1 -
                        // 1 = 2, so a forward press always jumps straight to position 3 and flips
                        // the arrow.
                        if (ecommerslList.size() - 1 - LastVisibleItemPos > 3) {
                            Recycle_ECommerce_App.smoothScrollToPosition(LastVisibleItemPos + 3);
                        } else {
                            Recycle_ECommerce_App.smoothScrollToPosition(ecommerslList.size() - 1);
                            scrollEcom.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollEcom = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Recycle_ECommerce_App.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try{
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_ECommerce_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    // If the first and last items are both visible, the whole row fits and the
                    // arrow is hidden. Any other position shows it. Until the row first scrolls,
                    // the arrow keeps the visibility set by the inflated layout.
                    if (LastVisibleItemPos==ecommerslList.size()-1 && FirstVisibleItemPos==0) {
                        scrollEcom.setVisibility(View.GONE);
                    } else {
                        scrollEcom.setVisibility(View.VISIBLE);
                    }

                    // Runs after the visibility step, so a fully visible row is also marked as
                    // pointing back, matching the safety row's rule.
                    if (LastVisibleItemPos==ecommerslList.size()-1) {
                        scrollEcom.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollEcom = true;
                    } else if (FirstVisibleItemPos == 0){
                        scrollEcom.setImageResource(R.drawable.ic_arrow);
                        flagscrollEcom = false;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

//        FunTools

        Recycle_Fun_App = rootView.findViewById(R.id.Recycle_Fun_App);
        Recycle_Fun_App.setHasFixedSize(true);
        Recycle_Fun_App_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Fun_App.setLayoutManager(Recycle_Fun_App_LayoutManager);
        // Same pattern again: FunApp() swaps in a new AppAdapter over the five-entry list it
        // builds.
        Recycle_Fun_Adapter = new AppAdapter(getActivity(), funList);
        Recycle_Fun_App.setAdapter(Recycle_Fun_Adapter);

        FunApp();

        scrollFunTools = rootView.findViewById(R.id.scrollFunTools);
        scrollFunTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Fun_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    if (flagscrollFun) {
                        if (LastVisibleItemPos == funList.size() - 1) {
                            Recycle_Fun_App.smoothScrollToPosition(Math.max(0, FirstVisibleItemPos - 3));
                        } else {
                            if (FirstVisibleItemPos > 3) {
                                Recycle_Fun_App.smoothScrollToPosition(LastVisibleItemPos - 3);
                            } else {
                                Recycle_Fun_App.smoothScrollToPosition((FirstVisibleItemPos - funList.size()) - (funList.size() - FirstVisibleItemPos));
                                scrollFunTools.setImageResource(R.drawable.ic_arrow);
                                flagscrollFun = false;
                            }
                        }
                    } else {
                        // With five fun entries and last visible 0, 5 - 1 - 0 = 4 > 3, so the row
                        // steps to position 3. With last visible 1 or higher, the gap is at most 3
                        // and the press jumps to position 4 and flips the arrow.
                        if (funList.size() - 1 - LastVisibleItemPos > 3) {
                            Recycle_Fun_App.smoothScrollToPosition(LastVisibleItemPos + 3);
                        } else {
                            Recycle_Fun_App.smoothScrollToPosition(funList.size() - 1);
                            scrollFunTools.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollFun = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Recycle_Fun_App.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try{
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Fun_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    // Same visibility rule as the e-commerce row, checked against funList.
                    if (LastVisibleItemPos==funList.size()-1 && FirstVisibleItemPos==0) {
                        scrollFunTools.setVisibility(View.GONE);
                    } else {
                        scrollFunTools.setVisibility(View.VISIBLE);
                    }

                    if (LastVisibleItemPos==funList.size()-1) {
                        scrollFunTools.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollFun = true;
                    } else if (FirstVisibleItemPos == 0){
                        scrollFunTools.setImageResource(R.drawable.ic_arrow);
                        flagscrollFun = false;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

//      FITNESS_RECYCLEVIEW

        Recycle_Fitness_App = rootView.findViewById(R.id.Recycle_Fitness_App);
        Recycle_Fitness_App.setHasFixedSize(true);
        Recycle_Fitness_App_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Fitness_App.setLayoutManager(Recycle_Fitness_App_LayoutManager);
        // The fitness row uses FitnessAdapter; FitnessApp() replaces this instance with one built
        // over the new list.
        Recycle_Fitness_Adapter = new FitnessAdapter(getActivity(), fitnessList);
        Recycle_Fitness_App.setAdapter(Recycle_Fitness_Adapter);

        FitnessApp();

        scrollFitness = rootView.findViewById(R.id.scrollFitness);
        scrollFitness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Fitness_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    if (flagscrollFitness) {
                        if (LastVisibleItemPos == fitnessList.size() - 1) {
                            Recycle_Fitness_App.smoothScrollToPosition(Math.max(0, FirstVisibleItemPos - 3));
                        } else {
                            if (FirstVisibleItemPos > 3) {
                                Recycle_Fitness_App.smoothScrollToPosition(LastVisibleItemPos - 3);
                            } else {
                                Recycle_Fitness_App.smoothScrollToPosition((FirstVisibleItemPos - fitnessList.size()) - (fitnessList.size() - FirstVisibleItemPos));
                                scrollFitness.setImageResource(R.drawable.ic_arrow);
                                flagscrollFitness = false;
                            }
                        }
                    } else {
                        // Four fitness entries behave like the e-commerce row: once an item is
                        // visible, a forward press goes straight to position 3 and turns the arrow
                        // back.
                        if (fitnessList.size() - 1 - LastVisibleItemPos > 3) {
                            Recycle_Fitness_App.smoothScrollToPosition(LastVisibleItemPos + 3);
                        } else {
                            Recycle_Fitness_App.smoothScrollToPosition(fitnessList.size() - 1);
                            scrollFitness.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollFitness = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Recycle_Fitness_App.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try{
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Fitness_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    // Same visibility and direction rules as the other arrowed rows, checked
                    // against fitnessList.
                    if (LastVisibleItemPos==fitnessList.size()-1 && FirstVisibleItemPos==0) {
                        scrollFitness.setVisibility(View.GONE);
                    } else {
                        scrollFitness.setVisibility(View.VISIBLE);
                    }

                    if (LastVisibleItemPos==fitnessList.size()-1) {
                        scrollFitness.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollFitness = true;
                    } else if (FirstVisibleItemPos == 0){
                        scrollFitness.setImageResource(R.drawable.ic_arrow);
                        flagscrollFitness = false;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

//        NEWS

        Recycle_News_App = rootView.findViewById(R.id.Recycle_News_App);
        Recycle_News_App.setHasFixedSize(true);
        Recycle_News_App_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_News_App.setLayoutManager(Recycle_News_App_LayoutManager);
        // The news row only gets its list and adapter. No arrow or scroll listener is wired for
        // it.
        Recycle_News_Adapter = new AppAdapter(getActivity(), newsList);
        Recycle_News_App.setAdapter(Recycle_News_Adapter);

        NewsApp();


//        EDUCATION

        Recycle_Education_App = rootView.findViewById(R.id.Recycle_Education_App);
        Recycle_Education_App.setHasFixedSize(true);
        Recycle_Education_App_LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Recycle_Education_App.setLayoutManager(Recycle_Education_App_LayoutManager);
        // The education row uses EducationAdapter, which EducationApp() re-creates over the
        // four-entry list.
        Recycle_Education_Adapter = new EducationAdapter(getActivity(), educationList);
        Recycle_Education_App.setAdapter(Recycle_Education_Adapter);

        EducationApp();

        scrollEducation = rootView.findViewById(R.id.scrollEducation);
        scrollEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Education_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    if (flagscrollEducation) {
                        if (LastVisibleItemPos == educationList.size() - 1) {
                            Recycle_Education_App.smoothScrollToPosition(Math.max(0, FirstVisibleItemPos - 3));
                        } else {
                            if (FirstVisibleItemPos > 3) {
                                Recycle_Education_App.smoothScrollToPosition(LastVisibleItemPos - 3);
                            } else {
                                Recycle_Education_App.smoothScrollToPosition((FirstVisibleItemPos - educationList.size()) - (educationList.size() - FirstVisibleItemPos));
                                scrollEducation.setImageResource(R.drawable.ic_arrow);
                                flagscrollEducation = false;
                            }
                        }
                    } else {
                        // Same forward-step rule; with four entries this behaves like the fitness
                        // row.
                        if (educationList.size() - 1 - LastVisibleItemPos > 3) {
                            Recycle_Education_App.smoothScrollToPosition(LastVisibleItemPos + 3);
                        } else {
                            Recycle_Education_App.smoothScrollToPosition(educationList.size() - 1);
                            scrollEducation.setImageResource(R.drawable.ic_arrow_back);
                            flagscrollEducation = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Recycle_Education_App.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try{
                    LinearLayoutManager llm = (LinearLayoutManager) Recycle_Education_App.getLayoutManager();
                    int LastVisibleItemPos = llm.findLastVisibleItemPosition();
                    int FirstVisibleItemPos = llm.findFirstVisibleItemPosition();
                    // Same visibility and direction rules, checked against educationList.
                    if (LastVisibleItemPos==educationList.size()-1 && FirstVisibleItemPos==0) {
                        scrollEducation.setVisibility(View.GONE);
                    } else {
                        scrollEducation.setVisibility(View.VISIBLE);
                    }

                    if (LastVisibleItemPos==educationList.size()-1) {
                        scrollEducation.setImageResource(R.drawable.ic_arrow_back);
                        flagscrollEducation = true;
                    } else if (FirstVisibleItemPos == 0){
                        scrollEducation.setImageResource(R.drawable.ic_arrow);
                        flagscrollEducation = false;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Refresh install state when packages are added
        appInstallReciever = new AppInstallReciever();
        // The filter matches the PACKAGE_ADDED and PACKAGE_INSTALL actions. These broadcasts carry
        // a package: data URI, and a filter with no data scheme only matches intents without data,
        // so addDataScheme("package") is required for any match.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentFilter.addDataScheme("package");
        // Registered in onCreateView and unregistered in onDestroyView; both calls must use the
        // same appInstallReciever instance.
        getContext().registerReceiver(appInstallReciever, intentFilter);


        // By the time this returns, every row has a freshly built list and adapter, and the safety
        // row's visibility check is queued to run after layout.
        return rootView;
    }

    /**
     * Builds the four education entries in display order, each with ids, icon, localized name,
     * download URL, package, launch activity, install state and description, then attaches a new
     * EducationAdapter. The install flag is a snapshot taken when this runs.
     */
    private void EducationApp() {

        // A new list each call, so an adapter built earlier keeps its old list. That is why the
        // adapter is re-created at the end of the method.
        educationList = new ArrayList<App>();

        app = new App();
        app.setAppID(17);
        app.setServerAppID(9);
        app.setAppIcon(R.drawable.cbse);
        app.setAppName(getResources().getString(R.string.CBSEBoard));
        app.setDownloadURL(Constant.CBSCBOARD);
        app.setPackageName(Constant.com_gp_cbseboard);
        app.setLaunchActivity(Constant.com_gp_cbseboard_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_cbseboard));
        app.setAppDiscription(getResources().getString(R.string.CBSE_desc));
        educationList.add(app);

        app = new App();
        app.setAppID(18);
        app.setServerAppID(10);
        app.setAppIcon(R.drawable.gujrat_board);
        app.setAppName(getResources().getString(R.string.GujratBoard));
        app.setDownloadURL(Constant.GujaratBOARD);
        app.setPackageName(Constant.com_gp_gujratboard);
        app.setLaunchActivity(Constant.com_gp_gujratboard_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_gujratboard));
        app.setAppDiscription(getResources().getString(R.string.GJ_Board_desc));
        educationList.add(app);

        app = new App();
        app.setAppID(19);
        app.setServerAppID(11);
        app.setAppIcon(R.drawable.maharashtra_board);
        app.setAppName(getResources().getString(R.string.MaharstaraBoard));
        app.setDownloadURL(Constant.MAHARASHTRABOARD);
        app.setPackageName(Constant.com_gp_maharashtraboard);
        app.setLaunchActivity(Constant.com_gp_maharashtraboard_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_maharashtraboard));
        app.setAppDiscription(getResources().getString(R.string.MH_Board_desc));
        educationList.add(app);

        app = new App();
        app.setAppID(20);
        app.setServerAppID(12);
        app.setAppIcon(R.drawable.calc);
        app.setAppName(getResources().getString(R.string.Calculation));
        app.setDownloadURL(Constant.CALCULATOR);
        app.setPackageName(Constant.com_gp_calculation);
        app.setLaunchActivity(Constant.com_gp_calculation_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_calculation));
        app.setAppDiscription(getResources().getString(R.string.calculation_desc));
        educationList.add(app);

        // Replaces the adapter set in onCreateView, so the row always shows the list built just
        // above.
        Recycle_Education_Adapter = new EducationAdapter(getActivity(), educationList);
        Recycle_Education_App.setAdapter(Recycle_Education_Adapter);
    }

    /**
     * Builds the two news entries, recording each package's install state, and installs a new
     * AppAdapter on the news row.
     */
    private void NewsApp() {

        newsList = new ArrayList<App>();

        app = new App();
        app.setAppID(15);
        app.setServerAppID(20);
        app.setAppIcon(R.drawable.news);
        app.setAppName(getResources().getString(R.string.SmartNews));
        app.setDownloadURL(Constant.NEWS);
        app.setPackageName(Constant.com_gp_smartnews);
        app.setLaunchActivity(Constant.com_gp_smartnews_activities_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_smartnews));
        app.setAppDiscription(getResources().getString(R.string.smart_news_desc));
        newsList.add(app);

        app = new App();
        app.setAppID(16);
        app.setServerAppID(21);
        app.setAppIcon(R.drawable.live_news_icon);
        app.setAppName(getResources().getString(R.string.LiveNews));
        app.setDownloadURL(Constant.LIVENEWS);
        app.setPackageName(Constant.com_gp_livenews);
        app.setLaunchActivity(Constant.com_gp_livenews_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_livenews));
        app.setAppDiscription(getResources().getString(R.string.live_news_desc));
        newsList.add(app);

        Recycle_News_Adapter = new AppAdapter(getActivity(), newsList);
        Recycle_News_App.setAdapter(Recycle_News_Adapter);
    }

    /**
     * Builds the four fitness entries. Display order follows the order of add calls, not the app
     * ids (12, 21, 14, 13), and a new FitnessAdapter is attached at the end.
     */
    private void FitnessApp() {

        fitnessList = new ArrayList<App>();

        app = new App();
        app.setAppID(12);
        app.setServerAppID(13);
        app.setAppIcon(R.drawable.exercise);
        app.setAppName(getResources().getString(R.string.SmartWorkout));
        app.setDownloadURL(Constant.EXERCISE);
        app.setPackageName(Constant.com_gp_smartworkout);
        app.setLaunchActivity(Constant.com_gp_smartworkout_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_smartworkout));
        app.setAppDiscription(getResources().getString(R.string.smart_workout_desc));
        fitnessList.add(app);

        app = new App();
        app.setAppID(21);
        app.setServerAppID(14);
        app.setAppIcon(R.drawable.yoga);
        app.setAppName(getResources().getString(R.string.Yoga));
        app.setDownloadURL(Constant.YOGA);
        app.setPackageName(Constant.com_gp_yoga);
        app.setLaunchActivity(Constant.com_gp_yoga_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_yoga));
        app.setAppDiscription(getResources().getString(R.string.yoga_desc));
        fitnessList.add(app);

        app = new App();
        app.setAppID(14);
        app.setServerAppID(5);
        app.setAppIcon(R.drawable.pedometer);
        app.setAppName(getResources().getString(R.string.SmartPedometer));
        app.setDownloadURL(Constant.PEDOMETER);
        app.setPackageName(Constant.com_gp_smartpedometer);
        app.setLaunchActivity(Constant.com_gp_smartpedometer_Activity_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_smartpedometer));
        app.setAppDiscription(getResources().getString(R.string.smart_pedometer_desc));
        fitnessList.add(app);

        app = new App();
        app.setAppID(13);
        app.setServerAppID(22);
        app.setAppIcon(R.drawable.relax_sound);
        app.setAppName(getResources().getString(R.string.Meditation));
        app.setDownloadURL(Constant.RELAXSOUND);
        app.setPackageName(Constant.com_gp_meditation_debug);
        app.setLaunchActivity(Constant.com_gp_meditation_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_meditation_debug));
        app.setAppDiscription(getResources().getString(R.string.meditation_desc));
        fitnessList.add(app);

        // Re-created so the adapter wraps the list built in this call rather than the one passed
        // in onCreateView.
        Recycle_Fitness_Adapter = new FitnessAdapter(getActivity(), fitnessList);
        Recycle_Fitness_App.setAdapter(Recycle_Fitness_Adapter);
    }

    /**
     * Builds the five fun-tool entries in display order with their install states, then attaches a
     * new AppAdapter to the fun row.
     */
    private void FunApp() {

        funList = new ArrayList<App>();

        app = new App();
        app.setAppID(11);
        app.setServerAppID(18);
        app.setAppIcon(R.drawable.youtube);
        app.setAppName(getResources().getString(R.string.YouTube));
        app.setDownloadURL(Constant.YOUTUBE);
        app.setPackageName(Constant.com_vanced_android_youtube);
        app.setLaunchActivity("");
        app.setInstall(goToAppInstallCheck(Constant.com_vanced_android_youtube));
        app.setAppDiscription(getResources().getString(R.string.you_tube_desc));
        funList.add(app);

        app = new App();
        app.setAppID(28);
        app.setServerAppID(25);
        app.setAppIcon(R.drawable.smarttv);
        app.setAppName(getResources().getString(R.string.SmartTV));
        app.setDownloadURL(Constant.SMARTTV);
        app.setPackageName(Constant.com_gp_livetv);
        app.setLaunchActivity(Constant.com_gp_livetv_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_livetv));
        app.setAppDiscription(getResources().getString(R.string.smart_tv_desc));
        funList.add(app);

        app = new App();
        app.setAppID(27);
        app.setServerAppID(24);
        app.setAppIcon(R.drawable.imagerecovery);
        app.setAppName(getResources().getString(R.string.SmartImageRecovery));
        app.setDownloadURL(Constant.SMARTIMAGERECOVERY);
        app.setPackageName(Constant.com_gp_smartimagerecovery);
        app.setLaunchActivity(Constant.com_gp_smartimagerecovery_activity_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_smartimagerecovery));
        app.setAppDiscription(getResources().getString(R.string.image_recovery_desc));
        funList.add(app);

        app = new App();
        app.setAppID(22);
        app.setServerAppID(19);
        app.setAppIcon(R.drawable.smart_planner);
        app.setAppName(getResources().getString(R.string.SmartPlanner));
        app.setDownloadURL(Constant.SMARTPLANNER);
        app.setPackageName(Constant.com_gp_smartplanner);
        app.setLaunchActivity(Constant.com_gp_smartplanner_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_smartplanner));
        app.setAppDiscription(getResources().getString(R.string.smart_planner_desc));
        funList.add(app);

        app = new App();
        app.setAppID(23);
        app.setServerAppID(23);
        app.setAppIcon(R.drawable.daily_expenses);
        app.setAppName(getResources().getString(R.string.DailyExpenses));
        app.setDownloadURL(Constant.DAILYEXPENSES);
        app.setPackageName(Constant.com_gp_dailyexpenses);
        app.setLaunchActivity(Constant.com_gp_dailyexpenses_Activity_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_dailyexpenses));
        app.setAppDiscription(getResources().getString(R.string.daily_expenses_desc));
        funList.add(app);


        // Swaps in an adapter over this call's funList; the arrow handlers read the same static
        // list for its size.
        Recycle_Fun_Adapter = new AppAdapter(getActivity(), funList);
        Recycle_Fun_App.setAdapter(Recycle_Fun_Adapter);
    }

    /**
     * Builds the four e-commerce entries and attaches a new AppAdapter.
     */
    private void ECommerceApp() {
        ecommerslList = new ArrayList<App>();

        app = new App();
        app.setAppID(25);
        app.setAppIcon(R.drawable.portfolio_icon);
        app.setAppName(getResources().getString(R.string.Portfolio));
        app.setLaunchActivity("");
        // Marked installed directly instead of through goToAppInstallCheck. This entry also sets
        // no server id, download URL, package name or description.
        app.setInstall(true);
        ecommerslList.add(app);

        app = new App();
        app.setAppID(8);
        app.setServerAppID(15);
        app.setAppIcon(R.drawable.mobishopee);
        app.setAppName(getResources().getString(R.string.MobiShop));
        app.setDownloadURL(Constant.MOBISHOPEE);
        app.setPackageName(Constant.com_gp_mobishop);
        app.setLaunchActivity(Constant.com_gp_mobishop_SplashScreenActivity);
        // Every other entry gets its install state from a package lookup made at build time.
        app.setInstall(goToAppInstallCheck(Constant.com_gp_mobishop));
        app.setAppDiscription(getResources().getString(R.string.mobi_shop_desc));
        ecommerslList.add(app);

        app = new App();
        app.setAppID(9);
        app.setServerAppID(16);
        app.setAppIcon(R.drawable.accessorise);
        app.setAppName(getResources().getString(R.string.AccessoriesShop));
        app.setDownloadURL(Constant.ACCESSORIESSHOPEE);
        app.setPackageName(Constant.com_gp_assessoriesshop);
        app.setLaunchActivity(Constant.com_gp_assessoriesshop_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_assessoriesshop));
        app.setAppDiscription(getResources().getString(R.string.accessories_shop_desc));
        ecommerslList.add(app);

        app = new App();
        app.setAppID(10);
        app.setServerAppID(17);
        app.setAppIcon(R.drawable.resale);
        app.setAppName(getResources().getString(R.string.ResaleShop));
        app.setDownloadURL(Constant.RESALEMOBILE);
        app.setPackageName(Constant.com_gp_resaleshop);
        app.setLaunchActivity(Constant.com_gp_resaleshop_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_resaleshop));
        app.setAppDiscription(getResources().getString(R.string.resale_shop_desc));
        ecommerslList.add(app);

        Recycle_Ecom_Adapter = new AppAdapter(getActivity(), ecommerslList);
        Recycle_ECommerce_App.setAdapter(Recycle_Ecom_Adapter);
    }

    /**
     * Builds the seven safety entries with their install states, attaches a new AppAdapter, then
     * queues a check that hides the arrow when the whole row fits on screen.
     */
    private void SafetyApp() {

        safetyList = new ArrayList<App>();

        app = new App();
        app.setAppID(3);
        app.setServerAppID(3);
        app.setAppIcon(R.drawable.lcp);
        app.setAppName(getResources().getString(R.string.LCP));
        app.setDownloadURL(Constant.LCP);
        app.setPackageName(Constant.com_gp_ladiesseniorcitizenprotection);
        app.setLaunchActivity(Constant.com_gp_ladiesseniorcitizenprotection_Activity_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_ladiesseniorcitizenprotection));
        app.setAppDiscription(getResources().getString(R.string.ladies_senior_citizen_protection_desc));
        safetyList.add(app);

        app = new App();
        app.setAppID(1);
        app.setServerAppID(1);
        app.setAppIcon(R.drawable.anti_theft);
        app.setAppName(getResources().getString(R.string.AntiTheft));
        app.setDownloadURL(Constant.ANTITHEFT);
        app.setPackageName(Constant.com_gp_theftprotection);
        app.setLaunchActivity(Constant.com_gp_theftprotection_Activity_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_theftprotection));
        app.setAppDiscription(getResources().getString(R.string.theft_protection_desc));
        safetyList.add(app);

        app = new App();
        app.setAppID(2);
        app.setServerAppID(2);
        app.setAppIcon(R.drawable.remote_security);
        app.setAppName(getResources().getString(R.string.RemoteSecurity));
        app.setDownloadURL(Constant.REMOTESECURITY);
        app.setPackageName(Constant.com_gp_remoteprevention);
        app.setLaunchActivity(Constant.com_gp_remoteprevention_Activity_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_remoteprevention));
        app.setAppDiscription(getResources().getString(R.string.remote_safety_desc));
        safetyList.add(app);

        app = new App();
        app.setAppID(4);
        app.setServerAppID(6);
        app.setAppIcon(R.drawable.anti_virus);
        app.setAppName(getResources().getString(R.string.AntiVirus));
        app.setDownloadURL(Constant.ANTIVIRUS);
        app.setPackageName(Constant.com_gp_antivirus);
        app.setLaunchActivity(Constant.com_gp_antivirus_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_antivirus));
        app.setAppDiscription(getResources().getString(R.string.antivirus_desc));
        safetyList.add(app);

        app = new App();
        app.setAppID(5);
        app.setServerAppID(4);
        app.setAppIcon(R.drawable.locker);
        app.setAppName(getResources().getString(R.string.AbsoluteLocker));
        app.setDownloadURL(Constant.LOCKER);
        app.setPackageName(Constant.com_electroware_applocker);
        app.setLaunchActivity(Constant.com_electroware_applocker_EnterActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_electroware_applocker));
        app.setAppDiscription(getResources().getString(R.string.applocker_desc));
        safetyList.add(app);

        app = new App();
        app.setAppID(6);
        app.setServerAppID(7);
        app.setAppIcon(R.drawable.secured_data);
        app.setAppName(getResources().getString(R.string.SecureData));
        app.setDownloadURL(Constant.SECUREDATA);
        app.setPackageName(Constant.com_gp_dataprotection);
        app.setLaunchActivity(Constant.com_gp_dataprotection_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_dataprotection));
        app.setAppDiscription(getResources().getString(R.string.secure_data_desc));
        safetyList.add(app);

        app = new App();
        app.setAppID(7);
        app.setServerAppID(8);
        app.setAppIcon(R.drawable.contactbackup);
        app.setAppName(getResources().getString(R.string.Contacts_and_SMS_Backup));
        app.setDownloadURL(Constant.CONTACTSMS);
        app.setPackageName(Constant.com_gp_contactsmsrestore);
        app.setLaunchActivity(Constant.com_gp_contactsmsrestore_SplashScreenActivity);
        app.setInstall(goToAppInstallCheck(Constant.com_gp_contactsmsrestore));
        app.setAppDiscription(getResources().getString(R.string.contact_sms_restore_desc));
        safetyList.add(app);

        // Re-created over the list built in this call, replacing the adapter assigned in
        // onCreateView.
        Recycle_Safety_Adapter = new AppAdapter(getActivity(), safetyList);
        Recycle_Safety_App.setAdapter(Recycle_Safety_Adapter);

        // Positions come from the most recent layout pass, so the check is posted to run after the
        // row has been laid out. This step only ever hides the arrow and never shows it again.
        Recycle_Safety_App.post(new Runnable() {
            @Override
            public void run() {
                int LastVisibleItemPos = ((LinearLayoutManager) Recycle_Safety_App.getLayoutManager()).findLastVisibleItemPosition();
                // size == last + 1 means the final item is already visible. For example, with 7
                // entries and last visible 6, 7 == 6 + 1 and the arrow is hidden. With last
                // visible 4, the arrow stays.
                if (safetyList.size() == LastVisibleItemPos + 1) {
                    scrollSafety.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Delegates to CommonUtil.appInstalledOrNot with the host activity as context. Each builder
     * calls it once per entry, so a row's install flags only change when its list is rebuilt.
     */
    private boolean goToAppInstallCheck(String Package) {
        return CommonUtil.appInstalledOrNot(getActivity(), Package);
    }

    /**
     * Reads the string stored under Constant.Code, defaulting to "", and passes it as the only
     * argument to a new SliderImageTask that drives the progress bar and slider. The catch handles
     * only exceptions thrown while reading the value or starting the task; it then falls back to
     * the bundled slides.
     */
    public void loadPhotoList() {
        try {
            String code = SharedPreference.getStringValue(Constant.Code, "", getContext());
            new SliderImageTask(progressBar_photo, mAdSlider, getActivity()).execute(code);
        } catch (Exception e) {
            setupAdvertiseLayoutDefault();
            e.printStackTrace();
        }
    }

    /**
     * Fills the slider with four bundled drawables. The slider and the id list are emptied first,
     * so calling this after a partial load leaves only these four slides. Each slide reports
     * clicks to this fragment.
     */
    private void setupAdvertiseLayoutDefault() {
        array_image.clear();
        mAdSlider.removeAllSliders();

        array_image.add(R.drawable.slider_five);
        array_image.add(R.drawable.slider_six);
        array_image.add(R.drawable.slider_seven);
        array_image.add(R.drawable.slider_eight);

        for (Integer image : array_image) {
            DefaultSliderView view = new DefaultSliderView(getContext());
            view.image(image).setOnSliderClickListener(this);
            mAdSlider.addSlider(view);
        }

        // Applies the default transformer, a bottom-centre indicator, a description animation and
        // a 4000 ms duration, then starts cycling. onResume will call startAutoCycle again when
        // the fragment resumes.
        mAdSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mAdSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mAdSlider.setCustomAnimation(new DescriptionAnimation());
        mAdSlider.setDuration(4000);
        mAdSlider.addOnPageChangeListener(this);
        mAdSlider.startAutoCycle();
    }

    /**
     * Empty; present only to satisfy ViewPagerEx.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Slide clicks reach this method, but it does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {


    }

    /**
     * Stops cycling while the fragment is not visible. onResume restarts it, so the slider only
     * advances between those two callbacks.
     */
    @Override
    public void onStop() {
        mAdSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onResume() {
        mAdSlider.startAutoCycle();
        super.onResume();
    }

    /**
     * Only request code 2 is handled here. For that code the granted results are not inspected;
     * CommonUtil.isStoragePermissionGranted is called with the activity instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                CommonUtil.isStoragePermissionGranted(getActivity());
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Unregistering here, rather than in onDestroy, matches the view lifecycle. onCreateView runs
     * again whenever the view is re-created and registers a new receiver each time, so each
     * registration is undone when its view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(). The fragment is still attached at this point, so
        // getActivity() is available. It must be the same context the receiver was registered on.
        getActivity().unregisterReceiver(appInstallReciever);
    }
}
