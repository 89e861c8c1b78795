/*
 * Shows the gate pass layout and keeps the card's views in static fields, so other code can fill
 * them without a reference to this activity. bind looks the views up under any root that contains
 * the card. onCreate binds them against its own content, so the fields always point at whichever
 * layout was bound last.
 */
package app.drarevo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

/**
 * The screen that holds the visitor's gate pass card: the visitor list's share button and the
 * visitor detail screen fill its texts and share the card as an image. A deleted visitor brings
 * it back to the top. refreshRequired tells the visitor list that a pass was updated. The
 * visitors page holds the same card (bind), so a share works while this screen was never opened.
 */
public class ErrorActivity extends AppCompatActivity {

    /**
     * Static views keep pointing at the most recent bind; a view that is not found under the root
     * leaves its field null.
     */
    public static TextView greetingText, invitationText, placeText, timeText, otpLabelText, otpText;
    public static View gatePassView;
    public static boolean refreshRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass);
        // android.R.id.content is the parent that setContentView filled, so the lookup finds the
        // card inflated just above.
        bind(findViewById(android.R.id.content));
    }

    /** Takes the gate pass card's views from the layout that holds it. */
    public static void bind(View root) {
        gatePassView = root.findViewById(R.id.mGatePassLayout);
        greetingText = root.findViewById(R.id.mTxtGatePassGreeting);
        invitationText = root.findViewById(R.id.mTxtGatePassInvitation);
        placeText = root.findViewById(R.id.mTxtGatePassPlace);
        timeText = root.findViewById(R.id.mTxtGatePassTime);
        otpLabelText = root.findViewById(R.id.mTxtGatePassOtpLabel);
        otpText = root.findViewById(R.id.mTxtGatePassOtp);
    }
}
