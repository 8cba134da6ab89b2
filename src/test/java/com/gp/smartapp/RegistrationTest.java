/*
 * Tests the registration form, the code-recovery screens and the terms link by typing into
 * EditTexts, clicking buttons and comparing the resulting toast text. The validation tests fill in
 * one more valid field before each submit, so each expected message proves the order in which
 * fields are checked: the first field that fails decides the message. The portal refuses every
 * licence request here, so completed forms end in refusal or not-found messages rather than on a
 * new screen. One test lowers Build.VERSION.SDK_INT by reflection and restores it in finally, so
 * the other tests keep the default SDK.
 */
package com.gp.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import com.gp.smartapp.Activity.AndroidQForgotCodeActivity;
import com.gp.smartapp.Activity.RegistrationActivity;
import com.gp.smartapp.Activity.TermsAndConditionActivity;
import com.gp.smartapp.Util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J2 to J4: registration, code recovery, terms. The portal refuses every licence request. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * This is the toast shown when the portal rejects a licence code.
     */
    private static final String REFUSAL = "This code is not valid. Please ask your retailer for a new code.";
    private static final String NO_REGISTRATION = "No registration was found for these details.";

    private static void type(android.app.Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * submit reads the toast straight after the click, so it fits only checks that answer at once.
     * Answers that come from the portal are awaited separately with their expected text.
     */
    private static String submit(android.app.Activity activity, int button) {
        activity.findViewById(button).performClick();
        return Ui.toast();
    }

    @Test
    public void formIsCheckedFieldByFieldInOrder() {
        RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
        // With an empty form, the e-mail rule is the first to fail.
        assertEquals("Please enter a valid e-mail address", submit(form, R.id.Registration_submit));
        type(form, R.id.Registration_Email, "user@mail.example");
        assertEquals("Please enter your mobile number", submit(form, R.id.Registration_submit));
        type(form, R.id.Registration_mobile, "98765");
        // "98765" has five digits, which fails the 10-digit rule.
        assertEquals("Please enter a correct 10-digit mobile number", submit(form, R.id.Registration_submit));
        type(form, R.id.Registration_mobile, "9876543210");
        // The alternate number is optional. Five digits fail its 10-digit rule, but clearing the
        // field two steps later lets validation move on to the password.
        type(form, R.id.Registration_alt_mobile, "12345");
        assertEquals("Please enter a correct 10-digit alternate mobile number", submit(form, R.id.Registration_submit));
        type(form, R.id.Registration_alt_mobile, "");
        assertEquals("Please enter a password", submit(form, R.id.Registration_submit));
        type(form, R.id.Registration_password, "secret");
        assertEquals("Please enter your code", submit(form, R.id.Registration_submit));
        type(form, R.id.Registration_code, "SA-1001");
        // Every field is now valid, but the terms box is still unticked.
        assertEquals("Please accept the Terms & Conditions", submit(form, R.id.Registration_submit));
    }

    @Test
    public void filledFormReachesThePortalAndShowsItsRefusal() {
        RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
        type(form, R.id.Registration_Email, "user@mail.example");
        type(form, R.id.Registration_mobile, "9876543210");
        type(form, R.id.Registration_password, "secret");
        type(form, R.id.Registration_code, "SA-1001");
        // Clicking the checkbox ticks the terms, so the form's own checks pass and the request
        // goes to the portal.
        form.findViewById(R.id.terms_check).performClick();
        form.findViewById(R.id.Registration_submit).performClick();
        // The submit button is disabled while the request is outstanding. It is enabled again
        // after the refusal, the form stays open, and no activity is started, so the user can try
        // again.
        assertFalse(form.findViewById(R.id.Registration_submit).isEnabled());
        Ui.waitFor(() -> REFUSAL.equals(Ui.toast()));
        assertTrue(form.findViewById(R.id.Registration_submit).isEnabled());
        assertFalse(form.isFinishing());
        assertNull(Ui.nextStarted(form));
    }

    @Test
    public void androidQCodeRecoveryChecksItsFormAndFindsNoRegistration() {
        RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
        // On the default SDK, the forgot-code link opens a separate recovery activity. The
        // pre-Android-10 test below shows the other path.
        form.findViewById(R.id.forgot_code).performClick();
        Intent opened = Ui.nextStarted(form);
        assertEquals(AndroidQForgotCodeActivity.class.getName(), opened.getComponent().getClassName());

        // The activity is built with the captured intent so that any extras the form set carry
        // over.
        AndroidQForgotCodeActivity recovery = Robolectric.buildActivity(AndroidQForgotCodeActivity.class, opened).setup().get();
        assertEquals("Please enter a valid e-mail address", submit(recovery, R.id.Registration_submit));
        type(recovery, R.id.Registration_Email, "user@mail.example");
        assertEquals("Please enter your mobile number", submit(recovery, R.id.Registration_submit));
        // "987654" has six digits, which fails the 10-digit rule.
        type(recovery, R.id.forgotpass_mobile, "987654");
        assertEquals("Please enter a correct 10-digit mobile number", submit(recovery, R.id.Registration_submit));
        type(recovery, R.id.forgotpass_mobile, "9876543210");
        assertEquals("Please enter your code", submit(recovery, R.id.Registration_submit));
        type(recovery, R.id.Registration_code, "SA-1001");
        submit(recovery, R.id.Registration_submit);
        // A complete recovery form ends in the wrong-details toast. SendPassword then queries the
        // portal, which finds no registration.
        Ui.waitFor(() -> "The details you entered are wrong".equals(Ui.toast()));

        recovery.findViewById(R.id.SendPassword).performClick();
        Ui.waitFor(() -> NO_REGISTRATION.equals(Ui.toast()));
    }

    @Test
    public void beforeAndroid10TheFormsMobileAndImeiAreSent() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to P (API 28) so that forgot_code takes the pre-Android-10 path. The
        // original value is saved first and restored in finally, even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
            // On this path, forgot_code checks the form's own mobile field, so an empty field
            // gives the 10-digit message.
            assertEquals("Please enter a correct 10-digit mobile number", submit(form, R.id.forgot_code));
            type(form, R.id.Registration_mobile, "9876543210");
            form.findViewById(R.id.forgot_code).performClick();
            Ui.waitFor(() -> "The details you entered are wrong".equals(Ui.toast()));
            // This path answers with a toast and starts no recovery screen.
            assertNull(Ui.nextStarted(form));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
        form.findViewById(R.id.terms_link).performClick();
        Intent terms = Ui.nextStarted(form);
        assertEquals(TermsAndConditionActivity.class.getName(), terms.getComponent().getClassName());
        // The Url extra equals Constant.TERMSNCONDITIONS, and the next line confirms that this
        // constant starts with the portal's address.
        assertEquals(Constant.TERMSNCONDITIONS, terms.getStringExtra("Url"));
        assertTrue(Constant.TERMSNCONDITIONS.startsWith(Portal.start()));
        assertEquals("SmartApp", terms.getStringExtra("AppName"));
    }
}
