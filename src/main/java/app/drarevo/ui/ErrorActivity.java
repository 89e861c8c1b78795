package app.drarevo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

/**
 * The screen that holds the visitor's gate pass card: the visitor list's share button and the
 * visitor detail screen fill its texts and share the card as an image. A deleted visitor brings
 * it back to the top. refreshRequired tells the visitor list that a pass was updated.
 */
public class ErrorActivity extends AppCompatActivity {

    public static TextView greetingText, invitationText, placeText, timeText, otpLabelText, otpText;
    public static View gatePassView;
    public static boolean refreshRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass);
        gatePassView = findViewById(R.id.mGatePassLayout);
        greetingText = findViewById(R.id.mTxtGatePassGreeting);
        invitationText = findViewById(R.id.mTxtGatePassInvitation);
        placeText = findViewById(R.id.mTxtGatePassPlace);
        timeText = findViewById(R.id.mTxtGatePassTime);
        otpLabelText = findViewById(R.id.mTxtGatePassOtpLabel);
        otpText = findViewById(R.id.mTxtGatePassOtp);
    }
}
