/*
 * Shows the terms text fetched through requestTerms. When started with a RegistrationId extra, it
 * also shows I Agree, which opens HomeActivity with IAgree and that id and then closes this
 * screen.
 */
package com.sylatec.abn.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.moredetailes.AboutusModel;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the terms text. Opened after sign-up (with the new "RegistrationId") it also offers
 * "I Agree", which opens the home screen for the new member; opened from More it only shows the
 * text.
 */
public class TermsandCondition extends CommonActivity {

    private TextView mTxtTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        mTxtTerms = (TextView) findViewById(R.id.tv_aboutus);
        final String registrationId = getIntent().getStringExtra("RegistrationId");
        // Without the extra, the button is neither shown nor wired here, so the screen only
        // displays text.
        if (registrationId != null) {
            Button btnIAgree = (Button) findViewById(R.id.btnIAgree);
            btnIAgree.setVisibility(View.VISIBLE);
            btnIAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent home = new Intent(TermsandCondition.this, HomeActivity.class);
                    home.putExtra("IAgree", "IAgree");
                    home.putExtra("RegistrationId", registrationId);
                    startActivity(home);
                    // finish removes the terms screen, so Back from home does not come back to it.
                    finish();
                }
            });
        }
        // The text loads after the button is set up, so I Agree works even while the terms are
        // still loading.
        loadTerms();
    }

    private void loadTerms() {
        ApiClient.getClient().create(RequestHandler.class).requestTerms()
                .enqueue(new Callback<AboutusModel>() {
                    @Override
                    public void onResponse(Call<AboutusModel> call, Response<AboutusModel> response) {
                        // An answer with no body is routed to onFailure with a message such as
                        // "HTTP 500", which then shows in the text view.
                        if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        // Only the first result item is shown, with its content parsed as HTML; a
                        // status other than TRUE or an empty list leaves the text view unchanged.
                        if ("TRUE".equalsIgnoreCase(response.body().getStatus())
                                && !response.body().getResult().isEmpty()) {
                            mTxtTerms.setText(Html.fromHtml(response.body().getResult().get(0).getContent()));
                        }
                    }

                    @Override
                    public void onFailure(Call<AboutusModel> call, Throwable t) {
                        // Failures put the error text where the terms would go, so the screen
                        // never stays blank after a failed load.
                        mTxtTerms.setText(t.getMessage());
                    }
                });
    }
}
