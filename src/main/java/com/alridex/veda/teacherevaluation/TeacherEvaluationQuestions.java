/*
 * Shows one evaluation question as a pager page. It reads its category index, last page flag and
 * question from the arguments bundle, then shows the category, the question title and its answers.
 * Next, Submit and Back presses are passed to the listener given through setOnButtonCLick. That
 * listener must be set before any press, because onClick calls it directly.
 */
package com.alridex.veda.teacherevaluation;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ParseHtml;

public class TeacherEvaluationQuestions extends Fragment  implements View.OnClickListener{

    private int position = 0;
    private boolean isLast;
    private TeacherGetEvaluationDataModel.Questions question;
    private RecyclerView rvAnswer ;
    private ImageView ivQuestionImage;
    private TextView tvQuestion,tvDescription;
    private Button btnNext, btnBack;
    private OnButtonCLick onButtonCLick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The values were stored with putSerializable as a boxed Integer and Boolean, which getInt
        // and getBoolean read back. The question object must be present, because loadData uses it
        // without a check.
        position = getArguments().getInt("position", 0);
        isLast = getArguments().getBoolean("isLast", false);
        question = (TeacherGetEvaluationDataModel.Questions) getArguments().getSerializable("questionAnswer");
        View view = inflater.inflate(R.layout.fragment_m_c_q_question_answer, container, false);
        return view;
    }

    public void setOnButtonCLick(OnButtonCLick onButtonCLick) {
        this.onButtonCLick = onButtonCLick;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvAnswer = (RecyclerView) view.findViewById(R.id.rvAnswer);
        tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);
        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        ivQuestionImage =  (ImageView) view.findViewById(R.id.ivQuestionImage);
        ivQuestionImage.setVisibility(View.GONE);

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        tvDescription = (TextView) view.findViewById(R.id.tvDescription);

        loadData();

        // Back is hidden only when the category index is 0.
        if (position == 0) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }

        // The button text set here is what onClick later checks to choose between Submit and Next.
        if (isLast) {
            btnNext.setText("Submit");
        } else {
            btnNext.setText("Next");
        }
    }

    private void loadData() {

        tvQuestion.setText(ParseHtml.fromHtml("Category: "+question.getCategory_name()));
        tvDescription.setText(ParseHtml.fromHtml(question.getTitle()));
        // A scrolling movement method lets a long title scroll inside its TextView.
        tvDescription.setMovementMethod(new ScrollingMovementMethod());

        // The spacing decoration is added only while the RecyclerView has no adapter. A repeated
        // loadData call then does not stack extra spacing.
        if (rvAnswer.getAdapter() == null) {
            rvAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        }

        Utilities.showDebug("answer list", new Gson().toJson(question.getAnswersList()));
        // The answer adapter also gets the question id, so it can link each choice to its
        // question.
        rvAnswer.setAdapter(new TeacherQuestionAdapter(getContext(), question.getAnswersList(),question.getId()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNext:

                // Compares the button label without regard to case and passes true only for
                // "Submit".
                if(btnNext.getText().toString().equalsIgnoreCase("Submit")){
                    onButtonCLick.onNextCLicked(true);

                }else {
                    onButtonCLick.onNextCLicked(false);

                }

                break;
            case R.id.btnBack:
                onButtonCLick.onBackCLicked();
                break;

        }
    }

    /**
     * Implemented by TeacherEvaluationActivity, which moves the pager or submits the evaluation.
     */
    public interface OnButtonCLick {
        void onNextCLicked(boolean isSubmit);
        void onBackCLicked();
    }
}
