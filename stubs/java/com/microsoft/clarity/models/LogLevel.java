/*
 * Stand-in for Microsoft Clarity's log level (com.microsoft.clarity.models.LogLevel); Clarity is not
 * served here. Only the level the app passes.
 */
package com.microsoft.clarity.models;

public enum LogLevel {
    None
}
