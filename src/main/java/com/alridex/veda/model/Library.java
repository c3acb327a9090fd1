/*
 * Serializable record of one library loan: book name and bar code, issue, due and return dates
 * kept as strings, and a flag for a late return.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class Library implements Serializable {

  public boolean isReturnDateExceed() {
    return returnDateExceed;
  }

  public void setReturnDateExceed(boolean returnDateExceed) {
    this.returnDateExceed = returnDateExceed;
  }

  /**
   * Set only by callers through setReturnDateExceed; nothing here compares the date strings, so it
   * can disagree with returnDate and shouldReturnBefore.
   */
  private boolean returnDateExceed;

  private String bookName;

  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  private String bookBarCode;

  /**
   * Dates are plain strings with no format enforced, so parse them before comparing.
   */
  private String issuedDate;

  private String shouldReturnBefore;

  private String returnDate;

  public void setBookBarCode(String bookBarCode) {
    this.bookBarCode = bookBarCode;
  }

  public String getIssuedDate() {
    return issuedDate;
  }

  public void setIssuedDate(String issuedDate) {
    this.issuedDate = issuedDate;
  }

  public String getShouldReturnBefore() {
    return shouldReturnBefore;
  }

  public void setShouldReturnBefore(String shouldReturnBefore) {
    this.shouldReturnBefore = shouldReturnBefore;
  }

  public String getReturnDate() {
    return returnDate;
  }

  public void setReturnDate(String returnDate) {
    this.returnDate = returnDate;
  }

}
