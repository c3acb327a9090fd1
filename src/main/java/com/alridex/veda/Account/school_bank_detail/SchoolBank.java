/*
 * Holds one school bank account as parsed from the bank details response: bank name, branch,
 * account name, account number and QR code reference, each set once in the constructor and read
 * through getters.
 */
package com.alridex.veda.Account.school_bank_detail;

public class SchoolBank {

    private String name;
    private String branch;
    private String account_name;
    private String account_number;
    private String qr_code;

    public SchoolBank(String name, String branch, String account_name, String account_number, String qr_code) {
        this.name = name;
        this.branch = branch;
        this.account_name = account_name;
        this.account_number = account_number;
        this.qr_code = qr_code;
    }

    public String getName() {
        return name;
    }

    public String getBranch() {
        return branch;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    /**
     * An empty value makes the list adapter hide the QR button.
     */
    public String getQr_code() {
        return qr_code;
    }
}
