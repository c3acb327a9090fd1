// Stand-in for the meeting SDK's contact-picker request: what the picker shows and which contacts it offers.
package us.zoom.business.model;

import java.util.ArrayList;

public class SelectContactsParamter {
    public String title;
    public ArrayList<String> preSelectedItems;
    public String btnOkText;
    public String instructionMessage;
    public boolean isAnimBottomTop;
    public boolean isOnlySameOrganization;
    public boolean includeRobot;
    public boolean isContainsAllInGroup;
    public boolean isAlternativeHost;
    public String scheduleForAltHostEmail;
    public boolean includeMe;
}
