// Stand-in for the meeting SDK's phone-number helper: compares numbers by their digits; tells numbers and short extensions apart.
package us.zoom.proguard;

public final class PhoneNumberUtils {
    private PhoneNumberUtils() {
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    public static boolean isSameNumber(String a, String b) {
        String da = digits(a);
        return !da.isEmpty() && da.equals(digits(b));
    }

    public static boolean isPhoneNumber(String number) {
        return number != null && number.matches("\\+?[0-9 ()-]{7,}");
    }

    public static boolean isExtension(String number) {
        return number != null && number.matches("[0-9]{2,6}");
    }
}
