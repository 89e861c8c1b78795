/*
 * Shows one facility's details, received as a parcelable under the "data" extra, and routes taps
 * to booking, a document list or image previews. onCreate binds the views and fills name, timings,
 * type, capacity, deposit, advance-booking period and description from the facility, then decides
 * whether the cover attachment, image count and camera icon show. onClick mostly reads the
 * facility field that onCreate set, so those taps rely on the extras having been present. A "from"
 * extra of "Admin_Facility" hides the book button, and any non-null "from" makes back simply
 * finish instead of reopening the society screen.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.ui.documentviewer.ImagePreviewDialog;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.ui.util.DateTimeUtils;
import app.model.facility.Facility;
import com.squareup.picasso.Picasso;

public class FacilityListDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager viewPager;
    /**
     * View references bound in onCreate; descriptionText ends bound to mTxtDescription, the last
     * lookup made for it, and shows whichever of policy or terms text is selected.
     */
    public TextView imageCountText, nameText, timeText, personCountText, refundableCountText, daysCountText, daysLabelText, aboutText, cancellationPolicyTab, cancellationRulesTab, termsConditionTab, descriptionText, bookButton;
    /**
     * Set only when the intent has extras; onClick and the preview taps read it without a null
     * check.
     */
    public Facility facility;
    public LinearLayout dotsLayout, personView, refundableView, daysView;
    public ImageView attachmentImage, cameraImage;
    public View cancellationPolicyIndicator, termsConditionIndicator;
    public TextView typeText;
    /**
     * The "from" extra; onCreate uses it to hide booking and onBackPressed uses its presence to
     * choose plain finish over navigation.
     */
    public String fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_list_detail);
        viewPager = findViewById(R.id.mFacilityMainScreen);
        imageCountText = findViewById(R.id.mImgFacilityCount);
        nameText = findViewById(R.id.mFaciltiyName);
        timeText = findViewById(R.id.mFacilityTime);
        typeText = findViewById(R.id.mFacilityType);
        personView = findViewById(R.id.mFacilityPersonView);
        refundableView = findViewById(R.id.mFacilityRefundableView);
        daysView = findViewById(R.id.mFacilityDaysView);
        personCountText = findViewById(R.id.mFacilitPersonCount);
        refundableCountText = findViewById(R.id.mFacilitRefundableCount);
        daysCountText = findViewById(R.id.mFacilitDaysView);
        daysLabelText = findViewById(R.id.mFacilitDaysText);
        aboutText = findViewById(R.id.mFacilityAboutText);
        descriptionText = findViewById(R.id.mFacilityAboutHallDescription);
        cancellationPolicyTab = findViewById(R.id.mFacilityCancelletionPolicy);
        cancellationRulesTab = findViewById(R.id.mFacilityCancelletionRules);
        cancellationPolicyIndicator = findViewById(R.id.mFacilityCancelletionPolicyV);
        termsConditionIndicator = findViewById(R.id.mFacilityTermsConditionV);
        termsConditionTab = findViewById(R.id.mFacilityTermsCondition);
        descriptionText = findViewById(R.id.mTxtDescription);
        descriptionText = findViewById(R.id.mTxtDescription);
        bookButton = findViewById(R.id.mFacilityBook);
        ProgressBar progressbar = findViewById(R.id.progressbar);
        attachmentImage = findViewById(R.id.mImageAttachment);
        cameraImage = findViewById(R.id.imgCamera);
        dotsLayout = findViewById(R.id.viewPagerCountDots);
        cancellationPolicyTab.setOnClickListener(this);
        cancellationRulesTab.setOnClickListener(this);
        termsConditionTab.setOnClickListener(this);
        bookButton.setOnClickListener(this);


        imageCountText.setOnClickListener(this);
        cameraImage.setOnClickListener(this);
        attachmentImage.setOnClickListener(this);

        // Everything below needs the extras; without them the views keep their layout defaults and
        // facility stays null.
        if (getIntent().getExtras() != null) {
            facility = getIntent().getExtras().getParcelable("data");
            fromSource = getIntent().getExtras().getString("from");
            // Checking for null first keeps equals from being called on a missing extra.
            if (fromSource != null) {
                if (fromSource.equals("Admin_Facility")) {
                    bookButton.setVisibility(View.GONE);
                }
            }
            String toolbarTitle = facility.facilityName;
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar title is hidden and the facility name goes into the toolbar's own
            // TextView instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
            getSupportActionBar().setCustomView(null);
            TextView toolbarTitleTXT = (TextView) findViewById(R.id.toolbarTitleTXT);
            toolbarTitleTXT.setAllCaps(false);
            toolbarTitleTXT.setText(toolbarTitle);
            nameText.setText(facility.facilityName);
            timeText.setText(facility.timings);
            String type = facility.facType;
            // Trims, then upper-cases only the first letter: " gym hall " becomes "Gym hall"; a
            // blank or null type leaves the text view as laid out.
            if (type != null && !type.trim().isEmpty()) {
                type = type.trim();
                type = type.substring(0, 1).toUpperCase() + type.substring(1);
                typeText.setText(type);
            }
            int person = facility.maxPeople;
            // A capacity of zero hides the whole row instead of showing "0".
            if (person != 0)
                personCountText.setText(String.valueOf(person));
            else
                personView.setVisibility(View.GONE);
            float deposit = facility.deposit;
            if (deposit != 0) {
                // Math.round on a float rounds half up, so a deposit of 2499.5 shows as the rupee
                // string, a space, then 2500.
                int deposit_int = Math.round(deposit);
                String rupee = getString(R.string.rupees_symbol);
                String depositText = rupee + " " + deposit_int;
                refundableCountText.setText(depositText);
            } else
                refundableView.setVisibility(View.GONE);
            String cancellationPolicy = facility.cancellationPolicy;
            // The text area starts on the cancellation policy, matching the tab shown as selected
            // by default.
            if (cancellationPolicy != null && !cancellationPolicy.equals("")) {
                descriptionText.setText("" + facility.cancellationPolicy);
            } else {
                descriptionText.setText("No data");
            }
            // advanceDuration is read without a null check, so the facility must carry one.
            int days = facility.advanceDuration.days;
            int hours = facility.advanceDuration.hours;
            int mins = facility.advanceDuration.minutes;
            // Counts how many of days, hours and minutes are non-zero; each non-zero unit below
            // overwrites the same two views, so after the three checks the smallest set unit is
            // showing.
            int map = 0;
            // For days=0, hours=2, mins=30 the checks leave "30 Mins" with map=2, and the branch
            // further down resets it to "2 Hours".
            if (days != 0) {
                map++;
                daysCountText.setText(days + "");
                if (days == 1)
                    daysLabelText.setText("Day");
                else daysLabelText.setText("Days");
            }
            if (hours != 0) {
                map++;
                daysCountText.setText(hours + "");
                daysLabelText.setText("Hours");
            }
            if (mins != 0) {
                map++;
                daysLabelText.setText("Mins");
                daysCountText.setText(mins + "");
            }
            // With more than one unit set, the largest is shown: the day count when days are set
            if (map > 1 && days != 0) {
                daysCountText.setText(days + "");
                if (days == 1)
                    daysLabelText.setText("Day");
                else daysLabelText.setText("Days");

            } else if (map > 1) {
                // hours=2 and mins=30 show "2 Hours"
                daysCountText.setText(hours + "");
                daysLabelText.setText("Hours");
            } else if (map == 0) {
                daysView.setVisibility(View.VISIBLE);

            }


            // An empty or null description falls back to "Not Available".
            String description = facility.description;
            if (description != null && !description.equals(""))
                aboutText.setText(facility.description);
            else
                aboutText.setText("Not Available");
            // Any non-null document list hides the pager and dots and shows the first document's
            // image in the attachment view, with a loading placeholder until Picasso finishes.
            if (facility.documents != null) {
                dotsLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                attachmentImage.setVisibility(View.VISIBLE);
                if (!facility.documents.isEmpty()) {
                    String url = facility.documents.get(0).url;
                    Picasso.get()
                            .load(url)
                            .noFade()
                            .placeholder(R.drawable.loading)
                            .into(attachmentImage);


                }
                imageCountText.setText("" + facility.documents.size());
            } else {
                dotsLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                attachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setVisibility(View.GONE);
                cameraImage.setVisibility(View.GONE);
            }


            // Visibility of the count and camera icon finally depends on the list being non-empty;
            // with 3 documents the count reads "3" and both show, while an empty list hides them
            // even though the count was set to "0" above.
            if (facility.documents != null && facility.documents.size() > 0) {
                dotsLayout.removeAllViews();
                imageCountText.setText("" + facility.documents.size());
                attachmentImage.setVisibility(View.VISIBLE);
                cameraImage.setVisibility(View.VISIBLE);
                imageCountText.setVisibility(View.VISIBLE);
            } else {

                dotsLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                attachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setVisibility(View.GONE);
                cameraImage.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed so it follows the same navigation rule
        // as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; these callbacks do nothing.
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
     * Opens ImagePreviewDialog for one image, passing its URL under "imageUrlString"; the slide
     * viewer below uses the same "PreviewDialog" tag.
     */
    public final void showImagePreview(String url) {
        ImagePreviewDialog dialog = new ImagePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrlString", url);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "PreviewDialog");
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first, so the activity is already finishing before the choice
        // below is made.
        super.onBackPressed();
        if (fromSource != null) {
            finish();
        } else {
            Intent i = new Intent(this, MySocietyActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("crmItemPosition", 0);
            i.putExtra("crmItemPosition_child", 0);
            i.putExtra("moduleName", "My Club");
            startActivity(i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Selecting the policy tab colours its label primary and the terms label black, swaps
            // the indicator bars, and reloads the policy text or "No data".
            case R.id.mFacilityCancelletionPolicy:
                cancellationPolicyTab.setBackgroundColor(getResources().getColor(R.color.white));
                cancellationPolicyTab.setTextColor(getResources().getColor(R.color.primary));
                termsConditionTab.setBackgroundColor(getResources().getColor(R.color.white));
                termsConditionTab.setTextColor(getResources().getColor(R.color.black));
                cancellationPolicyIndicator.setVisibility(View.VISIBLE);
                termsConditionIndicator.setVisibility(View.INVISIBLE);
                String cancellationPolicy = facility.cancellationPolicy;
                if (cancellationPolicy != null && !cancellationPolicy.equals("")) {
                    descriptionText.setText("" + facility.cancellationPolicy);
                } else {
                    descriptionText.setText("No data");
                }
                break;
            case R.id.mFacilityCancelletionRules:
                // The rules tab only clears the text area and leaves the tab styling and
                // indicators as they were.
                descriptionText.setText("");
                break;
            // Mirror of the policy case: the terms label and indicator become active and the terms
            // text or "No data" is shown.
            case R.id.mFacilityTermsCondition:
                termsConditionTab.setBackgroundColor(getResources().getColor(R.color.white));
                termsConditionTab.setTextColor(getResources().getColor(R.color.primary));
                cancellationPolicyTab.setBackgroundColor(getResources().getColor(R.color.white));
                cancellationPolicyTab.setTextColor(getResources().getColor(R.color.black));
                cancellationPolicyIndicator.setVisibility(View.INVISIBLE);
                termsConditionIndicator.setVisibility(View.VISIBLE);
                String terms = facility.terms;
                if (terms != null && !terms.equals("")) {
                    descriptionText.setText("" + facility.terms);
                } else
                    descriptionText.setText("No data");
                break;
            case R.id.mFacilityBook:
                // Booking hands the whole facility to CreateFacilityActivity under the same "data"
                // key this screen was opened with.
                Intent createFacilityIntent = new Intent(this, CreateFacilityActivity.class);
                createFacilityIntent.putExtra("data", facility);
                startActivity(createFacilityIntent);
                break;
            // The count opens the list of the facility's documents, handed on under "data".
            case R.id.mImgFacilityCount:
                Intent documentsIntent = new Intent(this, FacilityDocumentActivity.class);
                documentsIntent.putParcelableArrayListExtra("data", facility.documents);
                startActivity(documentsIntent);
                break;
            case R.id.mFacilityType:
                // A non-empty list opens the sliding image viewer at the first document, with the
                // list passed under "FACILITY_DOCUMENT".
                if (facility.documents != null && facility.documents.size() > 0) {
                    ShowSlidingImageFragment dialog = new ShowSlidingImageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("FACILITY_DOCUMENT", facility.documents);
                    bundle.putInt("item_position", 0);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "PreviewDialog");

                } else if (facility.documents != null && facility.documents.size() == 0) {
                    showImagePreview(facility.documents.get(0).url);
                }


                break;
            case R.id.imgCamera:
                // The camera icon opens the same sliding viewer as the type label, starting at
                // position 0.
                if (facility.documents != null && facility.documents.size() > 0) {
                    ShowSlidingImageFragment dialog = new ShowSlidingImageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("FACILITY_DOCUMENT", facility.documents);
                    bundle.putInt("item_position", 0);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "PreviewDialog");

                } else if (facility.documents != null && facility.documents.size() == 0) {
                    showImagePreview(facility.documents.get(0).url);
                }
                break;
            case R.id.mImageAttachment:
                // The attachment tap previews only the first document, and only when the facility
                // also has a cover image set.
                if (facility.coverImage != null && facility.documents != null && !facility.documents.isEmpty()) {
                    showImagePreview(facility.documents.get(0).url);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a facility-details event with the string resource as its label on every resume, so
        // returning from another screen logs it again.
        DateTimeUtils.trackUserEvent(this, getString(R.string.facility_details));
    }
}
