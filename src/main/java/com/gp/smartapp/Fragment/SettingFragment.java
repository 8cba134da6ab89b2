/*
 * Builds a settings screen that shows the installed app version, lets the user pick a display
 * language, toggles a provider flag, sets or clears an app password, and opens a share action.
 * onCreateView inflates the layout, wires every listener and restores saved state from
 * SharedPreference, where the language, provider and password choices are each kept under their
 * own key. Picking a spinner entry only records a code in LangCode. The submit button then saves
 * that code and passes it to setLocale, which restarts DashboardActivity when the code differs
 * from the one read at startup. The password panel's open or closed state lives in flagdrop, which
 * the card toggle, the startup restore and the submit handler all read or set.
 */
package com.gp.smartapp.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Locale;

public class SettingFragment extends Fragment {
    TextView CurrentAppVersion;
    String version;
    int verCode;
    Spinner language;
    Locale myLocale;
    /**
     * currentLanguage is read once in onCreateView and not refreshed, so setLocale compares
     * against the language in effect when this view was built; SelectedLanguage holds the
     * spinner's last display text.
     */
    String currentLanguage, SelectedLanguage;
    ArrayList<String> LanguagesList;
    Button SubmitLanguage;
    /**
     * The language code derived from the spinner and used by the submit button; it is null until
     * onItemSelected assigns it.
     */
    String LangCode;
    CardView SetingCard;
    ImageView dropdown;
    LinearLayout pass_part;
    EditText NewPass, ConfirmPass;
    Button submitPass,resetPass;
    ProgressBar progressbar;
    TextInputLayout til_password, til_Confirmpassword;
    Switch sw_provider;
    ImageButton share;
    /**
     * The text put into both password fields at creation: the stored password when one exists,
     * otherwise empty. Every collapse path resets it to empty.
     */
    String MyPassword = "";
    /**
     * True while the password panel is expanded; the card handler flips it, so it has to agree
     * with what is visible on screen.
     */
    boolean flagdrop = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        progressbar = view.findViewById(R.id.progressbar);

        CurrentAppVersion = view.findViewById(R.id.CurrentAppVersion);
        language = view.findViewById(R.id.language);
        SetingCard = view.findViewById(R.id.SetingCard);
        pass_part = view.findViewById(R.id.pass_part);
        dropdown = view.findViewById(R.id.dropdown);
        SubmitLanguage = view.findViewById(R.id.SubmitLanguage);
        // Defaults to "en" when no language is stored.
        currentLanguage = SharedPreference.getStringValue(Constant.LANGUAGE, "en", getContext());
        sw_provider = view.findViewById(R.id.sw_provider);
        share = view.findViewById(R.id.share);
        // If the package lookup fails, the exception is only logged and the version label keeps
        // whatever text the layout gives it.
        try {
            final PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = packageInfo.versionName;
            verCode = packageInfo.versionCode;

            CurrentAppVersion.setText(getString(R.string.current_app_version) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Toggles the password panel on each tap. The password views it uses are looked up further
        // down in this method, which works because the listener only runs on a tap after
        // onCreateView has returned.
        SetingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagdrop) {
                    NewPass.setEnabled(true);
                    ConfirmPass.setEnabled(true);
                    submitPass.setEnabled(true);
                    dropdown.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    pass_part.setVisibility(View.VISIBLE);
                    til_password.setVisibility(View.VISIBLE);
                    til_Confirmpassword.setVisibility(View.VISIBLE);
                    submitPass.setVisibility(View.VISIBLE);
                    flagdrop = true;
                } else {
                    NewPass.setEnabled(false);
                    ConfirmPass.setEnabled(false);
                    submitPass.setEnabled(false);
                    dropdown.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
                    // Collapsing drops the pre-filled value, but the text already in the fields is
                    // not cleared here.
                    MyPassword = "";
                    pass_part.setVisibility(View.GONE);
                    til_password.setVisibility(View.GONE);
                    til_Confirmpassword.setVisibility(View.GONE);
                    submitPass.setVisibility(View.GONE);
                    flagdrop = false;
                }
            }
        });

        // Display names in spinner order. The codes assigned in onItemSelected (en, mr, hi, gu)
        // and the positions used when restoring the saved code below line up with these four
        // entries.
        LanguagesList = new ArrayList<>();
        LanguagesList.add("English");
        LanguagesList.add("मराठी");
        LanguagesList.add("हिंदी");
        LanguagesList.add("ગુજરાતી");

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_text, LanguagesList);
        language.setAdapter(spinnerArrayAdapter);

        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Maps the chosen display text to a locale code by case-insensitive match. Text
                // matching no branch leaves LangCode at its previous value. For example, picking
                // position 2 gives "hi".
                SelectedLanguage = parentView.getItemAtPosition(position).toString();
                if (SelectedLanguage.equalsIgnoreCase("English")) {
                    LangCode = "en";
                } else if (SelectedLanguage.equalsIgnoreCase("मराठी")) {
                    LangCode = "mr";
                } else if (SelectedLanguage.equalsIgnoreCase("हिंदी")) {
                    LangCode = "hi";
                } else if (SelectedLanguage.equalsIgnoreCase("ગુજરાતી")) {
                    LangCode = "gu";
                } else if (SelectedLanguage.equalsIgnoreCase("ಕನ್ನಡ")) {
                    LangCode = "kn";
                } else if (SelectedLanguage.equalsIgnoreCase("മലയാളം")) {
                    LangCode = "ml";
                } else if (SelectedLanguage.equalsIgnoreCase("தமிழ்")) {
                    LangCode = "ta";
                } else if (SelectedLanguage.equalsIgnoreCase("తెలుగు")) {
                    LangCode = "te";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // Turns the saved code back into a spinner position, so the spinner opens on the language
        // currently in use.
        if (currentLanguage.equalsIgnoreCase("en")) {
            language.setSelection(0);
        } else if (currentLanguage.equalsIgnoreCase("mr")) {
            language.setSelection(1);
        } else if (currentLanguage.equalsIgnoreCase("hi")) {
            language.setSelection(2);
        } else if (currentLanguage.equalsIgnoreCase("gu")) {
            language.setSelection(3);
        } else if (currentLanguage.equalsIgnoreCase("kn")) {
            language.setSelection(4);
        } else if (currentLanguage.equalsIgnoreCase("ml")) {
            language.setSelection(5);
        } else if (currentLanguage.equalsIgnoreCase("ta")) {
            language.setSelection(6);
        } else if (currentLanguage.equalsIgnoreCase("te")) {
            language.setSelection(7);
        }
        // Saves the chosen code and applies it. On API level R and later only the preference is
        // written. Earlier versions also copy the code into the file at Constant.lang_path when
        // storage permission is granted.
        SubmitLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressbar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    SharedPreference.setStringValue(Constant.LANGUAGE, LangCode, getContext());
                } else {
                    SharedPreference.setStringValue(Constant.LANGUAGE, LangCode, getContext());
                    try {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Without storage access the file is skipped; the language still applies.
                            setLocale(LangCode);
                            return;
                        }

                        // The existing file is replaced so that it holds only the new code, for
                        // example "mr".
                        File file = new File(Constant.lang_path);
                        if (!file.exists()) {
                            file.createNewFile();
                        } else {
                            file.delete();
                            file.createNewFile();
                        }
                        FileWriter fileWriter = new FileWriter(file);
                        fileWriter.append(LangCode);
                        fileWriter.flush();
                        fileWriter.close();
                        Log.i(" FILE", "onCreate: " + file.getAbsolutePath());
                    } catch (Exception e) {
                        // A write failure is only logged. Control still reaches setLocale, so the
                        // language change is not lost.
                        e.printStackTrace();
                    }
                }
                setLocale(LangCode);
            }
        });
        // The switch is set before its listener is attached, so restoring the saved state neither
        // writes the file nor saves the preference again.
        if (SharedPreference.isBooleanSet(getContext(), "IsProviderEnabled"))
            sw_provider.setChecked(true);
        else
            sw_provider.setChecked(false);

        sw_provider.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved first and set back to false below if the file cannot be
                // written.
                SharedPreference.setABoolean(getContext(),"IsProviderEnabled",isChecked);
                if (isChecked) {
                    try {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Unchecking from inside the listener calls it again with isChecked
                            // false. That call saves false and, lacking permission, returns at the
                            // check in the else branch; the explicit save on the next line repeats
                            // the same value.
                            sw_provider.setChecked(false);
                            SharedPreference.setABoolean(getContext(),"IsProviderEnabled",false);
                            return;
                        } else {
                            // The flag file lives in the app's external cache directory and holds
                            // the text "true" or "false", matching the switch.
                            File file = new File(getContext().getExternalCacheDir() + "/.secret_provider.txt");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            FileWriter fileWriter = new FileWriter(file);
                            fileWriter.append("true");
                            fileWriter.flush();
                            fileWriter.close();
                        }
                    } catch (Exception e) {
                        // As above, unchecking here re-enters the listener, and the else branch
                        // then tries to write "false" to the file.
                        sw_provider.setChecked(false);
                        SharedPreference.setABoolean(getContext(),"IsProviderEnabled",false);
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Without permission the file keeps its previous contents, while the
                        // preference already holds false.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        } else {
                            File file = new File(getContext().getExternalCacheDir() + "/.secret_provider.txt");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            FileWriter fileWriter = new FileWriter(file);
                            fileWriter.append("false");
                            fileWriter.flush();
                            fileWriter.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // These lookups must come before the restore block below, which enables and shows these
        // views.
        til_password=view.findViewById(R.id.til_password);
        til_Confirmpassword=view.findViewById(R.id.til_Confirmpassword);
        NewPass = view.findViewById(R.id.et_password);
        ConfirmPass = view.findViewById(R.id.et_Confirmpassword);
        submitPass = view.findViewById(R.id.submitPass);
        resetPass=view.findViewById(R.id.resetPass);

        // "absolutelock" marks that no app password has been set
        if(!SharedPreference.getStringValue(Constant.APP_PASSWORD,"absolutelock",getContext()).equalsIgnoreCase("absolutelock")) {
            // A stored password other than the sentinel opens the panel expanded, with both fields
            // pre-filled and the reset button shown. flagdrop is true here, so the first card tap
            // collapses the panel.
            MyPassword = SharedPreference.getStringValue(Constant.APP_PASSWORD,"absolutelock",getContext());
            flagdrop = true;
            NewPass.setEnabled(true);
            ConfirmPass.setEnabled(true);
            submitPass.setEnabled(true);
            dropdown.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
            pass_part.setVisibility(View.VISIBLE);
            til_password.setVisibility(View.VISIBLE);
            til_Confirmpassword.setVisibility(View.VISIBLE);
            submitPass.setVisibility(View.VISIBLE);
            resetPass.setVisibility(View.VISIBLE);
        } else {
            NewPass.setEnabled(false);
            ConfirmPass.setEnabled(false);
            submitPass.setEnabled(false);
            MyPassword = "";
            dropdown.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
            pass_part.setVisibility(View.GONE);
            til_password.setVisibility(View.GONE);
            til_Confirmpassword.setVisibility(View.GONE);
            submitPass.setVisibility(View.GONE);
            resetPass.setVisibility(View.GONE);
        }
        // Filling both fields from MyPassword means that, when a password exists, they start equal
        // and submitting without edits saves the same password again.
        NewPass.setText(MyPassword);
        ConfirmPass.setText(MyPassword);
        submitPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty new password, empty confirmation, then a
                // case-sensitive comparison of the trimmed texts. Only the first failing check
                // shows its toast and moves focus.
                if (NewPass.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), getString(R.string.enterpass), Toast.LENGTH_SHORT).show();
                    NewPass.requestFocus();
                } else if (ConfirmPass.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), getString(R.string.Confirmpass), Toast.LENGTH_SHORT).show();
                    ConfirmPass.requestFocus();
                } else if (!ConfirmPass.getText().toString().trim().equals(NewPass.getText().toString().trim())) {
                    Toast.makeText(getActivity(), getString(R.string.passandconfirmdoesnotmatch), Toast.LENGTH_SHORT).show();
                    ConfirmPass.requestFocus();
                } else {

                    // The trimmed text is stored as is. Afterwards the panel collapses the same
                    // way a card tap would, and the reset button appears.
                    SharedPreference.setStringValue(Constant.APP_PASSWORD,NewPass.getText().toString().trim(),getContext());
                    Toast.makeText(getActivity(), getString(R.string.passwordset), Toast.LENGTH_SHORT).show();
                    NewPass.setEnabled(false);
                    ConfirmPass.setEnabled(false);
                    submitPass.setEnabled(false);
                    MyPassword = "";
                    pass_part.setVisibility(View.GONE);
                    til_password.setVisibility(View.GONE);
                    til_Confirmpassword.setVisibility(View.GONE);
                    submitPass.setVisibility(View.GONE);
                    resetPass.setVisibility(View.VISIBLE);
                    dropdown.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
                    flagdrop = false;
                }
            }
        });
        // Writes the sentinel back, which the restore logic treats as no password, and hides the
        // reset button itself. The panel's visibility and flagdrop are left unchanged.
        resetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPass.setText("");
                ConfirmPass.setText("");
                SharedPreference.setStringValue(Constant.APP_PASSWORD,"absolutelock",getContext());
                MyPassword = "";
                resetPass.setVisibility(View.GONE);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.goToShare(getActivity());
            }
        });
        return view;
    }

    /**
     * Applies a language code by updating the resources' configuration and restarting the
     * dashboard, unless the code equals currentLanguage. Example: in a view started with "en",
     * submitting "gu" restarts, while submitting "en" only hides the progress bar and shows a
     * toast.
     */
    public void setLocale(String lang) {
        // lang must not be null, since equals is called on it.
        if(!lang.equals(currentLanguage)) {
            myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task before the
            // dashboard starts, so the screens are rebuilt under the updated configuration.
            Intent refresh = new Intent(getActivity(), DashboardActivity.class);
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The progress bar shown by the submit handler is hidden on both paths.
            progressbar.setVisibility(View.GONE);
            startActivity(refresh);
            // The current activity is also finished explicitly. A failure here, such as when the
            // fragment is no longer attached, is only logged.
            try {
                getActivity().finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            progressbar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getString(R.string.languageAlreadySelected), Toast.LENGTH_SHORT).show();
        }
    }
}
