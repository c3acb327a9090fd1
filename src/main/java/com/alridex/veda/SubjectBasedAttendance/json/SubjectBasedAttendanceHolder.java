/*
 * Callback reporting success, a message and a typed result for subject-based attendance.
 */
package com.alridex.veda.SubjectBasedAttendance.json;

public interface SubjectBasedAttendanceHolder<T> {
    void onSubjectBasedAttendanceSet(Boolean success, String message, T object);
}
