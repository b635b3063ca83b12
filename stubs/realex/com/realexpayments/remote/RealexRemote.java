// Stand-in for Realex Payments' card checks, com.realexpayments.remote.RealexRemote (not served here):
// the static validators the app calls, with Realex's rules (digits only, 12-19 digits plus the Luhn
// check; MMYY expiry, month 01-12, not before the current month; CVN of 3 digits, or 4 for Amex).
package com.realexpayments.remote;

import java.util.Calendar;

public final class RealexRemote {

    private RealexRemote() {
    }

    /** A card number: 12 to 19 digits, nothing else, passing the Luhn (mod 10) check. */
    public static boolean validateCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("[0-9]{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** An expiry date as MMYY (a '/' between month and year is ignored), month 01 to 12. */
    public static boolean validateExpiryDateFormat(String expiryDate) {
        String date = strip(expiryDate);
        if (date == null || !date.matches("[0-9]{4}")) {
            return false;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        return month >= 1 && month <= 12;
    }

    /** An MMYY expiry date (year 20YY) that is not before the current month. */
    public static boolean validateExpiryDateNotInPast(String expiryDate) {
        if (!validateExpiryDateFormat(expiryDate)) {
            return false;
        }
        String date = strip(expiryDate);
        int month = Integer.parseInt(date.substring(0, 2));
        int year = 2000 + Integer.parseInt(date.substring(2, 4));
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    /** The security code of a non-Amex card: exactly 3 digits. */
    public static boolean validateCvn(String cvn) {
        return cvn != null && cvn.matches("[0-9]{3}");
    }

    /** The security code of an American Express card: exactly 4 digits. */
    public static boolean validateAmexCvn(String cvn) {
        return cvn != null && cvn.matches("[0-9]{4}");
    }

    private static String strip(String expiryDate) {
        return expiryDate == null ? null : expiryDate.replace("/", "");
    }
}
