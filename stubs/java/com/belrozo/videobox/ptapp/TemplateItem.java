// Stand-in for the meeting SDK's meeting-template entry.
package com.belrozo.videobox.ptapp;

public class TemplateItem {
}
