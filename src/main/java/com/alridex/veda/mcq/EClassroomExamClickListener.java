/*
 * Told when a chapter's exam row is tapped in the e-classroom chapter list; MCQActivity opens the
 * chapter description for it.
 */
package com.alridex.veda.mcq;

import com.alridex.veda.model.MCQChapterModel;

public interface EClassroomExamClickListener {
    void onExamClickListener(MCQChapterModel mcqChapterModel);
}
