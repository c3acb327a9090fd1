/*
 * Stand-in for Microsoft Clarity's framework kind (com.microsoft.clarity.models.ApplicationFramework);
 * Clarity is not served here. Only the value the app passes.
 */
package com.microsoft.clarity.models;

public enum ApplicationFramework {
    Native
}
