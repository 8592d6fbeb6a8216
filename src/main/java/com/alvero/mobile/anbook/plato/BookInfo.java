/*
 * Static description of the book set: titles, authors and maker data, with localized copies built
 * by getBookCount. getBookCount must run before getAppname, getMaker, getBooknames, getAuthors or
 * getConfig, which return null until it fills them; it also picks the charset and reads
 * config.ini.
 */
package com.alvero.mobile.anbook.plato;

public final class BookInfo {

    private static String title = "The Complete Plato";
    private static String locale = "EN";
    private static String makerName = "Example Studio";
    private static String homepage = "";
    private static String email = "support@books.example";
    private static String remark = "";
    /**
     * isFree is true for any value except exactly "no", so with this value it returns true.
     */
    private static String freeFlag = "_isfree_";
    private static String freeId = "_freeid_";
    private static String digest = "d5a60d346cb9f3cff6a04cb476b774b6";
    /**
     * Starts as the locale text and is replaced by a real charset name inside getBookCount.
     */
    private static String charset = locale;
    /**
     * Slots with an empty title are unused; names and authors share the same index.
     */
    private static String[] bookTitles =
            {
                    "Part 1 - Early Dialogues",
                    "Part 2 - Middle Dialogues",
                    "Part 3 - Late Dialogues",
                    "Part 4 - The Republic",
                    "Part 5 - The Laws",
                    "",
                    "",
                    "",
                    "",
                    ""
            };
    private static String[] authorNames =
            {
                    "Plato",
                    "Plato",
                    "Plato",
                    "Plato",
                    "Plato",
                    "",
                    "",
                    "",
                    "",
                    ""
            };

    private static String localizedAppName = null;
    private static String localizedMaker = null;
    private static String[] localizedBooknames = null;
    private static String[] localizedAuthors = null;
    private static String configText = null;

    public static String getAppname() {
        return localizedAppName;
    }

    public static String[] getAuthors() {
        return localizedAuthors;
    }

    public static int getBookCount() {

        int bookCount = 0;

        int size = bookTitles.length;
        localizedBooknames = new String[size];
        localizedAuthors = new String[size];

        //pick the charset from the locale
        if (locale != null && locale.equals("TW")) {
            // TW gives BIG5, CN gives GBK, and every other locale, EN included, gives ISO-8859-1.
            charset = "BIG5";
        } else if (locale != null && locale.equals("CN")) {
            charset = "GBK";
        } else {
            charset = "ISO-8859-1";
        }

        for (int i = 0; i < size; i++) {

            // A slot counts only if its title is non-empty and is not the literal "_bookname" + i
            // + "_", for example "_bookname3_" at index 3. Skipped slots stay null in both
            // localized arrays, and with the titles above the count is 5.
            if (bookTitles[i].length() > 0 && !bookTitles[i].equals("_bookname" + i + "_")) {
                localizedBooknames[i] = AppUtils.toLocaleStr(bookTitles[i], charset);
                localizedAuthors[i] = AppUtils.toLocaleStr(authorNames[i], charset);
                bookCount++;
            }

        }

        localizedAppName = AppUtils.toLocaleStr(title, charset);
        localizedMaker = AppUtils.toLocaleStr(makerName, charset);

        try {
            // A failed read is ignored, which leaves configText as it was: null on the first run.
            configText = AppUtils.readTextFile("config.ini");
        } catch (Exception ex) {
            //ignore
        }

        return bookCount;
    }

    public static String[] getBooknames() {
        return localizedBooknames;
    }

    public static String getCharset() {
        return charset;
    }

    public static String getConfig() {
        return configText;
    }

    public static String getDescription() {

        StringBuilder buffer = new StringBuilder();
        int size = bookTitles.length;

        for (int i = 0; i < size; i++) {

            // Stops at the first empty title, so only the leading run of books is described.
            if (bookTitles[i].length() == 0) {
                break;
            }

            // Each book adds its title, "__", its author and "__", for example "Part 1 - Early
            // Dialogues__Plato__".
            buffer.append(bookTitles[i]).append("__").append(authorNames[i]).append("__");

        }

        // Maker, email, homepage and remark follow with no separator between them.
        buffer.append(makerName).append(email).append(homepage).append(remark);

        return buffer.toString();
    }

    public static String getDigest() {
        return digest;
    }

    public static String getEmail() {
        return email;
    }

    public static String getFreeId() {
        return freeId;
    }

    public static String getHomepage() {
        return homepage;
    }

    public static String getLocale() {
        return locale;
    }

    public static String getMaker() {
        return localizedMaker;
    }

    public static String getRemark() {
        return remark;
    }

    public static boolean isFree() {
        return !freeFlag.equals("no");
    }

}
