/*
 * Builds one subjective question page per question in a non-swipeable pager, and sits between
 * those pages and a parent listener that performs the actual submission. Moving forward from a
 * page shows a confirmation dialog. On Yes, the answer is either skipped as unchanged from what
 * was last forwarded, or stored in tempDataStorage and passed to the parent. The parent later
 * calls onSubjectiveAnswerSubmitSuccess or onSubjectiveBackActionComplete. Those methods move the
 * pager and replay stored answers into a page through onActivityResult with codes 101 and 123.
 * Activity results and audio pauses go to the current page.
 */
package com.alridex.veda.eclassroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.eclassroom.listener.SubjectiveExamCallbackListener;
import com.alridex.veda.eclassroom.model.AllResumeAnswerList;
import com.alridex.veda.eclassroom.model.AllSubjectiveQuestion;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.mcq.MCQQuestionAnswerAdapter;
import com.alridex.veda.mcq.subjective.MCQSubjectiveAnswerFragment;
import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;

import java.util.ArrayList;
import java.util.TreeMap;

public class EClassroomSubjectiveBaseFragment extends Fragment implements SubjectiveExamCallbackListener {

    SubjectiveExamCallbackListener onButtonCLick;
    NonSwipeAbleViewPager viewPager;
    private MCQQuestionAnswerAdapter adapter;
    private AllSubjectiveQuestion subjectiveQuestionList;
    private AllResumeAnswerList mcqResumeWithAnswerList;
    AlertDialog.Builder answerSubmitDialogBuilder;
    AlertDialog answerSubmitDialog;
    private boolean isRetest=false;


    /**
     * Maps question id to the last answer forwarded to the parent for that question. It is used
     * both to skip unchanged resubmits and to refill pages when they are revisited. It lives only
     * as long as this instance.
     */
    private TreeMap<String, TempSubjectiveAnswerModel> tempDataStorage = new TreeMap<>();

    public void setOnButtonCLick(SubjectiveExamCallbackListener onButtonCLick) {
        this.onButtonCLick = onButtonCLick;
    }

    /**
     * The cast holds because onViewCreated fills the adapter only with MCQSubjectiveAnswerFragment
     * pages.
     */
    public TempSubjectiveAnswerModel getSubjectiveAnswerForAutoSubmit(){
        return ((MCQSubjectiveAnswerFragment)adapter.getItem(viewPager.getCurrentItem())).getAssignmentSubmitData();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null and must carry subjectiveQuestionList and
        // resumeAnswerList, otherwise this method or onViewCreated throws.
        isRetest=getArguments().getBoolean("isRetest",false);
        subjectiveQuestionList = (AllSubjectiveQuestion) getArguments().getSerializable("subjectiveQuestionList");
        mcqResumeWithAnswerList= (AllResumeAnswerList) getArguments().getSerializable("resumeAnswerList");

        return inflater.inflate(R.layout.fragment_e_classroom_subjective_base, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (NonSwipeAbleViewPager) view.findViewById(R.id.vpSubjectiveQuestionAnswer);

        //setting view pager adapter
        adapter = new MCQQuestionAnswerAdapter(getChildFragmentManager());

        for(int i = 0; i< subjectiveQuestionList.getSubjectiveQuestionList().size(); i++){
            MCQSubjectiveAnswerFragment fragment = new MCQSubjectiveAnswerFragment();
            fragment.setOnButtonCLick(this);
            Bundle bundle=new Bundle();
            bundle.putSerializable("position",i);
            if(i== subjectiveQuestionList.getSubjectiveQuestionList().size()-1){
                bundle.putSerializable("isLast",true);
            }else{
                bundle.putSerializable("isLast",false);
            }
            // Unlike the retest flag, which is only copied into each page's bundle here, the
            // question and resume data drive how each page is built.
            bundle.putSerializable("isRetest",isRetest);
            bundle.putSerializable("questionAnswer", subjectiveQuestionList.getSubjectiveQuestionList().get(i));

            // Resume entries are matched by their getId against the question id; if several match,
            // the last one overwrites the earlier ones.
            for(int ans = 0; ans< mcqResumeWithAnswerList.getMcqResumeWithAnswerList().size(); ans++){
                if(subjectiveQuestionList.getSubjectiveQuestionList().get(i).getId().equals(mcqResumeWithAnswerList.getMcqResumeWithAnswerList().get(ans).getId())){
                    bundle.putSerializable("hasResumeAnswer",true);
                    bundle.putSerializable("resumeAnswer", mcqResumeWithAnswerList.getMcqResumeWithAnswerList().get(ans));
                }
            }
            fragment.setArguments(bundle);
            adapter.addQuestion(fragment, subjectiveQuestionList.getSubjectiveQuestionList().get(i).getName());
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentTab = viewPager.getCurrentItem();
        adapter.getItem(currentTab).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onSubjectiveNext(boolean needSubmit, TempSubjectiveAnswerModel answerSubmitModel) {

        //check if dialog is already active then dismiss else create new.
        if (answerSubmitDialogBuilder != null && answerSubmitDialog != null) {
            if (answerSubmitDialog.isShowing()) {
                answerSubmitDialog.dismiss();
            }
        }
        onNextSubjectiveClickAction(needSubmit,answerSubmitModel);
    }

    /**
     * Same check as in onSubjectiveNext, exposed so callers can close an open confirmation dialog.
     */
    public void dismissAnswerSubmitDialog() {
        if (answerSubmitDialogBuilder != null && answerSubmitDialog != null) {
            if (answerSubmitDialog.isShowing()) {
                answerSubmitDialog.dismiss();
            }
        }
    }

    private void onNextSubjectiveClickAction(boolean needSubmit, TempSubjectiveAnswerModel answerSubmitModel) {
        answerSubmitDialogBuilder = new AlertDialog.Builder(requireContext());
        answerSubmitDialogBuilder.setTitle("Submit Answer");
        answerSubmitDialogBuilder.setMessage("Are you sure you want to submit this answer?");
        answerSubmitDialogBuilder.setPositiveButton(Html.fromHtml("<font color='#000000'>Yes</font>"), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // Positions are read when Yes is pressed, not when the dialog is built.
            final String currentQuestionId = subjectiveQuestionList.getSubjectiveQuestionList().get(viewPager.getCurrentItem()).getId();
            // totalContent is the last index; with 5 pages it is 4, so current positions 0 to 3
            // take this branch and position 4 goes to the final else.
            final int totalContent = viewPager.getAdapter().getCount() - 1;
            final int currentContent = viewPager.getCurrentItem();
            if (totalContent > currentContent) {
                final String nextQuestionID = subjectiveQuestionList.getSubjectiveQuestionList().get(viewPager.getCurrentItem() + 1).getId();
                // The skip check runs only when the next question already has a stored answer,
                // that is, after it has been forwarded before. The current question's stored
                // answer is then compared with the new one.
                if (tempDataStorage.containsKey(nextQuestionID)) {
                    TempSubjectiveAnswerModel r = tempDataStorage.get(currentQuestionId);
                    // Unchanged means the same answer text and no difference reported by
                    // isSubmittedFileChanged; if needSubmit is true and nothing changed, the
                    // dialog just closes and nothing is forwarded.
                    if (r.getAnswer().equals(answerSubmitModel.getAnswer()) &&
                            !isSubmittedFileChanged(r.getSubjectiveFileSubmitModelList(), answerSubmitModel.getSubjectiveFileSubmitModelList())) {
                        //if answer and file is not changed.
                        if (!needSubmit) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                            Intent intent = new Intent();
                            // Local uris are cleared on the stored file models themselves, so the
                            // stored entry keeps the cleared values afterwards.
                            ArrayList<MCQSubjectiveFileSubmitModel> k = tempDataStorage.get(nextQuestionID).getSubjectiveFileSubmitModelList();
                            for (MCQSubjectiveFileSubmitModel p : k) {
                                p.setLocalUri(null);
                            }
                            intent.putExtra("data", tempDataStorage.get(nextQuestionID));
                            // Request 101 with result 123 and a "data" extra is how stored answers
                            // are replayed into a page; the page's onActivityResult has to handle
                            // this pair.
                            adapter.getItem(viewPager.getCurrentItem()).onActivityResult(101, 123, intent);
                        }
                    } else {
                        //if answer or file is changed.
                        tempDataStorage.put(answerSubmitModel.getQuestionId(), answerSubmitModel);
                        onButtonCLick.onSubjectiveNext(needSubmit, answerSubmitModel);
                    }
                } else {
                    tempDataStorage.put(answerSubmitModel.getQuestionId(), answerSubmitModel);
                    onButtonCLick.onSubjectiveNext(needSubmit, answerSubmitModel);
                }
            } else {
                // On the last question the answer is always stored and forwarded, with no
                // unchanged check.
                tempDataStorage.put(answerSubmitModel.getQuestionId(), answerSubmitModel);
                onButtonCLick.onSubjectiveNext(needSubmit, answerSubmitModel);
            }
        });
        answerSubmitDialogBuilder.setNegativeButton(Html.fromHtml("<font color='#000000'>No</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        answerSubmitDialog = answerSubmitDialogBuilder.create();
        answerSubmitDialog.show();
    }

    /**
     * Returns true when the sizes differ, or at the first index where the current source is empty
     * or differs from the saved one at the same index. Order matters: saved [a, b] against current
     * [b, a] counts as changed, and two empty lists count as unchanged.
     */
    public Boolean isSubmittedFileChanged(ArrayList<MCQSubjectiveFileSubmitModel> savedList, ArrayList<MCQSubjectiveFileSubmitModel> currentList) {
        // Checking sizes first keeps savedList.get(i) in range inside the loop, which runs only
        // while nothing has changed.
        Boolean isChanged = savedList.size() != currentList.size();
        for (int i = 0; !isChanged && i < currentList.size(); i++) {
            MCQSubjectiveFileSubmitModel k = currentList.get(i);
            if (k.getSource().isEmpty() || !k.getSource().equals(savedList.get(i).getSource())) {
                isChanged = true;
                break;
            }
        }
        return isChanged;
    }

    @Override
    public void onSubjectiveBack(String removeAnswer) {
        // The parent handles the back step and is expected to call onSubjectiveBackActionComplete
        // when done.
        onButtonCLick.onSubjectiveBack(removeAnswer);
    }

    public void onSubjectiveBackActionComplete() {
        // Steps back one page first, so the id read next belongs to the page now shown, and its
        // stored answer is replayed into it.
        final int number = viewPager.getCurrentItem() - 1;
        viewPager.setCurrentItem(number, true);
        String previousQuestionID = subjectiveQuestionList.getSubjectiveQuestionList().get(viewPager.getCurrentItem()).getId();
        Intent i = new Intent();
        if (tempDataStorage.containsKey(previousQuestionID)) {
            ArrayList<MCQSubjectiveFileSubmitModel> k = tempDataStorage.get(previousQuestionID).getSubjectiveFileSubmitModelList();
            for (MCQSubjectiveFileSubmitModel p : k) {
                p.setLocalUri(null);
            }
            i.putExtra("data", tempDataStorage.get(previousQuestionID));
            adapter.getItem(viewPager.getCurrentItem()).onActivityResult(101, 123, i);
        }
    }

    @Override
    public void finishExam() {
        onButtonCLick.finishExam();
    }

    public void onSubjectiveAnswerSubmitSuccess() {
        // Advances when the current page is not the last; on the last page it stays put and only
        // clears the local uris of that question's stored files.
        if (viewPager.getAdapter().getCount() - 1 > viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } else {
            String previousQuestionID = subjectiveQuestionList.getSubjectiveQuestionList().get(viewPager.getCurrentItem()).getId();
            if (tempDataStorage.containsKey(previousQuestionID)) {
                ArrayList<MCQSubjectiveFileSubmitModel> k = tempDataStorage.get(previousQuestionID).getSubjectiveFileSubmitModelList();
                for (MCQSubjectiveFileSubmitModel p : k) {
                    p.setLocalUri(null);
                }
            }
        }
    }

    public void pausePlayingAudio(){
        try {
            int currentTab = viewPager.getCurrentItem();

            if(adapter.getCount()>0){
                ((MCQSubjectiveAnswerFragment) adapter.getItem(currentTab)).pauseAudio();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses audio on the visible page whenever this fragment pauses.
        int currentTab = viewPager.getCurrentItem();
        ((MCQSubjectiveAnswerFragment) adapter.getItem(currentTab)).pauseAudio();
    }
}
