/*
 * Pager adapter for the question screens: the exam (objective and subjective pages, and the
 * questions inside each), the review, the entrance exam and the teacher evaluation. Each page is a
 * fragment added with its title; getItem hands back the same fragment instance that was added, so
 * callers can reach a page's state (answers, audio) through it. Every added page gets an id of its
 * own, so a pager given a new adapter (the teacher evaluation reloads its questions when another
 * teacher is picked) shows the new pages instead of reattaching the old ones kept under the same
 * position.
 */
package com.alridex.veda.mcq;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alridex.veda.teacherevaluation.TeacherEvaluationQuestions;

import java.util.ArrayList;
import java.util.List;

public class MCQQuestionAnswerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> questionFragments = new ArrayList<>();
    private final List<String> questionTitles = new ArrayList<>();
    private final List<Long> questionIds = new ArrayList<>();
    private static long nextQuestionId = 0;

    public MCQQuestionAnswerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addQuestion(Fragment fragment, String title) {
        questionFragments.add(fragment);
        questionTitles.add(title);
        questionIds.add(nextQuestionId++);
    }

    public void addQuestionTeacherEvaluation(TeacherEvaluationQuestions fragment, String title) {
        addQuestion(fragment, title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return questionFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return questionIds.get(position);
    }

    @Override
    public int getCount() {
        return questionFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return questionTitles.get(position);
    }
}
