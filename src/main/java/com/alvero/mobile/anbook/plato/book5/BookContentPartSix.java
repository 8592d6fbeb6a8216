/*
 * Stores one fixed block of text as a private static string and exposes it unchanged through a
 * static accessor, with no further logic.
 */
package com.alvero.mobile.anbook.plato.book5;

import com.alvero.mobile.anbook.plato.BookFile;

public final class BookContentPartSix extends BookFile {
  /**
   * The concatenated literals place a CRLF before each piece after the first; though not final,
   * the field is never reassigned within the class.
   */
  private static String contentData = "qHvLiKDMexZKfj79CuulQ0xXfnBmzBzHGcUYUJhpC3RJEwNUnCRqjp371OoCi+8ir/8907ylvu0H" +
          "\r\nOhRqUXvlKePw6adSFUOqqR77eNToJrUcXQlomuUzjT505VTb4r4aNfxQNK7xcP35MGgETs8b2FBm" +
          "\r\nHDEa5YZpc0mfgObwDYR9s0C7W8GuH/fzyr+sLDJNqv/sHPZ79X9fzlZSg8tWooYpEKvk+dJrPCA3" +
          "\r\n633s5le6ySaT4sOy89UEkMBbngEDSF=kfRVjQeHXgXD9U9QkWmO15D1ghaQ5wpsuHOhcr=ik52lD" +
          "\r\nnPz//mdAn/P4LCqHk7F1rQxg/3qmrpTS053=PwO8gcsh1DoDUCvFnHqP3sdLf1/1DCnxZk4TRGUF" +
          "\r\na=RjS6t3gDmI";

  /**
   * Passes the stored reference straight to the caller without any transformation.
   */
  public static String getContent() {
    return contentData;
  }
}
