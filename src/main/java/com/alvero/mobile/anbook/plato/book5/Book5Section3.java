/*
 * Stores a fixed text of twenty-eight literal lines and exposes it only through a static getter
 * that returns it unchanged, with no parsing or checks.
 */
package com.alvero.mobile.anbook.plato.book5;

import com.alvero.mobile.anbook.plato.BookFile;

/**
 * Declared final, so no subclass can change this section's text or getter; it shares the BookFile
 * supertype with the other section classes.
 */
public final class Book5Section3 extends BookFile {

    /**
     * Set once at class initialization from constant literals that the compiler folds into one
     * string; every line but the last ends in CR LF, giving twenty-seven breaks, so a line added
     * in the middle needs its own CR LF suffix.
     */
    private static String encodedText =
      "qHv4Tj7x55WO/z1/WiqbzcNsEZiksJYKCOQSMrYfUnfMNxDlzE4bG76Hj4Kc7z/t6xunLgl7ZG9N\r\n"
    + "q/th9Vj9b/9pybtOBRjtpTlkv/MhlLgJrrHku=x9uB2=kt/1GhjtZ=vsztewp5NmlfVDbpjbyvbx\r\n"
    + "1xyD=blXEVQpLpiWNEjJ8SzRw54EDR2zBmoKzlkXy7geJ=S1lQnpZnjexNH8Tv=/5HEjYanyP6=b\r\n"
    + "=1tNp+aZKoLFH/PPjy0kP5bFXe7k2HanDx6lZt1BBs6/j0oXAk8yLPwWNhJGca1iV9AxPnrpcreu\r\n"
    + "cv+Sfl8LFF0oFz+Vqqa75Unr2tshnxY5UBNeyUhg76A0Vwm/2S+7talkawl4ewuW9vqgjo9PnOpZ\r\n"
    + "K5FwQGs=n9HExlLWHighw60QXkEpZP+TtoSwJP3Gw5i+Fji0CVKn/p3ql25+Nh8MH9NvM00=jFd3\r\n"
    + "LXzbt9fW6R2OoAElR/4owswvD7+FaSpDJOcKWbtrySkpN0a0bWQpEhtyefte2vTvnzLYLZzqDz6S\r\n"
    + "hD7Xq+4dVaRc0D5vFWv53XEcx7T3Njqol1j+1GnM6aUspbrzm=dzX24wsqe1vpQSdEM0r1lP01dc\r\n"
    + "GA7Hn9=WFXiy3uiJKdueEoiONdxWgpUfx3CknmtqY1czpqW//8P=qtO=j1nvc1nLglbu0lWmR2rs\r\n"
    + "0RH4LbBleBqKNSep+HsoeEAbrc+6uCysSoht0fVgREGLZwccVuxi/7KX6dh4wPfWzumopPo91baA\r\n"
    + "unFYctc+3sp+FVdMTl6XtQjFuvAJ458oEg=2i1HAvxg3gynmpdF5OXbuNK7gxje6Lr8b9/fzLW5d\r\n"
    + "NJfmB75C/FftA4a1WxyU+Zx3SX/gqmFkDXj/TWjudpLyBmQgFrynhRyeBGihnR3YkgERV4Bt4rBC\r\n"
    + "TdPkpFQieMudZlA=7Me3TnZDE1kYEtvyKEWFinySr85RLKzZmGyE38zmlq58bTGBX++fT6c39Hdx\r\n"
    + "N5wX+ZPXLAzK9yOk+751iMq0lTLaXLLiN9tN0xm2MhoX5cEVx4b/VFv3dxFv9F6W5izAwgOdCrve\r\n"
    + "T4rO/jBf1RQ7nzqAmeEbAH3=siAE1ly/MFj=MHT2CYmvnabBY5aiA++H9KQ=ahc6KHuJEW9K0YKv\r\n"
    + "3gOdyVwvSs2LqqfT=Ef+JiClB=sFaVBiyS6yvk1vGn1bD24KKMYw/z68sqKQ+ct6izDpRFDCt5py\r\n"
    + "BRMoLNBOox2e/YjwFvGFM8zW+q6bdkXXTHKDMrbK30C+UOwM3roh2T5zKl3Rz/exSkwdrcZqLYhh\r\n"
    + "8VkqnLOosvTQtjLUp/JG/Y4C4h8N3CO6v4fm6FKzmLSDpCbYhD5HXkA6jc3CuMqi4v0zTZLgxXGi\r\n"
    + "n0xWlaEtkepBeHobnvaLOVyGPFObq6QtwmmYKOSFMxEN/cDEeAzYVYtY0ymQXUXgtJTQXOyOUaAF\r\n"
    + "a9uZOSsK0eYDdKjSaPKtTuXR1j=JYXE5NsavRFoUw3JXPmFCyGc+acoZ5LaEmT/TYKkSsxU24b9F\r\n"
    + "1RAriZljwUa33=Yv9ORwUG0WQ6De4KDFUoSYvkGmW9ot47f5j71nay8fqqHhcW+Oa8rxKyn4S6V5\r\n"
    + "N6m8X92dqWkVUP+O+hgH3smoQcVLXYXsijDy9wC0gGEChcEm5jVAhzfvBnycpPPAZpMf4poW0oXO\r\n"
    + "lSJxknB40qg75RlBe3FA15ej/0ktbWcLmMsZpJw=CQ3zjXELHJsA/KfNp3cFb25UBlNkKdaZeXEO\r\n"
    + "tv0q3WzPKRKEr8Tz0MqnTaBzgrlQXRMrdY4=Lo2gh2nAzHftU+2C4GM86Z7GEoUffYZ4FmCWDPht\r\n"
    + "qGkYPdZ=2hLk7O9TPUZh7CEQlH3rTDlcQ7ELMw0R2AY831pBk8SG0CluicSllVY/6JfCcikqXFhU\r\n"
    + "GdPjoq9RD2Nysj7nXzvQAOBSHXpD1z0sOsU3/1HHdbpfgR6KTcYTJg08+vua+cvQ20pvLpWgmzVv\r\n"
    + "wBzwkJwnG4GvXsdrO7fodeF0w6wE+P2tGxe53jJ5CYLCKgdiVP471GCDJ+ADmoHe5SERq0m1l+F8\r\n"
    + "FPChJNZC/M/F+CZr2NV1GtuVvjiwFZII";

    /**
     * Static, so it needs no instance and binds to this class when compiled; each call returns the
     * same String reference held in the field, which only its initializer assigns.
     */
    public static String getContent() {
        return encodedText;
    }

}
