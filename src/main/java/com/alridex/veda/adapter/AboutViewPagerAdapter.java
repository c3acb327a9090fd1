/*
 * Supplies the pages of a tabbed About screen. The constructor stores the school's contact fields
 * and wraps each long text (rules, introduction, vision, message) in a two-entry list. It also
 * picks one of two tab-title arrays by appId. The pager reads that array through getCount and
 * getPageTitle, and calls getItem to build a new fragment for a position from the stored fields.
 * When appId equals "116" there are three tabs (contacts, rules, message); otherwise there are
 * six, and the titles and the switch in getItem must list pages in the same order so each label
 * matches its content.
 */
package com.alridex.veda.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.activities.Introduction;
import com.alridex.veda.activities.Rules;
import com.alridex.veda.activities.VisionStatement;
import com.alridex.veda.fragment.Contacts;
import com.alridex.veda.fragment.Message;
import com.alridex.veda.fragment.Staff;

import java.util.ArrayList;
import java.util.List;

public class AboutViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * The constructor overwrites these defaults with whatever the caller passes, null included.
     */
    private String collegeName = "", collegeAddress = " ", collegeEmail = "", collegePhone = "",
            collegeFax = "", principalImageUrl;
    private String[] tabTitle;
    /**
     * Read once when the adapter is created, so the tab titles and the getItem branch always agree
     * for this adapter's lifetime.
     */
    private String appId = AppConstants.appId;
    private List<String> ruleList = new ArrayList<>();
    private List<String> messageList = new ArrayList<>();
    private List<String> introductionList = new ArrayList<>();
    private List<String> visionList = new ArrayList<>();

    public AboutViewPagerAdapter(Context context,
                                 FragmentManager fm,
                                 String collegeName,
                                 String collegeAddress,
                                 String collegeEmail,
                                 String collegePhone,
                                 String collegeFax,
                                 String message,
                                 String rules,
                                 String introduction,
                                 String vision,
                                 String imageUrl) {
        // With this behaviour only the visible page is resumed, and the neighbours the pager keeps
        // alive stay merely started, so a page's resume-time work runs only when it is shown.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.collegeName = collegeName;
        this.collegeAddress = collegeAddress;
        this.collegeEmail = collegeEmail;
        this.collegePhone = collegePhone;
        this.collegeFax = collegeFax;
        this.principalImageUrl = imageUrl;

        // Each list holds the text first, followed by a blank entry, and these same List objects
        // are handed to the page fragments.
        ruleList.add(rules);
        ruleList.add(" ");


        introductionList.add(introduction);
        introductionList.add("");

        visionList.add(vision);
        visionList.add("");

        messageList.add(message);
        messageList.add(" ");

        // The title array must be set here, because getCount reads tabTitle and would fail if the
        // pager asked before it existed.
        if (appId.equals("116")) {
            setMeridianTabTitle();
        } else {
            setTabTitle();
        }

    }

    @Override
    public Fragment getItem(int position) {

        if (appId.equals("116")) {
            // Positions 0 to 2 follow the order in setMeridianTabTitle.
            switch (position) {
                case 0:
                    return new Contacts()
                            .newInstance(collegeName, collegeAddress, collegeEmail, collegePhone, collegeFax);
                case 1:
                    return new Rules().newInstance(ruleList);
                case 2:
                    return new Message().newInstance(messageList, principalImageUrl);
            }
        } else {
            // Positions 0 to 5 follow the order in setTabTitle, so for example position 3 is
            // labelled RULES and shows the Rules page.
            switch (position) {
                case 0:
                    return new Contacts()
                            .newInstance(collegeName, collegeAddress, collegeEmail, collegePhone, collegeFax);

                case 1:
                    return new Introduction().newInstance(introductionList);

                case 2:
                    // Staff is built without any of the data held by this adapter.
                    return new Staff().newInstance();
                case 3:
                    return new Rules().newInstance(ruleList);

                case 4:
                    return new Message().newInstance(messageList, principalImageUrl);

                case 5:
                    return new VisionStatement().newInstance(visionList);
            }

        }


        // Reached only for a position outside the cases above, which the pager does not request
        // because getCount equals the number of cases in the active branch.
        return null;
    }


    @Override
    public int getCount() {
        // The count follows the title array, so it is 3 for appId "116" and 6 otherwise.
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    private void setMeridianTabTitle() {
        tabTitle = new String[]{context.getResources().getString(R.string.CONTACTS),
                context.getResources().getString(R.string.RULES),
                context.getResources().getString(R.string.MESSAGE)};
    }

    private void setTabTitle() {
        tabTitle = new String[]{context.getResources().getString(R.string.CONTACTS),
                context.getString(R.string.introduction),
                context.getResources().getString(R.string.STAFF),
                context.getResources().getString(R.string.RULES),
                context.getResources().getString(R.string.MESSAGE),
                context.getString(R.string.vision_statement)};

    }
}
