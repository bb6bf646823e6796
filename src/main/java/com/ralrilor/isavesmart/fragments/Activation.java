/*
 * Lets a user enter an activation code. onCreateView reads the user id from the arguments, looks
 * up the views, builds the progress HUD and wires the submit button. On submit, the code field is
 * validated, then Activation sends the id and code and shows the HUD until the asynchronous reply
 * arrives. A successful reply is turned into JSON by Constant.parseXML and read by Gson into
 * ActivationModel. Its pay type picks the next screen: a message then UserLogin, a WebFragment at
 * the returned Url, or UserLogin directly.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.ActivationModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activation extends Fragment {

    private Button submit;
    private EditText codeEditText;
    private String User_ID;
    private RetrofitInterface mAPIService;
    private KProgressHUD hud;
    private ActivationModel activationModel;
    private TextInputLayout codeTextInputLayout;

    public Activation() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activation, container, false);
        // The arguments must carry "UserID" as a decimal string. It is kept as text and only
        // parsed with Integer.parseInt on submit, where a non-numeric value throws.
        User_ID = getArguments().getString("UserID");
        initView(view);
        mAPIService = NetworkUtil.getRetrofit();
        // The HUD has to exist before any submit, because Activation calls hud.show() as its first
        // step.
        progress();
        setClickOnSubmit();
        return view;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the Validation check on the code's input layout passes.
                if(Validation.validateRequiredFiledTextInputLayout(codeTextInputLayout)){
                        Activation(Integer.parseInt(User_ID), codeEditText.getText().toString());
                }
            }
        });

    }

    private void initView(View view) {
        codeEditText = view.findViewById(R.id.activation_code_edit_text);
        submit = view.findViewById(R.id.submit_btn_write_to_us);
        codeTextInputLayout = view.findViewById(R.id.activation_code_text_input_layout);

    }
    private void progress() {
        hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f).setMaxProgress(100);
    }

    public void Activation(int UserID, String Code) {
        hud.show();
        // The call runs asynchronously; the HUD shown above is dismissed when the reply or a
        // failure comes.
        mAPIService.UserActivation(UserID, Code, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        String Json = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        activationModel = gson.fromJson(Json, ActivationModel.class);
                        // Only an exact match of this result string counts as success. Any other
                        // result dismisses the HUD and shows the server's message instead.
                        if (activationModel.getResult().equals("Sucess")) {
                            hud.dismiss();
                            // Pay types cash and free both show the server message and return to
                            // login. Bank and any other value take the branches below.
                            if (activationModel.getPayType().equals("cash") || activationModel.getPayType().equals("free")) {
                                Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                                clearBackStack();
                            } else if (activationModel.getPayType().equals("bank")) {
                                // For bank, the returned Url goes to a WebFragment under the key
                                // "Url". The transaction is added to the back stack, so Back
                                // returns to this screen.
                                String URL = activationModel.getUrl();
                                Bundle args = new Bundle();
                                args.putString("Url", URL);
                                WebFragment webFragment = new WebFragment();
                                webFragment.setArguments(args);
                                if(getFragmentManager() != null)
                                getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, webFragment).addToBackStack(null).commit();

                            } else {
                                clearBackStack();
                            }
                        } else {
                            hud.dismiss();
                            Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    // A non-success HTTP status only dismisses the HUD, with no message to the
                    // user.
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
             hud.dismiss();
            }
        });

    }

    /**
     * Replaces the home container with a new UserLogin without adding the transaction to the back
     * stack. It does not pop entries already on the back stack, and it does nothing once the
     * fragment has no FragmentManager.
     */
    private void clearBackStack() {
        if(getFragmentManager() != null)
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, new UserLogin()).commit();
    }
}
