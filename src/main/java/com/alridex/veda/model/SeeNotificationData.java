package com.alridex.veda.model;

/**
 * Callback that receives one Boolean status; the type is boxed, so null is possible.
 */
public interface SeeNotificationData {

  void status(Boolean status);
}
