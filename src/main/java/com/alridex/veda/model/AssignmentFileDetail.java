/*
 * Serializable holder for caption, type and file strings; unlike AssignmentFile, its getters
 * return null as it is when a value is unset.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class AssignmentFileDetail implements Serializable {
  private String caption;

  private String type;

  private String file;

  public String getCaption() {
    return caption;
  }

  public String getFile() {
    return file;
  }

  public String getType() {
    return type;
  }
}
