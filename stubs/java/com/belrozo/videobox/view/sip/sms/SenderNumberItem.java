// Stand-in for the meeting SDK's sender-number row: the number and what it is (e.g. "Main (Office)").
package com.belrozo.videobox.view.sip.sms;

public class SenderNumberItem {
    private final String label;
    private final String subLabel;
    private final String number;

    public SenderNumberItem(String label, String subLabel, String number) {
        this.label = label;
        this.subLabel = subLabel;
        this.number = number;
    }

    public String getLabel() { return label; }
    public String getSubLabel() { return subLabel; }
    public String getNumber() { return number; }

    @Override
    public String toString() { return label + (subLabel == null ? "" : " (" + subLabel + ")"); }
}
