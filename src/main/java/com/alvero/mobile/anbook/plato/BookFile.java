/*
 * Holds one fixed digest string in a static field and returns it.
 */
package com.alvero.mobile.anbook.plato;

public abstract class BookFile {

    protected static String digest = "39d2ce4b6e751eca44df164840de4d85";

    public static String getDigest() {
        return digest;
    }

}
