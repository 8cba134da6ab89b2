/*
 * Central store of app-wide strings: the server base URL, plus the API, terms and download URLs
 * built from it. It also holds SharedPreference keys, file paths, and each listed app's package
 * name, launch activity class name and video link. Every value is computed once during class
 * initialization, in textual order, so fields built from MAIN_BASE_URL or BUSINESS_CATEGORY_URL
 * keep their first value even if those non-final fields are reassigned later. A single shared App
 * instance also lives here.
 */
package com.gp.smartapp.Util;

import com.gp.smartapp.Module.App;

public class Constant {
    /**
     * Read from the JVM system property smartapp.base_url, with the built-in default used when it
     * is unset. The trailing slash matters, because every URL below appends a path that has no
     * leading slash.
     */
    public static String MAIN_BASE_URL = System.getProperty("smartapp.base_url", "http://apps-portal.example/");

    /**
     * Absolute paths fixed to the primary external-storage mount rather than resolved through a
     * Context, so they point where intended only on devices that use that mount path.
     */
    public static String lang_path = "/storage/emulated/0/Android/data/com.gp.smartapp/cache/.secret.txt";
    public static String path = "/storage/emulated/0/Android/data/.DoNotDeleteImei.txt";

    /**
     * Declared after MAIN_BASE_URL because a static initializer may only use, by simple name,
     * fields declared above it; moving it higher fails to compile. With the default base it is
     * that base followed by index.php/api/.
     */
    public static final String BASE_URL = MAIN_BASE_URL + "index.php/api/";

    public static String LANGUAGE = "lang";
    public static String BUSINESS_CATEGORY = "BUSINESS_CATEGORY";
    /**
     * A SharedPreference key whose own text is also the default when MyFirebaseMessagingService
     * reads it, so a stored value equal to it is handled the same as no value at all.
     */
    public static String APP_PASSWORD ="absolutelock";


    /**
     * The same text as GenericFileProvider's fully qualified class name.
     */
    public static String fileprovider = "com.gp.smartapp.Util.GenericFileProvider";

    /**
     * The %26 is a percent-encoded ampersand, so the page name reaches the server intact inside
     * the URL path.
     */
    public static final String TERMSNCONDITIONS = MAIN_BASE_URL + "MobileApps/SmartApp-Term%26Condition.html";

    //SharedPreferance
    public static String USER_LOGGEDIN = "USER_LOGGEDIN";
    public static String RETAILER_LOGGEDIN = "RETAILER_LOGGEDIN";
    public static String IMEI = "imei";
    public static String Code = "Code";
    /**
     * One mutable App shared by the whole process and created when this class first loads; every
     * reader and writer sees the same instance.
     */
    public static App app = new App();
    /**
     * Its value is lowercase code, while Code holds Code, so case-sensitive key lookups treat them
     * as different entries.
     */
    public static String CODE_TYPE = "code";
    //deviceId
    public static final String DeviceToken = "";


    /**
     * Must stay above the five business-category endpoints that append to it, for the same
     * forward-reference reason as BASE_URL.
     */
    public static String BUSINESS_CATEGORY_URL = MAIN_BASE_URL + "index.php/business_category_api/";

    /**
     * Example: with the default base, this gives the base followed by
     * index.php/business_category_api/list_company.
     */
    public static String LIST_COMPANY = BUSINESS_CATEGORY_URL + "list_company";
    public static String LIST_CATEGORY = BUSINESS_CATEGORY_URL + "list_category";
    public static String LIST_SUBCATEGORY = BUSINESS_CATEGORY_URL + "list_subcategory";
    public static String VIEW_PRODUCT = BUSINESS_CATEGORY_URL + "view_in_detail";
    public static String ORDER_PRODUCT = BUSINESS_CATEGORY_URL + "place_order";


    //apk
    public static String app_url = MAIN_BASE_URL + "MobileApps/apk/smartapps.apk";

    //Security
    public static String ANTITHEFT = MAIN_BASE_URL + "MobileApps/apk/theftprotection.apk";
    public static String REMOTESECURITY = MAIN_BASE_URL + "MobileApps/apk/remotesafety.apk";
    public static String LCP = MAIN_BASE_URL + "MobileApps/apk/familyprotector.apk";
    public static String ANTIVIRUS = MAIN_BASE_URL + "MobileApps/apk/antivirus.apk";
    public static String SECUREDATA = MAIN_BASE_URL + "MobileApps/apk/dataprotection.apk";
    public static String LOCKER = MAIN_BASE_URL + "MobileApps/apk/applocker.apk";
    public static String CONTACTSMS = MAIN_BASE_URL + "MobileApps/apk/contactsmsrestore.apk";

    //E-Commers
    public static String MOBISHOPEE = MAIN_BASE_URL + "MobileApps/apk/mobishop.apk";
    public static String ACCESSORIESSHOPEE = MAIN_BASE_URL + "MobileApps/apk/accessoriesshop.apk";
    public static String RESALEMOBILE = MAIN_BASE_URL + "MobileApps/apk/resaleshop.apk";

    //Fun
    public static String YOUTUBE = MAIN_BASE_URL + "MobileApps/apk/youtube.apk";
    public static String SMARTTV = MAIN_BASE_URL + "MobileApps/apk/smarttv.apk";

    //Education
    public static String SMARTPLANNER = MAIN_BASE_URL + "MobileApps/apk/smartplanner.apk";
    public static String DAILYEXPENSES = MAIN_BASE_URL + "MobileApps/apk/dailyexpenses.apk";
    public static String SMARTIMAGERECOVERY = MAIN_BASE_URL + "MobileApps/apk/imagerecovery.apk";
    //Fitness//health
    public static String EXERCISE = MAIN_BASE_URL + "MobileApps/apk/smartworkout.apk";
    public static String RELAXSOUND = MAIN_BASE_URL + "MobileApps/apk/meditation.apk";
    public static String PEDOMETER = MAIN_BASE_URL + "MobileApps/apk/smartpedometer.apk";
    public static String YOGA = MAIN_BASE_URL + "MobileApps/apk/yoga.apk";
    //news
    public static String NEWS = MAIN_BASE_URL + "MobileApps/apk/smartnews.apk";
    public static String LIVENEWS = MAIN_BASE_URL + "MobileApps/apk/livenews.apk";
    //ebook
    public static String CBSCBOARD = MAIN_BASE_URL + "MobileApps/apk/cbseboard.apk";
    public static String GujaratBOARD = MAIN_BASE_URL + "MobileApps/apk/gujaratboard.apk";
    public static String MAHARASHTRABOARD = MAIN_BASE_URL + "MobileApps/apk/maharashtraboard.apk";
    // tool
    public static String CALCULATOR = MAIN_BASE_URL + "MobileApps/apk/smartcalculation.apk";

    //Package Name
    public static String com_gp_theftprotection = "com.gp.theftprotection";
    /**
     * Plain Android application ids with no scheme prefix, the same form that AppInstallReciever
     * extracts from install broadcasts.
     */
    public static String com_gp_remoteprevention = "com.gp.remoteprevention";
    public static String com_gp_ladiesseniorcitizenprotection = "com.gp.ladiesseniorcitizenprotection";
    public static String com_gp_antivirus = "com.gp.antivirus";
    public static String com_electroware_applocker = "com.electroware.applocker";
    public static String com_gp_dataprotection = "com.gp.dataprotection";
    public static String com_gp_contactsmsrestore = "com.gp.contactsmsrestore";
    public static String com_gp_mobishop = "com.gp.mobishop";
    public static String com_gp_assessoriesshop = "com.gp.assessoriesshop";
    public static String com_gp_resaleshop = "com.gp.resaleshop";
    public static String com_vanced_android_youtube = "com.vanced.android.youtube";
    public static String com_gp_smartplanner = "com.gp.smartplanner";
    public static String com_gp_dailyexpenses = "com.gp.dailyexpenses";
    public static String com_gp_smartimagerecovery = "com.gp.smartimagerecovery";
    public static String com_gp_livetv = "com.gp.livetv";
    public static String com_gp_smartworkout = "com.gp.smartworkout";
    public static String com_gp_meditation_debug = "com.gp.meditation.debug";
    public static String com_gp_smartpedometer = "com.gp.smartpedometer";
    public static String com_gp_yoga = "com.gp.yoga";
    public static String com_gp_smartnews = "com.gp.smartnews";
    public static String com_gp_livenews = "com.gp.livenews";
    public static String com_gp_cbseboard = "com.gp.cbseboard";
    public static String com_gp_gujratboard = "com.gp.gujratboard";
    public static String com_gp_maharashtraboard = "com.gp.maharashtraboard";
    public static String com_gp_calculation = "com.gp.calculation";

    //Launch Activity
    public static String com_gp_theftprotection_Activity_SplashScreenActivity = "com.gp.theftprotection.Activity.SplashScreenActivity";
    /**
     * Fully qualified activity class names in dotted Java form; each names a class, not a package,
     * so it is the full path to the activity.
     */
    public static String com_gp_remoteprevention_Activity_SplashScreenActivity = "com.gp.remoteprevention.Activity.SplashScreenActivity";
    public static String com_gp_ladiesseniorcitizenprotection_Activity_SplashScreenActivity = "com.gp.ladiesseniorcitizenprotection.Activity.SplashScreenActivity";
    public static String com_gp_antivirus_SplashScreenActivity = "com.gp.antivirus.SplashScreenActivity";
    public static String com_electroware_applocker_EnterActivity = "com.electroware.applocker.EnterActivity";
    public static String com_gp_dataprotection_SplashScreenActivity = "com.gp.dataprotection.SplashScreenActivity";
    public static String com_gp_contactsmsrestore_SplashScreenActivity = "com.gp.contactsmsrestore.SplashScreenActivity";
    public static String com_gp_mobishop_SplashScreenActivity = "com.gp.mobishop.SplashScreenActivity";
    public static String com_gp_assessoriesshop_SplashScreenActivity = "com.gp.assessoriesshop.SplashScreenActivity";
    public static String com_gp_resaleshop_SplashScreenActivity = "com.gp.resaleshop.SplashScreenActivity";
    public static String com_gp_smartworkout_SplashScreenActivity = "com.gp.smartworkout.SplashScreenActivity";
    public static String com_gp_meditation_SplashScreenActivity = "com.gp.meditation.SplashScreenActivity";
    public static String com_gp_smartpedometer_Activity_SplashScreenActivity = "com.gp.smartpedometer.Activity.SplashScreenActivity";
    public static String com_gp_yoga_SplashScreenActivity = "com.gp.yoga.SplashScreenActivity";
    public static String com_gp_smartplanner_SplashScreenActivity = "com.gp.smartplanner.SplashScreenActivity";
    public static String com_gp_dailyexpenses_Activity_SplashScreenActivity = "com.gp.dailyexpenses.Activity.SplashScreenActivity";
    public static String com_gp_smartimagerecovery_activity_SplashScreenActivity = "com.gp.smartimagerecovery.activity.SplashScreenActivity";
    public static String com_gp_livetv_SplashScreenActivity = "com.gp.livetv.SplashScreenActivity";
    public static String com_gp_smartnews_activities_SplashScreenActivity = "com.gp.smartnews.activities.SplashScreenActivity";
    public static String com_gp_livenews_SplashScreenActivity = "com.gp.livenews.SplashScreenActivity";
    public static String com_gp_cbseboard_SplashScreenActivity = "com.gp.cbseboard.SplashScreenActivity";
    public static String com_gp_gujratboard_SplashScreenActivity = "com.gp.gujratboard.SplashScreenActivity";
    public static String com_gp_maharashtraboard_SplashScreenActivity = "com.gp.maharashtraboard.SplashScreenActivity";
    public static String com_gp_calculation_SplashScreenActivity = "com.gp.calculation.SplashScreenActivity";

    //Video Links
    public static String ANTITHEFT_VID = "https://www.youtube.com/watch?v=2Dq7G7sGfxk";
    public static String REMOTESECURITY_VID = "https://www.youtube.com/watch?v=ggXLcvSnCqU";
    public static String LCP_VID = "https://www.youtube.com/watch?v=gVRAXB18dT8";
    public static String ANTIVIRUS_VID = "https://www.youtube.com/watch?v=E-8GsYh-hkw";
    public static String SECUREDATA_VID = "https://www.youtube.com/watch?v=IVT7y6QHFTQ";
    public static String LOCKER_VID = "https://www.youtube.com/watch?v=sJn9BDymdrI";
    public static String CONTACTSMS_VID = "https://www.youtube.com/watch?v=WWDfVlOYvao";
    public static String MOBISHOPEE_VID = "https://www.youtube.com/watch?v=ULV2HBtsJYQ";
    public static String ACCESSORIESSHOPEE_VID = "https://www.youtube.com/watch?v=rya6C630F8Q";
    public static String RESALEMOBILE_VID = "https://www.youtube.com/watch?v=upmLZIqai3I";
    /**
     * Holds an empty string, not null, as do GUJRATBOARD_VID and MAHARASHTRABOARD_VID, so a caller
     * must test for emptiness, not null, to detect that no link is set.
     */
    public static String YOUTUBE_VID = "";
    public static String SMARTTV_VID = "https://www.youtube.com/channel/UCzcMqN2tFYIsCMSmVtZjzoA/videos";
    public static String PLANNER_VID = "https://www.youtube.com/watch?v=HRBZ7yaIYTk";
    public static String DAILYEXPENSES_VID = "https://www.youtube.com/watch?v=EKFggQrfnKw";
    public static String IMAGERECOVERY_VID = "https://www.youtube.com/watch?v=2Dq7G7sGfxk";
    public static String EXERCISE_VID = "https://www.youtube.com/watch?v=RY1lE_BYMKk";
    public static String RELAXSOUND_VID = "https://www.youtube.com/watch?v=FuMvogWst5M";
    public static String PEDOMETER_VID = "https://www.youtube.com/watch?v=aGNgW_86WKw";
    public static String YOGA_VID = "https://www.youtube.com/watch?v=hZF4aKH_O4s";
    public static String NEWS_VID = "https://www.youtube.com/watch?v=JQDPCBpgrTc";
    public static String LIVENEWS_VID = "https://www.youtube.com/watch?v=qwcDAU1XXe0";
    public static String CBSEBOARD_VID = "https://www.youtube.com/watch?v=z63UntyjsMY";
    public static String GUJRATBOARD_VID = "";
    public static String MAHARASHTRABOARD_VID = "";
    public static String CALCULATOR_VID = "https://www.youtube.com/watch?v=1tuzsqIlBbQ";




}
