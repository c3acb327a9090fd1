// Stand-in for the meeting SDK's contact-picker request: what the picker shows and which contacts it offers.
package us.zoom.business.model;

public class SelectContactsParamter {
}
