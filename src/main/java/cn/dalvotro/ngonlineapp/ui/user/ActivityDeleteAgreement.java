/*
 * Shows the account-deletion agreement screen with a back control, a tappable agreement text, an
 * agree checkbox and a next button. initViews wires each of these to its own listener object bound
 * to this activity. agreeCheckBox is package-private, unlike the other views, so code in this
 * package can read its state.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

public class ActivityDeleteAgreement extends NgxBaseActivity {
    CheckBox agreeCheckBox;
    private TextView agreementText;
    private RelativeLayout backLayout;
    private Button nextButton;

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        agreementText = (TextView) findViewById(R.id.text_agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
        nextButton = (Button) findViewById(R.id.button_next);

        backLayout.setOnClickListener(new AgreementBackListener(ActivityDeleteAgreement.this));
        agreementText.setOnClickListener(new PrivacyPolicyClickListener(ActivityDeleteAgreement.this));
        // The checkbox gets its own click listener on top of its built-in checked toggling.
        agreeCheckBox.setOnClickListener(new NoopClickListener(ActivityDeleteAgreement.this));
        nextButton.setOnClickListener(new AgreementNextClickListener(ActivityDeleteAgreement.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_agreement);
        this.getWindow().setBackgroundDrawable(null);
        initViews();
    }
}
