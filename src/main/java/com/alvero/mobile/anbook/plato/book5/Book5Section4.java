/*
 * Exposes a fixed text of seven literal lines, joined by six CR LF pairs and ending without one,
 * through a static getter.
 */
package com.alvero.mobile.anbook.plato.book5;

import com.alvero.mobile.anbook.plato.BookFile;

public final class Book5Section4 extends BookFile {

    private static String encodedText =
      "qHvLiQ7NexZKvq/9DHXNGLgw=i75z3WQCFDs5gP6P4lprPDnEf0xpr+qnY6CivNlvq/lax5czeKF\r\n"
    + "ca38TkGwkwMOxXrC64AgL++l7/gekkOTY4kOEg+vWk3VOlPbL+jjX35pPX0koRfSBJyPeoh3kwxS\r\n"
    + "l1U0JSngYTyTHAQiU52v3vBwvhHXafL=8z9dW0jAFtzLsvbF7Nh+BSqPB02jWz4cVuFTdH1qV3Gl\r\n"
    + "sh78YYFku6XBo64D=LRJpUQk6HfsimlvXXGXyR/YiXFmjRdi0wHSoYxrHqyqg4nnMeuFYM9ysKa5\r\n"
    + "XBFcvU7/8Fv0V7/1GNDnPH7js/h/Gonrhc3TfxxFUC2CGitG0+J=uPehFJz0JxU9njfB0dOYcoL=\r\n"
    + "UBf6=LRUfcPEMd2G5pjyjvP/LyQ82HtZuK=GNDTSa8WYqWZfr=RTHuhsLrj2zYlhqTMbB7XHYZhx\r\n"
    + "/2JRf3hOo=iNpVgjjsII";

    /**
     * Hands back the stored String itself; Strings are immutable, so callers cannot alter it.
     */
    public static String getContent() {
        return encodedText;
    }

}
