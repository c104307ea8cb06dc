package com.renratra.intersection.utils;

/**
 * Bank card numbers: the issuing bank from the first six digits, and the Luhn check digit.
 */
public class BankCardUtil {

    /**
     * Card number prefixes (BIN) of the large banks; each row is the bank then its prefixes.
     */
    private static final String[][] BINS = {
            {"工商银行", "622202", "622208", "621226", "621225", "622200", "620200", "955880"},
            {"农业银行", "622848", "622845", "622846", "622841", "622823", "955990"},
            {"中国银行", "621661", "621663", "601382", "456351", "622760", "621785", "621786"},
            {"建设银行", "621700", "436742", "622700", "622280", "421349", "436745"},
            {"交通银行", "622260", "622262", "621069", "405512", "601428"},
            {"招商银行", "622588", "621483", "621485", "621486", "410062", "468203", "622575", "622580"},
            {"邮储银行", "621799", "622188", "621098", "620062", "955100"},
            {"中信银行", "622690", "622691", "621768", "433670"},
            {"光大银行", "622660", "622661", "622663", "621489"},
            {"民生银行", "622622", "622615", "622617", "415599"},
            {"浦发银行", "622521", "622522", "622523", "621792", "456418"},
            {"兴业银行", "622909", "622908", "438588", "966666"},
            {"平安银行", "622155", "622156", "623058", "621626"},
            {"广发银行", "622568", "621462", "955080"},
            {"华夏银行", "622630", "622631", "622632", "622633"},
    };

    /**
     * The bank whose prefix starts the number, or "" when none does.
     */
    public static String getBankName(String cardNo) {
        // Null gives "" like an unknown prefix, so callers can test the result with isEmpty alone.
        if (cardNo == null) {
            return "";
        }
        // Rows and prefixes are tried in table order, and the first match wins. The number is used
        // as given, so leading spaces stop any match.
        for (String[] row : BINS) {
            for (int i = 1; i < row.length; i++) {
                if (cardNo.startsWith(row[i])) {
                    return row[0];
                }
            }
        }
        return "";
    }

    /**
     * Whether the last digit is the Luhn check digit of the others. Anything but digits fails.
     */
    public static boolean checkBankCard(String cardNo) {
        // Spaces, dashes or a single digit fail here before any summing.
        if (cardNo == null || cardNo.length() < 2 || !cardNo.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        // Walking from the rightmost digit, every second digit is doubled. The check digit itself
        // is never doubled.
        boolean doubleIt = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    // Subtracting 9 equals adding the two digits of the doubled value: 7 doubles
                    // to 14, giving 5.
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        // For example, "79927398713" sums to 70, so it passes.
        return sum % 10 == 0;
    }
}
