/*
 * Builds one multiple-choice question page per question in a non-swipeable pager, and keeps one
 * answer entry per question in a static list. onCreateView reads the retest flag, the question
 * list and the resume answers from the arguments. onViewCreated resets the list, seeds an entry
 * per question id, and builds each page with its position, last flag, question and any matching
 * resume answer. Pages call back onNextCLicked and onBackCLicked to move through the pager. On
 * submit, a confirmation dialog shows the attempted count and hands the list to the parent
 * listener. Activity results and audio pauses go to the current page.
 */
package com.alridex.veda.eclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.eclassroom.listener.ObjectiveBaseFragmentCallbackListener;
import com.alridex.veda.eclassroom.listener.ObjectiveExamCallbackListener;
import com.alridex.veda.eclassroom.model.AllMCQQuestionModel;
import com.alridex.veda.eclassroom.resume.AllObjectiveResumeAnswerList;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.alridex.veda.mcq.MCQQuestionAnswerAdapter;
import com.alridex.veda.mcq.MCQQuestionAnswerFragment;

import java.util.ArrayList;
import java.util.List;

public class EClassroomObjectiveBaseFragment extends Fragment implements ObjectiveExamCallbackListener {

    ObjectiveBaseFragmentCallbackListener onButtonCLick;
    NonSwipeAbleViewPager viewPager;
    /**
     * Static, so every instance and any other class share one list; onViewCreated clears and
     * refills it, so building a second instance resets the answers of the first.
     */
    public static List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList=new ArrayList<>();
    private MCQQuestionAnswerAdapter adapter;
    private AllMCQQuestionModel mcqQuestionModels;
    private AllObjectiveResumeAnswerList resumeAnswerList;
    private boolean disableSubmit=false;
    private boolean isRetest=false;

    public List<MCQAnswerSubmitModel> getObjectiveSubmitData(){
        return mcqAnswerSubmitModelList;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // getArguments() must be non-null and must carry mcqAllQuestionList and resumeAnswerList,
        // otherwise this method or onViewCreated throws.
        isRetest=getArguments().getBoolean("isRetest",false);
        mcqQuestionModels =(AllMCQQuestionModel)getArguments().getSerializable("mcqAllQuestionList");
        resumeAnswerList= (AllObjectiveResumeAnswerList) getArguments().getSerializable("resumeAnswerList");

        return inflater.inflate(R.layout.fragment_e_classroom_objective_base, container, false);
    }

    public void setOnButtonCLick(ObjectiveBaseFragmentCallbackListener onButtonCLick) {
        this.onButtonCLick = onButtonCLick;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (NonSwipeAbleViewPager) view.findViewById(R.id.vpObjectiveQuestionAnswer);

        //setting view pager adapter
        adapter = new MCQQuestionAnswerAdapter(getChildFragmentManager());

        // Cleared before seeding so that entries from a previous exam do not mix with the current
        // question ids.
        mcqAnswerSubmitModelList.clear();

        for(int i=0;i<mcqQuestionModels.getMcqQuestionModels().size();i++){

            // Question ids are parsed with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException and the pager is never built.
            MCQAnswerSubmitModel model= new MCQAnswerSubmitModel(Integer.parseInt(mcqQuestionModels.getMcqQuestionModels().get(i).getId()));
            boolean isInMCQAnsSubmitArray=mcqAnswerSubmitModelList.contains(model);
            if(!isInMCQAnsSubmitArray){
                mcqAnswerSubmitModelList.add(new MCQAnswerSubmitModel(Integer.parseInt(mcqQuestionModels.getMcqQuestionModels().get(i).getId())));
            }
            // Adding Sub Fragment
            MCQQuestionAnswerFragment fragment = new MCQQuestionAnswerFragment();
            fragment.setOnButtonCLick(this);
            Bundle bundle=new Bundle();
            bundle.putSerializable("position",i);
            // Only the final index gets isLast true; for example, with 5 questions only position 4
            // is marked last.
            if(i==mcqQuestionModels.getMcqQuestionModels().size()-1){
                bundle.putSerializable("isLast",true);
            }else{
                bundle.putSerializable("isLast",false);
            }
            bundle.putSerializable("questionAnswer", mcqQuestionModels.getMcqQuestionModels().get(i));
            // Scans the whole resume list; if several entries share the question id, the last
            // match wins because later puts overwrite the earlier ones. Pages with no match get no
            // hasResumeAnswer key at all.
            for(int ans=0;ans<resumeAnswerList.getObjectiveResumeList().size();ans++){
                if(mcqQuestionModels.getMcqQuestionModels().get(i).getId().equals(resumeAnswerList.getObjectiveResumeList().get(ans).getQuestionId())){
                    bundle.putSerializable("hasResumeAnswer",true);
                    bundle.putSerializable("resumeAnswer", resumeAnswerList.getObjectiveResumeList().get(ans));
                }
            }
            fragment.setArguments(bundle);
            adapter.addQuestion(fragment, mcqQuestionModels.getMcqQuestionModels().get(i).getChapter_name());
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentTab = viewPager.getCurrentItem();
        // Forwards the result to the page at the current pager position, so a request started from
        // the visible question gets its result back.
        adapter.getItem(currentTab).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onNextCLicked(boolean needSubmit) {
        // needSubmit true asks for the submit confirmation; false just advances one page.
        if(needSubmit){
            if(!disableSubmit){
                AlertDialog.Builder adb = new AlertDialog.Builder(requireContext());
                adb.setTitle("Submit Exam");
                // For example, 3 non-empty answers out of 10 questions reads "Attempted 3/10
                // question."
                adb.setMessage("Attempted " + countAttempted()+"/"+mcqQuestionModels.getMcqQuestionModels().size() + " question. Do you want to submit?");
                // Yes passes the whole shared list to the parent, including entries whose answer
                // is still empty.
                adb.setPositiveButton(Html.fromHtml("<font color='#000000'>Yes</font>"), (dialogInterface, i) -> onButtonCLick.onNextCLicked(true,mcqAnswerSubmitModelList));
                adb.setNegativeButton(Html.fromHtml("<font color='#000000'>No</font>"), (dialogInterface, i) -> dialogInterface.cancel());
                AlertDialog ad = adb.create();
                ad.show();
            }else{
                Utilities.CustomToast.show("Exam Time is finished..",Utilities.CustomToast.WARNING);
            }

        }else{
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1,true);
        }
    }

    @Override
    public void onBackCLicked() {
        viewPager.setCurrentItem(viewPager.getCurrentItem()-1, true);
    }

    private int countAttempted(){
        List<MCQAnswerSubmitModel> answerAttempted=new ArrayList<>();
        for(MCQAnswerSubmitModel model: mcqAnswerSubmitModelList){
            Log.d("Objective ","Answer test : answer-> "+model.getAnswer()+", question-> "+model.getQuestion());
            // An entry counts as attempted when its answer string is non-empty, ignoring case; a
            // null answer would throw here.
            if(!model.getAnswer().equalsIgnoreCase("")){
                answerAttempted.add(model);
            }
        }
        return answerAttempted.size();
    }

    public void pausePlayingAudio(){
        try {
            int currentTab = viewPager.getCurrentItem();

            // Skips an empty adapter; any exception, for example before the pager exists, is
            // caught and printed instead of propagating.
            if(adapter.getCount()>0){
                ((MCQQuestionAnswerFragment) adapter.getItem(currentTab)).pauseAudio();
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
        ((MCQQuestionAnswerFragment) adapter.getItem(currentTab)).pauseAudio();
    }
}
