/*
 * Robolectric tests of home's account tab against the test backend, each starting from a signed-in
 * device. They cover the profile display, an avatar picked from the gallery, cropped and uploaded,
 * and the personal details form with its validation and OTP route. They also cover the residence
 * form in its read-only, onboarding and add-residence hosts, and the referrals list with swipe
 * refresh. account() and edit() navigate through CRMActivity and store it in home, which later
 * steps reuse for started intents and shown fragments. Requests are checked by reading what the
 * backend stored.
 */
package app.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.AddNewSocietyActivity;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.EditPersonalDetailActivity;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.OnBoardActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivityTest;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.crm.home.CrmFragment;
import app.data.DataStore;
import app.model.user.UserProfile;
import app.form.listeners.OtpGenerateFragment;
import app.network.BackendCase;

/**
 * The account tab of home against the backend stand-in: the personal info screen, its avatar
 * through the cropper, the personal details form, the residence form and the referrals.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendCase {

    /**
     * The Robolectric application, used to grant permissions, reach the cache directory and
     * resolve string resources.
     */
    public Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by account(); tests read started activities and the shown fragment from it after
     * navigating.
     */
    public CRMActivity home;

    @Before
    public void signedIn() {
        // Runs before every test, so each screen opens with a signed-in user.
        signedInOnTheDevice();
    }

    /** Home, then its account tab. */
    public PersonalInfoFragment account() throws InterruptedException {
        home = CRMActivityTest.home(null);
        // Selecting the user item in the bottom navigation swaps the account fragment into home's
        // container, and shown() then returns it.
        home.bottomNavigation.setSelectedItemId(R.id.action_user);
        return (PersonalInfoFragment) CRMActivityTest.shown(home);
    }

    @Test
    public void theAccountTabShowsTheProfileAndTheEntriesTheRolesAllow() throws InterruptedException {
        PersonalInfoFragment info = account();

        assertEquals("Asha", info.firstNameText.getText().toString());
        assertEquals("Rao", info.lastNameText.getText().toString());
        assertEquals("9876543210", info.personalNumberText.getText().toString());
        assertEquals("resident@residents.example", info.emailText.getText().toString());
        assertTrue(info.hasProfileImage);
        // This user's roles allow none of recharge meter, fitout or member directory, so all three
        // entries stay hidden.
        assertEquals(View.GONE, info.rechargeMeterLayout.getVisibility());
        assertEquals(View.GONE, info.fitoutLayout.getVisibility());
        assertEquals(View.GONE, info.memberDirectoryLayout.getVisibility());

        // the module list's My Account opens the same page in MySocietyActivity
        home.onBackPressed();
        ((CrmFragment) CRMActivityTest.shown(home)).openSocietyModule("My Account");
        Intent module = shadowOf(home).getNextStartedActivity();
        // Robolectric records the started intent but does not launch it, so MySocietyActivity is
        // built from it by hand, then idled so its fragment commits.
        MySocietyActivity society = Robolectric.buildActivity(MySocietyActivity.class, module).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PersonalInfoFragment page = (PersonalInfoFragment) society.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Asha", page.firstNameText.getText().toString());
        // The toolbar title is a static view on CRMActivity, set in upper case by the hosting
        // screen.
        assertEquals("MY ACCOUNT", CRMActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void aNewAvatarIsCroppedAndUploaded() throws Exception {
        PersonalInfoFragment info = account();
        // Granting camera and storage permissions up front lets the click go straight to the
        // options without a runtime permission prompt.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES");

        info.profileImageView.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = options.getListView();
        // Picks item 1 of the options dialog, which opens the camera or gallery chooser.
        items.performItemClick(items.getChildAt(1), 1, 1);
        CRMActivityTest.shown(home);
        // The chooser's gallery button starts an ACTION_PICK activity for result from home.
        ShadowDialog.getLatestDialog().findViewById(R.id.openGallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "photo.png");
        // A 40 by 40 solid-colour bitmap is saved as PNG, so the picked URI points to a real,
        // decodable image.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 101 hands the picked file's URI to the fragment, which answers by starting
        // CropImageActivity for result.
        info.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // crop() sets the cropper's result, and request code 203 passes that result code and
        // intent back to the fragment, which then uploads.
        cropper.crop();
        info.onActivityResult(203, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The progress bar hiding marks the end of the upload request.
        await(() -> info.progressBar.getVisibility() == View.GONE);

        JSONObject user = read("/api/users");
        // The backend's stored avatar must equal the fragment's base64 string; more than 100
        // characters shows it holds image data.
        assertEquals(info.imageBase64, user.getString("avatar"));
        assertTrue(info.imageBase64.length() > 100);
        // The stored avatar URL comes from the upload reply and is saved in prefs.
        assertEquals("https://www.propertyapp.example/avatars/101.png", prefs.getPersonalAvatar());
    }

    /** The account tab's edit icon: the personal details form in home's container. */
    public EditPersonalInfoFragment edit() throws InterruptedException {
        // The account tab's edit icon replaces the tab in home's container with the personal
        // details form.
        account().editImageView.performClick();
        return (EditPersonalInfoFragment) CRMActivityTest.shown(home);
    }

    @Test
    public void theNamesEmailAndMobileAreSentAndBackReturnsToTheAccount() throws Exception {
        EditPersonalInfoFragment form = edit();
        assertEquals("Asha", form.firstNameInput.getText().toString());
        form.firstNameInput.setText("Asha M");
        form.lastNameInput.setText("Rao-Iyer");
        form.emailInput.setText("asha@residents.example");
        form.mobileInput.setText("9876500000");
        form.submitView.performClick();
        // A successful save returns home's container to the account tab.
        await(() -> CRMActivityTest.shown(home) instanceof PersonalInfoFragment);

        JSONObject user = read("/api/users");
        assertEquals("Asha M", user.getString("firstname"));
        assertEquals("Rao-Iyer", user.getString("lastname"));
        assertEquals("asha@residents.example", user.getString("email"));
        assertEquals("9876500000", user.getString("mobile"));
        assertEquals("The personal details are updated", ShadowToast.getTextOfLatestToast());
        // The progress dialog is created for the request and is dismissed once the reply arrives.
        assertFalse(form.progressDialog.isShowing());
        PersonalInfoFragment info = (PersonalInfoFragment) CRMActivityTest.shown(home);
        // Joins the four refreshed fields so a single assertion shows all of them together.
        assertEquals("Asha M Rao-Iyer asha@residents.example 9876500000", info.firstNameText.getText() + " " + info.lastNameText.getText()
                + " " + info.emailText.getText() + " " + info.personalNumberText.getText());
    }

    @Test
    public void anEmptyFieldOrAShortMobileGivesItsMessageAndSendsNothing() throws Exception {
        EditPersonalInfoFragment form = edit();
        // The checks run in a fixed order (last name, email, mobile), and each stops at the first
        // failure with its own toast.
        form.lastNameInput.setText("");
        form.submitView.performClick();
        assertEquals("Please Enter Last Name", ShadowToast.getTextOfLatestToast());

        form.lastNameInput.setText("Rao");
        form.emailInput.setText("");
        form.submitView.performClick();
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());

        // the picker's country (India) asks for ten digits
        form.emailInput.setText("resident@residents.example");
        form.mobileInput.setText("98765");
        form.submitView.performClick();
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        // A null progress dialog shows that no request was started by any refused submit, and the
        // backend still holds the old first name.
        assertEquals(null, form.progressDialog);
        assertEquals("Asha", read("/api/users").getString("firstname"));
    }

    @Test
    public void aReplyAskingForAnOtpOpensTheOtpScreenForTheTypedNumber() throws Exception {
        EditPersonalInfoFragment form = edit();
        // The backend's reply to the OTP request makes the form open OtpGenerateFragment with the
        // typed number and the form's screen name.
        form.sendOtpView.performClick();
        await(() -> CRMActivityTest.shown(home) instanceof OtpGenerateFragment);

        OtpGenerateFragment otp = (OtpGenerateFragment) CRMActivityTest.shown(home);
        assertEquals("9876543210", otp.getArguments().getString("mobileNumber"));
        assertEquals("EditPersonalInformationFragment", otp.sourceScreen);
    }

    @Test
    public void theProjectDetailsShowTheCurrentResidenceReadOnly() throws InterruptedException {
        account().projectDetailsText.performClick();
        SocietyDetailFragment details = (SocietyDetailFragment) CRMActivityTest.shown(home);

        assertEquals("Green Meadows", details.societyNameEdit.getText().toString());
        assertEquals("A", details.societyBlockEdit.getText().toString());
        assertEquals("101", details.societyFlatEdit.getText().toString());
        assertEquals("1 Garden Road", details.societyAddress1Edit.getText().toString());
        assertEquals("400001", details.societyPinCodeEdit.getText().toString());
        assertTrue(details.ownerRadio.isChecked());
        assertTrue(details.livesYesRadio.isChecked());
        assertTrue(details.isPrimaryYesRadio.isChecked());
        // The details screen shows the residence with inputs disabled and both submit and skip
        // hidden.
        assertFalse(details.societyNameEdit.isEnabled());
        assertEquals(View.GONE, details.submitButton.getVisibility());
        assertEquals(View.GONE, details.skipButton.getVisibility());
    }

    /** A new account as the OTP screen leaves it: its profile, with no residence yet. */
    public static void newAccount() {
        // Replaces the profiles in the DataStore singleton with one profile, id 101, that has an
        // empty residences list.
        DataStore.getInstance().profiles.clear();
        DataStore.getInstance().profiles.add(new Gson().fromJson("{\"id\": 101, \"residences\": []}", UserProfile.class));
    }

    /** Society, tower and flat chosen through their lookups, each answer in before the next choice. */
    public static SocietyDetailFragment chosen(SocietyDetailFragment form) throws InterruptedException {
        // Each spinner is picked only after its adapter holds the lookup answer; picking earlier
        // would pick from an empty list.
        await(() -> form.societyAdapter.getCount() == 3);
        assertEquals("Palm Grove", form.societyAdapter.getItem(1));
        pick(form.societyTypeSpinner, 1);
        // Choosing the society fills the city and starts the tower lookup for that society.
        pick(form.societySpinner, 1);
        assertEquals("Mumbai", form.societyCityEdit.getText().toString());
        await(() -> form.blockAdapter.getCount() == 3);
        // Tower index 2 starts the flat lookup; in that answer, index 1 is B-1203 and index 2 is
        // B-1204.
        pick(form.blockSpinner, 2);
        await(() -> form.flatAdapter.getCount() == 3);
        assertEquals("B-1203", form.flatAdapter.getItem(1));
        form.ownerRadio.setChecked(true);
        form.livesYesRadio.setChecked(true);
        // Owner, lives there and not primary; the last choice is sent as is_primary 0.
        form.isPrimaryNoRadio.setChecked(true);
        return form;
    }

    @Test
    public void aNewAccountChoosesSocietyTowerAndFlatThenSubmitsAndGoesHome() throws Exception {
        newAccount();
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        SocietyDetailFragment form = chosen((SocietyDetailFragment) onBoard.getSupportFragmentManager().findFragmentById(R.id.mOnBoardContainer));
        // Flat index 2 is B-1204, which the backend stores under society_flat_id 652.
        pick(form.flatSpinner, 2);
        form.submitButton.performClick();
        // The first started activity marks the end of the submit.
        await(() -> shadowOf(onBoard).peekNextStartedActivity() != null);

        JSONObject flat = find("/user_flats.json", "user_flats", "society_flat_id", "652");
        assertEquals(9, flat.getInt("society_id"));
        assertEquals("B-1204", flat.getString("flat"));
        assertEquals("Tower B", flat.getString("block"));
        assertEquals("society", flat.getString("residence_type"));
        assertEquals("owner", flat.getString("ownership"));
        assertEquals(0, flat.getInt("is_primary"));
        assertEquals(CRMActivity.class.getName(), shadowOf(onBoard).getNextStartedActivity().getComponent().getClassName());
        // After success, the profile gains the new residence and the form becomes read-only with
        // submit hidden.
        assertEquals(1, DataStore.getInstance().profiles.get(0).residences.size());
        assertEquals(View.GONE, form.submitButton.getVisibility());
        assertEquals("B-1204", form.societyFlatEdit.getText().toString());
    }

    @Test
    public void aMissingFlatOrChoiceGivesItsMessageAndAnAddedResidenceClosesTheForm() throws Exception {
        newAccount();
        AddNewSocietyActivity add = Robolectric.buildActivity(AddNewSocietyActivity.class).setup().get();
        SocietyDetailFragment form = (SocietyDetailFragment) add.getSupportFragmentManager().findFragmentById(R.id.societyContainer);
        // In AddNewSocietyActivity, skip is shown and submit stays disabled until choices are
        // made.
        assertEquals(View.VISIBLE, form.skipButton.getVisibility());
        assertFalse(form.submitButton.isEnabled());

        chosen(form);
        // A submit with no flat chosen is refused with the select_flat message.
        form.submitButton.performClick();
        assertEquals(app.getString(R.string.select_flat), ShadowToast.getTextOfLatestToast());
        pick(form.flatSpinner, 1);
        // Clearing the primary group is refused with the select_is_primary message, even though
        // the flat is now set.
        form.isPrimaryGroup.clearCheck();
        form.submitButton.performClick();
        assertEquals(app.getString(R.string.select_is_primary), ShadowToast.getTextOfLatestToast());
        settle();
        // A 404 from the flats endpoint after settling shows that neither refused submit created a
        // record.
        assertEquals(404, ((java.net.HttpURLConnection) new java.net.URL(backend.url() + "/user_flats.json").openConnection()).getResponseCode());

        form.isPrimaryYesRadio.setChecked(true);
        form.submitButton.performClick();
        // A successful add finishes the activity; flat index 1 is society_flat_id 651, stored with
        // is_primary 1.
        await(add::isFinishing);
        assertEquals(1, find("/user_flats.json", "user_flats", "society_flat_id", "651").getInt("is_primary"));
        assertEquals(1, DataStore.getInstance().profiles.get(0).residences.size());
    }

    @Test
    public void aRecreatedResidenceFormScreenKeepsOneForm() throws Exception {
        newAccount();
        // recreate() destroys and rebuilds the activity, which restores its fragments from saved
        // state.
        AddNewSocietyActivity add = Robolectric.buildActivity(AddNewSocietyActivity.class).setup().recreate().get();
        settle();
        int forms = 0;
        for (Fragment shown : add.getSupportFragmentManager().getFragments()) {
            // Counts the residence forms in societyContainer; the activity must not add a second
            // form on top of the restored one.
            forms += shown instanceof SocietyDetailFragment && shown.getId() == R.id.societyContainer ? 1 : 0;
        }
        assertEquals(1, forms);
        SocietyDetailFragment form = (SocietyDetailFragment) add.getSupportFragmentManager().findFragmentById(R.id.societyContainer);
        assertEquals(View.VISIBLE, form.skipButton.getVisibility());
    }

    @Test
    public void theReferralsAreListedAndASwipeReloadsThem() throws Exception {
        account().referralText.performClick();
        MyReferralFragment referrals = (MyReferralFragment) CRMActivityTest.shown(home);
        await(() -> referrals.recyclerView.getAdapter() != null);
        assertEquals(2, referrals.recyclerView.getAdapter().getItemCount());
        assertEquals("Kiran Shah", referrals.referrals.get(0).refName);
        assertEquals(View.GONE, referrals.errorText.getVisibility());

        // a referral made meanwhile (as Other Projects sends one) shows after the swipe
        send("POST", "/referrals.json", "{\"project_name\": \"Hill Crest\", \"ref_name\": \"Ravi Nair\"}");
        pull(referrals.swipeRefreshLayout);
        // A pull clears the adapter and shows the progress bar before the reload answers.
        assertEquals(null, referrals.recyclerView.getAdapter());
        assertEquals(View.VISIBLE, referrals.progressBar.getVisibility());
        await(() -> referrals.recyclerView.getAdapter() != null);
        assertEquals(3, referrals.recyclerView.getAdapter().getItemCount());
        // The new referral comes back last, as the third item.
        assertEquals("Ravi Nair", referrals.referrals.get(2).refName);
        assertEquals(View.GONE, referrals.progressBar.getVisibility());
    }

    @Test
    public void theEditScreenOfItsOwnHostsTheOtpScreenAndBackFromTheFormReturnsHome() throws InterruptedException {
        prefs.setContactNumber("9876543210");
        EditPersonalDetailActivity screen = Robolectric.buildActivity(EditPersonalDetailActivity.class).setup().get();
        // Back from the standalone edit screen starts CRMActivity with the form's name as an extra
        // and finishes the edit screen.
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(CRMActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("EditPersonalInformationFragment", back.getStringExtra("EditPersonalInformationFragment"));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(EditPersonalDetailActivity.class).setup().get();
        androidx.fragment.app.FragmentManager fragments = screen.getSupportFragmentManager();
        ((EditPersonalInfoFragment) fragments.findFragmentById(R.id.personalInfoEditContainer)).sendOtpView.performClick();
        await(() -> fragments.findFragmentById(R.id.personalInfoEditContainer) instanceof OtpGenerateFragment);
        // back from the OTP screen gives the edit form again
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.personalInfoEditContainer) instanceof EditPersonalInfoFragment);
        assertFalse(screen.isFinishing());
    }
}
