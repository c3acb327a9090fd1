/*
 * Collects a one-time code, a new password and its confirmation, then submits them with the
 * account name, type and device token to reset the password. The arguments choose the mode: with
 * haveCode true the user types a username; otherwise username, phone, token and type come from the
 * previous screen and a resend label is shown. A CountDownTimer started when the view is created
 * drives that label, and only its final text "Resend Token" lets a tap request a new code.
 * Rejected reset responses raise errorTimer, and a successful resend clears it and restarts the
 * countdown. A successful reset finishes the host activity.
 */
package com.alridex.veda.forgotpassword;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ResetPasswordFragment extends Fragment {


	EditText userNameET, resetCodeET, newPasswordET, confirmPasswordET;
	private ImageView viewNewPasswordIV, viewConfirmPasswordIV;
	Button changePasswordSubmitBtn;
	private Toolbar toolbar;
	private TextView resendTokenTv;
	private SharedPreferences sharedPreferences;

	String username;
	/**
	 * haveCode stays false when no arguments are given. isResendEnable is false before the first
	 * tick and again after each finish; the one-minute display uses it to show "60 Seconds" on the
	 * first tick.
	 */
	Boolean haveCode = false, isResendEnable = false;
	/**
	 * True means the matching field is masked; each eye icon flips its flag.
	 */
	private Boolean npViewStatus = true, confirmpViewStatus = true;
	private String primaryColor;
	private String selectedPhoneNumber;
	private String appId;
	/**
	 * Countdown round number passed to startTimer. It starts at 1 and grows by one in onFinish, so
	 * rounds 5, 10, 15 and so on get the long wait.
	 */
	private int timer = 1;
	/**
	 * Number of rejected reset responses. At exactly 5, submits are blocked until a successful
	 * resend sets it back to 0.
	 */
	private int errorTimer = 0;
	/**
	 * Length of the current countdown in minutes.
	 */
	private long totalTime;
	private CountDownTimer countDownTimer;
	private String deviceToken = "";
	private String emailType = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getBoolean yields false when the key is absent, which selects the mode driven by the
			// previous screen.
			haveCode = getArguments().getBoolean("haveCode");
			if (!haveCode) {
				selectedPhoneNumber = getArguments().getString("selectedPhoneNumber");
				username = getArguments().getString("userName");
				deviceToken = getArguments().getString("device_token");
				emailType = getArguments().getString("email_type");
			}
		}

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reset_password, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
		// Color.parseColor throws on an empty or malformed value, so the preference must hold a
		// valid colour.
		primaryColor = sharedPreferences.getString("primaryColor", "");
		appId = AppConstants.appId;
		initView(view);
		configureToolbar();

		viewNewPasswordIV.setColorFilter(Color.LTGRAY);
		viewConfirmPasswordIV.setColorFilter(Color.LTGRAY);
		// A masked field switches to plain text with a primary-coloured icon; a plain field
		// switches back to masked with a grey icon.
		viewNewPasswordIV.setOnClickListener(v -> {

			if (!npViewStatus) {
				newPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
				viewNewPasswordIV.setColorFilter(Color.LTGRAY);
				npViewStatus = true;
			} else {
				newPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				viewNewPasswordIV.setColorFilter(Color.parseColor(primaryColor));
				npViewStatus = false;
			}

		});

		viewConfirmPasswordIV.setOnClickListener(v -> {

			if (!confirmpViewStatus) {
				confirmPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
				viewConfirmPasswordIV.setColorFilter(Color.LTGRAY);
				confirmpViewStatus = true;
			} else {
				confirmPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				viewConfirmPasswordIV.setColorFilter(Color.parseColor(primaryColor));
				confirmpViewStatus = false;
			}

		});


		// Starts round 1, a one-minute wait, immediately, since the previous screen has just sent
		// a code.
		startTimer(timer);

	}

	@Override
	public void onDestroyView() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroyView();
	}

	private void initView(@NonNull View view) {

		toolbar = view.findViewById(R.id.toolbar);
		resendTokenTv = view.findViewById(R.id.resendTokenTv);
		resetCodeET = view.findViewById(R.id.resetCodeET);
		userNameET = view.findViewById(R.id.userName);
		newPasswordET = view.findViewById(R.id.newPasswordET);
		confirmPasswordET = view.findViewById(R.id.confirmPasswordET);
		changePasswordSubmitBtn = view.findViewById(R.id.changePasswordSubmitBtn);

		viewNewPasswordIV = view.findViewById(R.id.viewNewPasswordIV);
		viewConfirmPasswordIV = view.findViewById(R.id.viewConfirmPasswordIV);



		// When a code is supplied from elsewhere, the user must type the account name and no
		// resend is offered.
		if (haveCode) {

			userNameET.setVisibility(View.VISIBLE);
			resendTokenTv.setVisibility(View.GONE);
		} else {

			userNameET.setVisibility(View.GONE);
			// The hidden field still holds the passed username, so the value read on submit is
			// filled in.
			userNameET.setText(username);
			resendTokenTv.setVisibility(View.VISIBLE);

		}


		changePasswordSubmitBtn.setOnClickListener(v -> {
			if (inputFormValidation()) {

				// Equality with 5 blocks the submit; sending a new code is the only shown way to
				// reset errorTimer.
				if (errorTimer == 5){
					Utilities.CustomToast.show("Too many failed attempts. Please request a new OTP", Utilities.CustomToast.ERROR);
				}else{
					onConfirmPasswordClicked();
				}
			}

		});

		changePasswordSubmitBtn.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);

		toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());


		resendTokenTv.setOnClickListener(v -> {
			// The label text doubles as state: while the countdown runs it shows a time, so taps
			// do nothing.
			if (resendTokenTv.getText().toString().equalsIgnoreCase("Resend Token")) {
				forgotPasswordSendEmail();
			}
		});



	}

	private void configureToolbar() {

		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
			((AppCompatActivity) getActivity()).setTitle(getResources().getString(R.string.changePassword));
			toolbar.setBackgroundColor(Color.parseColor(primaryColor));
		}

	}

	private void onConfirmPasswordClicked() {

		Utilities utilities = new Utilities(requireContext());
		if (utilities.hasInternetConnection()) {
			ProgressDialog dialogBox = ProgressDialog.show(
					requireContext(),
					"",
					"Loading. Please wait...",
					true);
			dialogBox.show();


			// An empty field falls back to the username from the arguments.
			String strUserName = userNameET.getText().toString();
			if (strUserName.equalsIgnoreCase("")){
				strUserName = username;
			}

			String newPass = newPasswordET.getText().toString();
			String resetCode = resetCodeET.getText().toString();


			RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
			Call<Object> userDetailsCall = apiService.resetPasswordNew("k5dJTBU=", "https://school-api.example/school/api/student/v1/forgotPassword/newMobilePassword", appId,strUserName,newPass, resetCode,emailType,deviceToken);


			userDetailsCall.enqueue(new Callback<Object>() {
				@Override
				public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
					dialogBox.dismiss();
					try {
						JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
						Log.d("Forgot Password", "Response : "+ obj.toString());
						if (obj.getString("status").equals("true")) {
							String message = obj.getString("message");
							// On success the whole host activity is closed rather than just this
							// fragment.
							if (getActivity() != null) {
								getActivity().finish();
							}
						} else {
							String message = obj.getString("message");
							Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
							// Each rejected attempt counts toward the limit of five checked in the
							// submit listener.
							errorTimer++;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Utilities.CustomToast.parsingErrorToast();
					}

				}

				@Override
				public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
					dialogBox.dismiss();
					boolean ishttpException = t instanceof HttpException;
					boolean isIOException = t instanceof IOException;
					Utilities.CustomToast.networkErrorToast();
				}
			});
		} else {
			Utilities.CustomToast.networkErrorToast();
		}
	}


	/**
	 * Fields are checked in order, and the first failure shows a dialog and returns false. The
	 * name is required only when haveCode is true, and the two passwords must match exactly, case
	 * included.
	 */
	private boolean inputFormValidation() {
		if (userNameET.getText().toString().isEmpty()&&haveCode) {
			setAlertDialog(" * Field Empty");
			return false;
		} else if (resetCodeET.getText().toString().isEmpty()) {
			setAlertDialog(" * Field Empty");
			return false;
		} else if (newPasswordET.getText().toString().isEmpty()) {
			setAlertDialog(" * Field Empty");
			return false;
		} else if (confirmPasswordET.getText().toString().isEmpty()) {
			setAlertDialog(" * Field Empty");
			return false;
		} else if (!(newPasswordET.getText().toString().equals(confirmPasswordET.getText().toString()))) {
			setAlertDialog("Password didn't match.");
			return false;
		}

		return true;
	}

	private void setAlertDialog(String message) {
		final AlertDialog.Builder dialogBox = new AlertDialog.Builder(requireContext());
		dialogBox.setMessage(message);
		dialogBox.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = dialogBox.create();
		alertDialog.show();

	}



	/**
	 * Rounds divisible by 5 last 30 minutes and all others last 1 minute, ticking every second.
	 * For example, round 1 runs 60000 ms; after four finishes the round is 5, which runs 1800000
	 * ms.
	 */
	public void startTimer(long num) {

		long timeInMilli;

		// Every fifth round waits 30 minutes, otherwise one minute
		if (num % 5 == 0) {
			timeInMilli = 30;
		} else {
			timeInMilli = 1;
		}
		totalTime = timeInMilli;
		countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(totalTime), 1000) {

			@Override
			@SuppressLint("SetTextI18n")
			public void onTick(long millisUntilFinished) {
				// Splits the remaining milliseconds into hours, minutes and seconds; hours are
				// removed but not shown. For example, 95000 ms gives 1 minute and 35 seconds,
				// shown as "01:35 Minutes" in a long round.
				long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
				millisUntilFinished = millisUntilFinished - TimeUnit.HOURS.toMillis(hours);
				long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
				long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes));

				String secondsInString = (seconds < 10 ? "0" + seconds : seconds) + " Seconds";
				// Round 1 shows seconds only. Its first tick near 60000 ms gives minutes 1 and
				// seconds 0, so while isResendEnable is still false the label reads "60 Seconds"
				// instead of "00 Seconds".
				if (num != 1) {
					if (minutes > 0) {
						String currentTimeInString = (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds) + " Minutes";
						resendTokenTv.setText(currentTimeInString);
					} else {
						resendTokenTv.setText(secondsInString);
					}

				} else {
					if (seconds == 0 && !isResendEnable) {
						resendTokenTv.setText("60 Seconds");

					} else {
						resendTokenTv.setText(secondsInString);
					}

				}
				// Set after every tick, so only the first tick of a round can take the "60
				// Seconds" branch.
				isResendEnable = true;
			}

			@Override
			public void onFinish() {
				// Sets the label text that the resend listener accepts and advances the round so
				// the next startTimer uses the next duration.
				isResendEnable = false;
				resendTokenTv.setText("Resend Token");
				timer = timer + 1;
			}
		}.start();

	}


	/**
	 * Re-requests a code using the phone, username and type from the arguments rather than any
	 * typed input. On success it replaces the device token, restarts the countdown and clears the
	 * failure count.
	 */
	private void forgotPasswordSendEmail() {

		Utilities utilities = new Utilities(requireContext());
		if (utilities.hasInternetConnection()) {
			ProgressDialog dialogBox = ProgressDialog.show(
					requireContext(),
					"",
					"Loading. Please wait...",
					true);
			dialogBox.show();

			RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
			Call<Object> userDetailsCall = apiService.sendOTP("k5dJTBU=", "https://school-api.example/school/api/student/v1/forgotPassword/sendMobileOTP", appId,selectedPhoneNumber,username,emailType);

			userDetailsCall.enqueue(new Callback<Object>() {
				@Override
				public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
					dialogBox.dismiss();
					try {
						JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
						if (obj.getString("status").equals("true")) {
							String message = obj.getString("message");
							deviceToken = obj.getString("device_token");
							Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);

							// timer was already advanced by the previous onFinish, so this
							// countdown follows the round sequence.
							startTimer(timer);
							// A fresh code allows five more reset attempts.
							errorTimer = 0;
						} else {
							String message = obj.getString("message");
							Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
						}
					}
					catch (JSONException e) {
						e.printStackTrace();
						Utilities.CustomToast.parsingErrorToast();
					}

				}

				@Override
				public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
					dialogBox.dismiss();
					boolean ishttpException = t instanceof HttpException;
					boolean isIOException = t instanceof IOException;
					Utilities.CustomToast.networkErrorToast();
				}
			});
		} else {
			Utilities.CustomToast.networkErrorToast();
		}
	}


}
