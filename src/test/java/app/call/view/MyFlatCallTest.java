/*
 * Opens MyFlatActivity with its title and link set on the application object and checks the
 * CallFragment it shows. The page loads that link. Its call label first requests CALL_PHONE and
 * starts nothing else. Once the permission is granted, the same click dials the desk.
 */
package app.call.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.MyFlat.MyFlatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The call page of My Flat, opened as the home screen opens it (title and link in the application
 * object): the page loads the link, and the label calls the desk once calling is allowed, and
 * asks for it before.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFlatCallTest {

    @Test
    public void thePageLoadsTheLinkAndTheLabelCallsTheDeskOnceCallingIsAllowed() {
        LorvarelApplication app = (LorvarelApplication) RuntimeEnvironment.getApplication();
        // The activity takes its title and link from the application rather than the intent, so
        // both are set before it is built.
        app.webTitle = "My Flat";
        app.webLink = app.getString(R.string.my_flat_link);
        MyFlatActivity activity = Robolectric.buildActivity(MyFlatActivity.class,
                new Intent().putExtra("delay", "delay")).setup().get();
        assertEquals("My Flat", activity.getTitle().toString());
        CallFragment page = (CallFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The separate call button stays hidden; the label is what calls.
        assertEquals(View.GONE, page.callButton.getVisibility());
        assertEquals("https://www.portal.example/my_flat", shadowOf((WebView) page.getView().findViewById(R.id.mWebViewPolicies)).getLastLoadedUrl());

        // Without the permission, a click only asks for it.
        page.callLabel.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // only the permission request is started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // null here means no call intent was started beside the request.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granting through the application's shadow lets the next click pass the permission check
        // and start ACTION_CALL with the desk number as tel: data.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.callLabel.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100123", call.getDataString());
    }
}
