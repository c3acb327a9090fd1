/*
 * Registers a mainboard module under a caller-supplied tag and type, adding nothing to the base
 * module.
 */
package com.belrozo.videobox.signin;

import androidx.annotation.NonNull;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.BaseMainboardModule;

public class SignInModule extends BaseMainboardModule {

  protected SignInModule(@NonNull String tag, @NonNull ZmMainboardType type) {
    super(tag, type);
  }
}
