/*
 * Displays one entrance question with its answer list and Back/Next buttons. Before the view is
 * created, the activity must call setOnButtonCLick and set arguments holding the question and its
 * 1-based position. Button clicks are forwarded to that listener, and Next also reports whether
 * this is the last question.
 */
package com.alridex.veda.entrance_exam.ui.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.eclassroom.listener.ObjectiveExamCallbackListener;
import com.alridex.veda.entrance_exam.ui.exam.adapter.EntranceExamObjectiveAnswerAdapter;

public class EntranceObjectiveQuestionFragment extends Fragment implements EntranceExamObjectiveAnswerAdapter.OnAnswerSelectedListener {

    TextView tvQuestion;
    TextView tvDescription;
    ImageView ivQuestionImage;
    ImageView reloadImage;
    RecyclerView rvAnswer;
    Button btnBack;
    Button btnNext;
    EntranceExamObjectiveAnswerAdapter answerAdapter;
    EntranceQuestion entranceQuestion;
    ObjectiveExamCallbackListener onButtonCLick;
    /**
     * Passed in with the listener; when true, Next asks the activity to submit.
     */
    boolean isLastQuestion = false;

    public EntranceObjectiveQuestionFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to the container; onViewCreated then wires up and fills the
        // views.
        return inflater.inflate(R.layout.fragment_entrance_objective_question, container, false);
    }

    public void setOnButtonCLick(ObjectiveExamCallbackListener btnClick, boolean isLastQ) {
        onButtonCLick = btnClick;
        isLastQuestion = isLastQ;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setUiData();
    }

    /**
     * Reads the question from the arguments and picks its display by type. Type "1" shows the text
     * in the description view and hides the image. Any other type loads the image with Glide and
     * hides the description. The position prefixes the title, for example "3. " for the third
     * question.
     */
    private void setUiData() {
        entranceQuestion = (EntranceQuestion) getArguments().getSerializable("questions");
        int position = getArguments().getInt("position", 0);
        if (entranceQuestion.getType().equalsIgnoreCase("1")) {
            tvQuestion.setText(position + ". " + entranceQuestion.getName());
            tvDescription.setText(entranceQuestion.getName());
            ivQuestionImage.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            tvQuestion.setText(position + ". " + entranceQuestion.getName());
            Glide.with(requireContext()).load(entranceQuestion.getImage()).into(ivQuestionImage);
            tvDescription.setVisibility(View.GONE);
            ivQuestionImage.setVisibility(View.VISIBLE);
        }
        // The adapter receives the whole question so it can list its answers. It must already
        // exist, which holds because initView runs before this method.
        answerAdapter.setAnswers(entranceQuestion);
    }

    private void initRV() {
        rvAnswer.setLayoutManager(new LinearLayoutManager(requireContext()));
        answerAdapter = new EntranceExamObjectiveAnswerAdapter(this);
        rvAnswer.setAdapter(answerAdapter);
    }

    private void initView(View view) {
        tvQuestion = view.findViewById(R.id.tvQuestion);
        tvDescription = view.findViewById(R.id.tvDescription);
        ivQuestionImage = view.findViewById(R.id.ivQuestionImage);
        reloadImage = view.findViewById(R.id.reloadImage);
        rvAnswer = view.findViewById(R.id.rvAnswer);
        btnBack = view.findViewById(R.id.btnBack);
        btnNext = view.findViewById(R.id.btnNext);

        initRV();
        btnBack.setOnClickListener(v ->
                onButtonCLick.onBackCLicked());

        btnNext.setOnClickListener(v ->
                onButtonCLick.onNextCLicked(isLastQuestion));
    }

}
