/*
 * Stores a fixed string constant and exposes it unchanged through a static getter.
 */
package com.alvero.mobile.anbook.plato.book1;

import com.alvero.mobile.anbook.plato.BookFile;

public final class Book1Part6 extends BookFile {
    /**
     * The text runs over six segments split by "\r\n", and the 12-character tail has no line break
     * after it.
     */
    private static String encodedContent = "qHvLiKDMexZKfj79CuulQ0xXfnBmzBzHGcUYUJhpC3RJEwNUnCRqjp371OoCi+8ir/8907ylvu0H\r\n"
            + "OhRqUXvlKePw6adSFUOqqR77eNToJrUcXQlomuUzjT505VTb4r4aNfxQNK7xcP35MGgETs8b2FBm\r\n"
            + "HDEa5YZpc0mfgObwDYR9s0C7W8GuH/fzyr+sLDJNqv/sHPZ79X9fzlZSg8tWooYpEKvk+dJrPCA3\r\n"
            + "633s5le6ySaT4sOy89UEkMBbngEDSF=kfRVjQeHXgXD9U9QkWmO15D1ghaQ5wpsuHOhcr=ik52lD\r\n"
            + "nPz//mdAn/P4LCqHk7F1rQxg/3qmrpTS053=PwO8gcsh1DoDUCvFnHqP3sdLf1/1DCnxZk4TRGUF\r\n"
            + "a=RjS6t3gDmI";

    /**
     * Callers read the shared reference directly, which is harmless because a String cannot be
     * altered.
     */
    public static String getContent(){
        return encodedContent;
    }
}
