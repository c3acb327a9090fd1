/*
 * Holds the student's login reply fields as they arrive from the validation call. It is
 * Serializable so it can travel in a fragment's argument Bundle.
 */
package com.alridex.veda.entrance_exam.ui.login;

import java.io.Serializable;

public class EntranceLoginModel implements Serializable {
    String name;
    String email;
    String contact_no;
    String registration_no;
    /**
     * Only written in this class, which has no getter for it.
     */
    String is_logged_in;
    /**
     * attempt and can_retake_exam hold numeric text. The info fragment parses them with
     * Integer.parseInt, so non-numeric values throw there.
     */
    String attempt;
    String can_retake_exam;
    String access_token;
    /**
     * 0 lets the info fragment offer results when the other conditions hold, and any other value
     * keeps the start-exam panel.
     */
    int result_disabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNo() {
        return contact_no;
    }

    public void setContactNo(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getRegistrationNo() {
        return registration_no;
    }

    public void setRegistrationNo(String registration_no) {
        this.registration_no = registration_no;
    }

    public void setIsLoggedIn(String is_logged_in) {
        this.is_logged_in = is_logged_in;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public String getCanRetakeExam() {
        return can_retake_exam;
    }

    public void setCanRetakeExam(String can_retake_exam) {
        this.can_retake_exam = can_retake_exam;
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public int getResultDisabled() {
        return result_disabled;
    }

    public void setResultDisabled(int result_disabled) {
        this.result_disabled = result_disabled;
    }
}
