/*
 * The version comes from the package manager's info on the app's own package and is formatted into
 * the about_us_version string.
 */
package app.aboutus;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvarel.godrej_properties.R;

/**
 * The "About Us" page (home drawer, and the society pager's page for About Us and unknown titles):
 * the app's description and its version.
 */
public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView version = view.findViewById(R.id.aboutVersion);
        try {
            // requireContext works here because onCreateView runs while the fragment is attached.
            String name = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
            version.setText(getString(R.string.about_us_version, name));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the version line is hidden rather than left
            // showing its layout text.
            version.setVisibility(View.GONE);
        }
        return view;
    }
}
