/*
 * Serves a six-line text whose literal matches Book4Section1's, but from its own field, so editing
 * one leaves the other unchanged.
 */
package com.alvero.mobile.anbook.plato.book5;

import com.alvero.mobile.anbook.plato.BookFile;

public final class Book5Section5 extends BookFile {

    private static String encodedText =
      "qHvLiKDMexZKfj79CuulQ0xXfnBmzBzHGcUYUJhpC3RJEwNUnCRqjp371OoCi+8ir/8907ylvu0H\r\n"
    + "OhRqUXvlKePw6adSFUOqqR77eNToJrUcXQlomuUzjT505VTb4r4aNfxQNK7xcP35MGgETs8b2FBm\r\n"
    + "HDEa5YZpc0mfgObwDYR9s0C7W8GuH/fzyr+sLDJNqv/sHPZ79X9fzlZSg8tWooYpEKvk+dJrPCA3\r\n"
    + "633s5le6ySaT4sOy89UEkMBbngEDSF=kfRVjQeHXgXD9U9QkWmO15D1ghaQ5wpsuHOhcr=ik52lD\r\n"
    + "nPz//mdAn/P4LCqHk7F1rQxg/3qmrpTS053=PwO8gcsh1DoDUCvFnHqP3sdLf1/1DCnxZk4TRGUF\r\n"
    + "a=RjS6t3gDmI";

    /**
     * Returns the same String each call, bound by class name at compile time.
     */
    public static String getContent() {
        return encodedText;
    }

}
