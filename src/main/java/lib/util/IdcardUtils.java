package lib.util;

public class IdcardUtils {

    /**
     * From a Chinese id card number (18 or 15 digits) the holder's gender: 1 man, 0 woman, -1 when
     * the number is not one. The 17th digit (15th of the old form) is odd for men.
     */
    public static int getGenderByIdCard(String idCard) {
        if (idCard == null) {
            return -1;
        }
        String id = idCard.trim();
        int index;
        // Only the 18-character form may end in an X check character.
        if (id.matches("\\d{17}[0-9Xx]")) {
            index = 16;
        } else if (id.matches("\\d{15}")) {
            index = 14;
        } else {
            return -1;
        }
        // Index 16 is the 17th digit: '7' gives 7 % 2 = 1, a man.
        return (id.charAt(index) - '0') % 2;
    }
}
